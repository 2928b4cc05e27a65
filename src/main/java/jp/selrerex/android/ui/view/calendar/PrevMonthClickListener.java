/*
 * Click handler for the previous button: casts the month view's context to
 * Calendar2MonthUxActivity and calls its show with 1.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.View;

import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;

class PrevMonthClickListener implements android.view.View.OnClickListener {

	final CalendarMonthView monthView;

	PrevMonthClickListener(CalendarMonthView self) {
		monthView = self;
	}

	@Override
	public void onClick(final View v) {
		((Calendar2MonthUxActivity) monthView.mContext).show(1);
	}
}
