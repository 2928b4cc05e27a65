/*
 * Routes a view's focus changes to the activity: gaining focus calls performOnGetForcus with the
 * view, and losing it calls performOnLostFocus.
 */
package jp.selrerex.android.ui;

import android.view.View;

class TimerFocusChangeListener implements View.OnFocusChangeListener {

    @SuppressWarnings("synthetic-access")
    TimerFocusChangeListener(final TimerBaseActivity baseActivty) {
        this.activity = baseActivty;
    }

    final TimerBaseActivity activity;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.performOnGetForcus(v);
        } else {
            this.activity.performOnLostFocus(v);
        }
    }

}
