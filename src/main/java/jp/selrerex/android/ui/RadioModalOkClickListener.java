/*
 * OK button of the radio modal: it returns the checked item with RESULT_OK and then closes the
 * modal.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RadioModalOkClickListener implements View.OnClickListener {
    
    private RadioModalActivity activity;
    
    RadioModalOkClickListener(RadioModalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The caller has to read the result under this same "ResultValue" key.
        intent.putExtra("ResultValue", activity.getCheckedItem());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
