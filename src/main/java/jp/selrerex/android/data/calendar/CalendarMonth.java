/*
 * Holds one month as a map from a year-month-day integer key to a CalendarDay. The map is built
 * once, in the constructor, by walking every date from the month's first day to its last. The
 * month bounds and the keys both come from CalendarUtils, so getCalendarDay finds a day only when
 * the key it builds from the year, month and day number matches the key made from the Calendar
 * during that walk.
 */
package jp.selrerex.android.data.calendar;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 月単位のカレンダー
 */
@SuppressLint("UseSparseArrays")
public class CalendarMonth implements Serializable {

    private static final long serialVersionUID = -7810124767301826423L;

    /**
     * 年
     */
    private int mYear;

    /**
     * 月
     */
    private int mMonth;

    /**
     * CalendarDayの集合
     */
    private Map mCalendarDays;

    /**
     * コンストラクタ。
     */
    public CalendarMonth(final int yyyyMM) {
        // Splits a packed value by integer division and remainder by 100: 202403 gives year 2024
        // and month 3.
        this(yyyyMM / 100, yyyyMM % 100);
    }

    /**
     * コンストラクタ。
     */
    public CalendarMonth(final int year, final int month) {
        mYear = year;
        mMonth = month;
        initialize();
    }

    /**
     * カレンダーを初期化する。
     */
    private void initialize() {
        mCalendarDays = new HashMap();
        final Calendar cal = createBeginningOfMonth();
        final Calendar last = createEndOfMonth();
        // The <= comparison lets the end-of-month date itself be stored before the walk stops.
        while (cal.compareTo(last) <= 0) {
            // cal is advanced in place on every pass, so each CalendarDay gets its own clone;
            // without it every day would be handed the same Calendar object.
            final CalendarDay day = new CalendarDay((Calendar) cal.clone());
            mCalendarDays.put(CalendarUtils.getYearMonthDayAsInteger(cal),
                    day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * 月の最初の日付を表すCalendar
     * @return 月の最初の日付がセットされたCalendar
     */
    public Calendar createBeginningOfMonth() {
        return CalendarUtils.createBeginningOfMonth(mYear, mMonth);
    }

    /**
     * 月の最後の日付を表すCalendar
     * @return 月の最後の日付がセットされたCalendar
     */
    public Calendar createEndOfMonth() {
        return CalendarUtils.createEndOfMonth(mYear, mMonth);
    }

    /**
     * CalendarDayを返す。
     * @param day チェックする日付
     * @return CalendarDay
     */
    public CalendarDay getCalendarDay(int day) {
        // Day numbers outside the month have no key in the map, so they return null just as an
        // absent map does.
        return (mCalendarDays == null) 
                ? null : 
                    (CalendarDay) mCalendarDays.get(
                            CalendarUtils.getYearMonthDayAsInteger(
                                    mYear, mMonth, day));
    }

    /**
     * Return the calendarDays.
     * @return Map
     */
    public Map getCalendarDays() {
        // Returns the live map, not a copy, so changes a caller makes show up in this month.
        return mCalendarDays;
    }

    /**
     * Return the month.
     * @return int
     */
    public int getMonth() {
        return mMonth;
    }

    /**
     * Return the year.
     * @return int
     */
    public int getYear() {
        return mYear;
    }

    /**
     * 対象の年月を YYYYMM形式で返す
     * @return int 対象の年月
     */
    public int getYearMonthAsInteger() {
        return CalendarUtils.getYearMonthAsInteger(mYear, mMonth);
    }

}
