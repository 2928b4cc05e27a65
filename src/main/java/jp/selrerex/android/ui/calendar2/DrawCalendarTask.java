/*
 * Wraps the week activity's drawCalendar in a Runnable so the draw can be handed to anything that
 * runs Runnables.
 */
package jp.selrerex.android.ui.calendar2;

class DrawCalendarTask implements Runnable {

	final Calendar2WeekActivity activity;

	DrawCalendarTask(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.drawCalendar();
	}

}
