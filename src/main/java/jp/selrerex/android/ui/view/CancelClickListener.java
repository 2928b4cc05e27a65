/*
 * Forwards a click on any view it is attached to into fireCancel of the ActionSheetDialog it was
 * built with.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ActionSheetDialog actionSheetDialog;

    CancelClickListener(ActionSheetDialog actionSheetDialog) {
      this.actionSheetDialog = actionSheetDialog;
    }

    @Override
    public void onClick(View view) {
      actionSheetDialog.fireCancel();
    }

}
