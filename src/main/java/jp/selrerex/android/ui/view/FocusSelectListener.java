/*
 * When a view gains focus, reads its ItemTag and sends that position and day of week to the
 * adapter's select listener, also storing them as the adapter's focused item.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class FocusSelectListener implements View.OnFocusChangeListener {
	final CalendarWeekAdapter calendarWeekAdapter;

	FocusSelectListener(CalendarWeekAdapter calendarWeekAdapter) {
		this.calendarWeekAdapter = calendarWeekAdapter;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// With no select listener, focus is not stored either.
			if (calendarWeekAdapter.mSelectListener != null) {
				ItemTag tag = (ItemTag) v.getTag();
				calendarWeekAdapter.mSelectListener.onItemSelect(tag.position,
						tag.dayOfWeek);
				calendarWeekAdapter.mFocusPosition = tag.position;
				calendarWeekAdapter.mFocusDayOfWeek = tag.dayOfWeek;
			}
		}
	}
}
