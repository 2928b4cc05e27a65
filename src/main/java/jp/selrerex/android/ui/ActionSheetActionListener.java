/*
 * Adapts an item action to the top activity: each fired action opens the activity's default action
 * sheet through showActionSheet().
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class ActionSheetActionListener implements ItemActionListener {

    private final BaseTopActivity activity;

    ActionSheetActionListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        activity.showActionSheet();
    }
}
