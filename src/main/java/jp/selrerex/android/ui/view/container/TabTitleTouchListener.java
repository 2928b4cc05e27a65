/*
 * Touch listener that shows a tab's title as a short toast while the finger is down, cancelling
 * any earlier one, and hides it about a second after the finger lifts.
 */
package jp.selrerex.android.ui.view.container;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class TabTitleTouchListener implements View.OnTouchListener {
	final TabBar tabBar;
	final String title;
	Toast toast;
	
	TabTitleTouchListener(TabBar tabBar, String title) {
		this.tabBar = tabBar;
		this.title = title;
		this.toast = null;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				//toast show
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(tabBar.getContext(), title, Toast.LENGTH_SHORT);
				toast.show();
				break;
			case MotionEvent.ACTION_UP:
				//toast cancel
				if (toast != null) {
					view.postDelayed(new ToastCancelTask(this, toast), 1000);
					toast = null;
				}
				break;
		}
		// Returning false leaves the event to the view's other touch handling, such as clicks.
		return false;
	}

}
