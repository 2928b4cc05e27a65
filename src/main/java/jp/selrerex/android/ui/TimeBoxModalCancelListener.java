/*
 * Cancel button of the time-box modal: sets RESULT_CANCELED with no data and then finishes, so the
 * caller receives a cancel result.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class TimeBoxModalCancelListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    TimeBoxModalCancelListener(final TimeBoxModalActivity activty) {
        this.activity = activty;
    }

    final TimeBoxModalActivity activity;

    @Override
    public void onClick(final View target) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
