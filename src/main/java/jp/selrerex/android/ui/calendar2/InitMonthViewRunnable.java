/*
 * Runnable that rebuilds the month view by calling the month activity's initMonthView when run.
 */
package jp.selrerex.android.ui.calendar2;

class InitMonthViewRunnable implements Runnable {

	final Calendar2MonthActivity activity;

	InitMonthViewRunnable(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initMonthView();
	}

}
