/*
 * Click listener bound to one ActionSheetDialog when it is built; each click asks the owning
 * activity to show that dialog, not the default sheet, so each sheet button needs its own
 * instance.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.ui.view.ActionSheetDialog;

class ActionSheetClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;
    private final ActionSheetDialog actionSheet;

    ActionSheetClickListener(BaseTopActivity activity, ActionSheetDialog actionSheet) {
        this.activity = activity;
        this.actionSheet = actionSheet;
    }

    @Override
    public void onClick(View v) {
        activity.showActionSheet(actionSheet);
    }
}
