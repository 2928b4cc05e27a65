package jp.selrerex.android.ui.view.container;

import android.widget.Toast;

class ToastCancelTask implements Runnable {
	final Toast toast;
	final TabTitleTouchListener outer;
	
	ToastCancelTask(TabTitleTouchListener outer, Toast toast) {
		this.outer = outer;
		this.toast = toast;
	}
	
	@Override
	public void run() {
		// Cancels the toast captured at release, even if a newer one is now showing.
		toast.cancel();
	}
}
