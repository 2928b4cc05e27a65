/*
 * Runnable that TabTitleTouchListener posts with a one-second delay to cancel the title toast
 * shown for a press.
 */
package jp.selrerex.android.ui.view.container;

import android.widget.Toast;

class ToastCancelTask implements Runnable {
	final Toast toast;
	final TabTitleTouchListener tabTitleTouchListener;
	
	ToastCancelTask(TabTitleTouchListener tabTitleTouchListener, Toast toast) {
		this.tabTitleTouchListener = tabTitleTouchListener;
		this.toast = toast;
	}
	
	@Override
	public void run() {
		toast.cancel();
	}
}
