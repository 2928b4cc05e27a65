/*
 * Holds a week row's seven day cells and their containers; getView keeps it in the row's tag for
 * reuse.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.ViewGroup;

class WeekRowHolder {
    public CalendarCell[] calendarcells;
    public ViewGroup[] containers;
    final WeekCalendarAdapter2 adapter;
    WeekRowHolder(final WeekCalendarAdapter2 adapter){
        this.adapter = adapter;
    }
}
