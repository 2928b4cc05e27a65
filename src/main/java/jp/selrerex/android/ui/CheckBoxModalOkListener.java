/*
 * OK button of the check box modal: it puts the activity's whole item list in the ResultValue
 * extra, returns it with RESULT_OK, and closes the modal.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CheckBoxModalOkListener implements View.OnClickListener {

  final CheckBoxModalActivity activity;

  CheckBoxModalOkListener(CheckBoxModalActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("ResultValue", activity.mItemList);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

}
