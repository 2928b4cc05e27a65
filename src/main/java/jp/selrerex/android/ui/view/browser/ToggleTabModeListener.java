package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * 表示方法を変える要求
 */
class ToggleTabModeListener implements ActionListener {
    private final WebViewManager manager;

    ToggleTabModeListener(final WebViewManager manager) {
        this.manager = manager;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.view.ActionListener#onActionFired()
     */
    @Override
    public void onActionFired() {
        // Delegates straight to the manager; this listener keeps no state.
        manager.toggleTabMode();
    }
}
