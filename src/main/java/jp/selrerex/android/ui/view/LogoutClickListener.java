/*
 * Forwards a click on any view it is attached to into fireLogout of the ActionSheetDialog it was
 * built with.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final ActionSheetDialog actionSheetDialog;

    LogoutClickListener(ActionSheetDialog actionSheetDialog) {
      this.actionSheetDialog = actionSheetDialog;
    }

    @Override
    public void onClick(View view) {
      this.actionSheetDialog.fireLogout();
    }

}
