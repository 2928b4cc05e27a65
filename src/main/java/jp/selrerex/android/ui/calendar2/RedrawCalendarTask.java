/*
 * Runnable that redraws the week calendar by calling the activity's drawCalendar when run.
 */
package jp.selrerex.android.ui.calendar2;

class RedrawCalendarTask implements Runnable {

	final Calendar2WeekActivity activity;

	RedrawCalendarTask(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.drawCalendar();
	}

}
