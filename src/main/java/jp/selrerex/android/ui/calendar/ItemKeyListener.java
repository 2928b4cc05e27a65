/*
 * Treats the release of a confirm key on a month cell the same way as a tap on that cell.
 */
package jp.selrerex.android.ui.calendar;

import android.view.KeyEvent;
import android.view.View;

import jp.selrerex.android.ui.TimerBaseActivity;

class ItemKeyListener
implements View.OnKeyListener {
    final Calendar2MonthUxActivity activity;

    ItemKeyListener(Calendar2MonthUxActivity calendar2MonthUxActivity) {
        this.activity = calendar2MonthUxActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The cell fires once per press, on release.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && TimerBaseActivity.isConfirmKey(keyEvent.getKeyCode())) {
            this.activity.onTouchCell(view);
        }
        // Returning false leaves the key event unconsumed, so Android's default key handling still
        // receives it.
        return false;
    }
}
