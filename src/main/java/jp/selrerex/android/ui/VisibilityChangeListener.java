/*
 * Turns a visibility flag into toolbar calls on TabWebBrowserActivity: shown disables the toolbar,
 * and hidden calls createToolbar to build it again.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.VisibilityListener;

class VisibilityChangeListener implements VisibilityListener {

	private final TabWebBrowserActivity tabActivity;

	VisibilityChangeListener(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void onVisibilityChanged(final boolean show) {
		if (show) {
			// 表示された場合はツールバーを無効とします。
			tabActivity.disableToolbar();
		} else {
			// 非表示になった場合はツールバーをもう一度作成します。
			tabActivity.createToolbar();
		}
	}
}
