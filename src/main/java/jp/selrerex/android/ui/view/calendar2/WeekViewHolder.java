/*
 * Holds one week row's date TextViews and mark ImageViews in column order, so getView can refill a
 * reused row without looking each cell up again.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.widget.ImageView;
import android.widget.TextView;

class WeekViewHolder {
  final CalendarWeekAdapter adapter;

  /**
      Constructor
  */
  WeekViewHolder(CalendarWeekAdapter aAdapter) {
    adapter = aAdapter;
  }

  // fields
  public TextView[] calendarTextViews;
  /**
   * Has the same length and column order as calendarTextViews.
   */
  public ImageView[] calendarImageViews;
}
