/*
 * When a week-calendar cell gains focus, reports its member row and weekday to the adapter's
 * select listener and records them in the adapter, where each later bind reads them to request
 * focus on the same cell again.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.View;

import jp.selrerex.android.ui.view.ItemTag;

class CalendarWeekFocusListener implements View.OnFocusChangeListener {

   final WeekCalendarAdapter adapter;

    /**
     * コンストラクタ。
     * @param adapter Week部品Adapter
     */
    CalendarWeekFocusListener(WeekCalendarAdapter adapter) {
        this.adapter = adapter;
    }

    /*
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, and with no select listener the position is not recorded
        // either.
        if (hasFocus && adapter.mSelectListener != null) {
            // タグに設定してあるインデックスを用いて、メンバの変更
            ItemTag tag = (ItemTag) v.getTag();
            adapter.mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
            adapter.mFocusedMemberIndex = tag.position;
            adapter.mFocusedDayOfWeek = tag.dayOfWeek;
        }
    }

}
