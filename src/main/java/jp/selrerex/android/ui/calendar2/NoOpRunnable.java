/*
 * Runnable whose run does nothing, for places that need a Runnable but no action.
 */
package jp.selrerex.android.ui.calendar2;

class NoOpRunnable implements Runnable {

	final Calendar2WeekActivity activity;

	NoOpRunnable(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// no op
	}

}
