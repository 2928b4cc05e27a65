package jp.selrerex.android.data.calendar;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.schedule.ScheduleGroup;

/**
 * カレンダーのグループ単位に管理している。
 */
@SuppressLint("UseSparseArrays")
public class CalendarGroupCache {

	private ScheduleGroup mGroup;
	private Map mCalendarWeeks;
	
	public CalendarGroupCache(ScheduleGroup group) {
		mGroup = group;
		mCalendarWeeks = new HashMap();
	}
	
	/**
	 * 指定位置の週に対する情報がすでに格納されているかを返す。
	 * @param index
	 * @return
	 */
	public boolean containsMember(int index) {
		if (mCalendarWeeks == null) {
			return false;
		}
		return mCalendarWeeks.containsKey(index);
	}
	
	/**
	 * 週のカレンダーを取得する
	 * @param position
	 * @return
	 */
	public CalendarWeek getCalendarWeek(int position) {
		// A position that has not been stored returns null.
		// Positions do not need to be filled from 0 without gaps.
		if (mCalendarWeeks == null) {
			return null;
		} else {
			return (CalendarWeek)mCalendarWeeks.get(position);
		}
	}
	
	/**
	 * 保持している週数を取得
	 * @return
	 */
	public int getCalendarWeekCount() {
		return mCalendarWeeks == null ? 0 : mCalendarWeeks.size();
	}
	
	public ScheduleGroup getGroup() {
		return mGroup;
	}
	
	/**
	 * 週のカレンダーをセットする。
	 * @param position
	 * @param calendarWeek
	 */
	public void setCalendarWeek(int position, CalendarWeek calendarWeek) {
		if (mCalendarWeeks == null) {
			mCalendarWeeks = new HashMap();
		}
		// This replaces any week already stored at that position.
		mCalendarWeeks.put(position, calendarWeek);
	}
}
