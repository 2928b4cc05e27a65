package jp.selrerex.android.data.calendar;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one CalendarDay per date, keyed by the yyyymmdd integer, from a copy of the start date
 * through the Saturday of its week, built once in the constructor. Days are read back either by
 * offset from the start or by date.
 */
@SuppressLint("UseSparseArrays")
public class CalendarWeek implements Serializable {
	
	private static final long serialVersionUID = -5570222522279279872L;
	
	private Calendar mBeginningOfWeek;
	
	private Map mCalendarDays;
	
	public CalendarWeek(Calendar beginningOfWeek) {
		// The clone keeps later changes to the caller's Calendar from shifting this week.
		mBeginningOfWeek = (Calendar)beginningOfWeek.clone();
		initialize();
	}
	
	/**
	 * 日の指定
	 * @param calendar
	 * @return
	 */
	private int createDayKey(Calendar calendar) {
		return CalendarUtils.getYearMonthDayAsInteger(calendar);
	}
	
	/**
	 * 週の開始日から週末までの日を作成する。
	 */
	private void initialize() {
		mCalendarDays = new HashMap();
		Calendar endOfWeek = CalendarUtils.createEndOfWeek(mBeginningOfWeek);
		Calendar loopDay = (Calendar)mBeginningOfWeek.clone();
		// The end keeps the start's time of day, so the inclusive comparison stops on Saturday.
		while (loopDay.compareTo(endOfWeek) <= 0) { 
			CalendarDay day = new CalendarDay((Calendar)loopDay.clone());
			mCalendarDays.put(createDayKey(loopDay), day);
			loopDay.add(Calendar.DATE, 1);
		}
	}
	
	/**
	 * dayOfWeek is a day offset from the week start, with 0 for the first day; offsets outside the
	 * built range return null.
	 */
	public CalendarDay getCalendarDay(int dayOfWeek) {
		if (mCalendarDays == null) {
			return null;
		}
		Calendar date = (Calendar)mBeginningOfWeek.clone();
		date.add(Calendar.DATE, dayOfWeek);
		return (CalendarDay)mCalendarDays.get(createDayKey(date));
	}
	
	public CalendarDay getCalendarDay(Calendar date) {
		if (mCalendarDays == null) {
			return null;
		}
		return (CalendarDay)mCalendarDays.get(CalendarUtils.getYearMonthDayAsInteger(date));
	}
	
}
