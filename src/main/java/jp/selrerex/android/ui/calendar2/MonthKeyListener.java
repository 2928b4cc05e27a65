/*
 * Forwards every key release on a month cell to onTouchCell, whatever the key. It always returns
 * false, so the key event still reaches other handlers.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class MonthKeyListener implements OnKeyListener {

	final Calendar2MonthActivity activity;

	MonthKeyListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.onTouchCell(v);
		}

		return result;
	}

}
