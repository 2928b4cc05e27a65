/*
 * Cancel button of the check box modal: it ends the activity with RESULT_CANCELED and sends no
 * result data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class CheckBoxModalCancelListener implements View.OnClickListener {

  final CheckBoxModalActivity activity;

  CheckBoxModalCancelListener(CheckBoxModalActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
