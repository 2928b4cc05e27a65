/*
 * Treats the release of a confirm key on a week cell as a tap by calling onTouchCell. Other keys
 * and key-down events are ignored. It always returns false, so the event is never consumed here.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import jp.selrerex.android.ui.TimerBaseActivity;

class WeekKeyListener implements OnKeyListener {

	final Calendar2WeekActivity activity;

	WeekKeyListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (TimerBaseActivity.isConfirmKey(event.getKeyCode())) {
				activity.onTouchCell(v);
			}
		}

		return result;
	}

}
