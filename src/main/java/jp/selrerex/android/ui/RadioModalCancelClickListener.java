/*
 * Cancel button of the radio modal: it returns RESULT_CANCELED with no data intent and closes the
 * modal.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class RadioModalCancelClickListener implements View.OnClickListener {
    
    private RadioModalActivity activity;
    
    RadioModalCancelClickListener(RadioModalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
