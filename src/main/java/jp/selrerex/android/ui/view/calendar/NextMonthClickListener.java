/*
 * Click handler for the next button: casts the month view's context to Calendar2MonthActivity and
 * calls its show with 2.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.View;

import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;

class NextMonthClickListener implements android.view.View.OnClickListener {

	final CalendarMonthView monthView;

	NextMonthClickListener(CalendarMonthView self) {
		monthView = self;
	}

	@Override
	public void onClick(final View v) {
		((Calendar2MonthActivity) monthView.mContext).show(2);
	}
}
