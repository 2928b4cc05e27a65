/*
 * OK button of the time-box modal: returns the picked date and time as a Calendar under
 * "ResultCal" with RESULT_OK, then finishes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class TimeBoxModalOkListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    TimeBoxModalOkListener(final TimeBoxModalActivity activty) {
        this.activity = activty;
    }

    final TimeBoxModalActivity activity;

    @Override
    public void onClick(final View target) {
        // Focus is cleared from both pickers before getCurrentValue, so that an edit in progress
        // in a picker field is committed before the value is read.
        this.activity.mDatePicker.clearFocus();
        this.activity.mTimePicker.clearFocus();
        final Intent downIntent = new Intent();
        final Calendar resultCal = this.activity.getCurrentValue();

        downIntent.putExtra("ResultCal", resultCal);
        // The result is set before finish so it reaches the caller.
        this.activity.setResult(Activity.RESULT_OK, downIntent);
        this.activity.finish();

    }

}
