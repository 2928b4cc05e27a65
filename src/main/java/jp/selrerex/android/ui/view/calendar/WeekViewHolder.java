package jp.selrerex.android.ui.view.calendar;

import android.view.ViewGroup;

/**
 * カレンダー1メンバー分部品保持クラス
 */
class WeekViewHolder {

    /** Calendar部品 */
    public CalendarCell[] calendarcells;

    /** 既読等の表示を行うためのマーク用ViewGroup*/
    public ViewGroup[] containers;

}
