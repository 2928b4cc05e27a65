/*
 * Static helpers that turn a Calendar into the start or end of its month or week, map a
 * PeriodStart choice to a start date, read that choice from a ServiceAccount's properties, and
 * pack year-month or year-month-day values into integers used as map keys by the calendar caches.
 * Each helper that takes a Calendar and returns one works on a clone and leaves the argument
 * unchanged. All of them clear the time to midnight except createEndOfWeek, which keeps the
 * input's time of day.
 */
package jp.selrerex.android.data.calendar;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

/**
 * カレンダー関連処理
 *
 */
public class CalendarUtils {

	/**
	 * Property key matched against PropertyItem.getKey in getMonthlyScheduleBeginDateType.
	 */
	private static final String KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE = "monthlyScheduleBeginDateType";

	/**
	 * month is one-based and is converted to Calendar's zero-based MONTH; the year and zone come
	 * from a fresh Calendar.getInstance.
	 */
	public static Calendar createBeginningOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	
	/**
	 * 指定月の開始を求める。
	 * @param date
	 * @return
	 */
	public static Calendar createBeginningOfMonth(Calendar date) {
		Calendar result = (Calendar)date.clone(); 
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 月曜日はじまりの1週間の開始を求める。
	 * @param date
	 * @return
	 */
	public static Calendar createBeginningOfWeekBasedMonday(Calendar date) {
		Calendar result = (Calendar)date.clone();
		// With Sunday = 1 and Monday = 2, Wednesday (4) moves back 2 days. A Sunday moves back 6
		// days to the Monday before it.
		int diffDay = -((result.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		result.add(Calendar.DAY_OF_MONTH, diffDay);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 日曜日はじまりの1週間の開始を求める。
	 * @param date
	 * @return
	 */
	public static Calendar createBeginningOfWeekBasedSunday(Calendar date) {
		Calendar result = (Calendar)date.clone();
		/* 日曜だった場合は差が0日となるため、指定された日付がそのまま戻る*/
		int diffDay = 1 - result.get(Calendar.DAY_OF_WEEK);
		result.add(Calendar.DAY_OF_MONTH, diffDay);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 指定月の月末を返す。
	 * @param year
	 * @param month
	 * @return
	 */
	public static Calendar createEndOfMonth(int year, int month) {
		// month is one-based, but it is set as the zero-based MONTH, which selects the following
		// month; stepping back one day from its 1st gives the last day of the requested month. For
		// month 2 that is the 1st of March minus a day. Month 12 rolls over to January of the next
		// year, so the result is the last day of December.
		Calendar result = Calendar.getInstance();
		result.set(Calendar.YEAR, year);
		result.set(Calendar.MONTH, month);
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		result.add(Calendar.DAY_OF_MONTH, -1);
		return result;
	}
	
	/**
	 * 指定日付が属する月の月末を返す。
	 * @param date
	 * @return
	 */
	public static Calendar createEndOfMonth(Calendar date) {
		// The month is advanced before day 1 is set, so a day 31 clamps harmlessly; the 1st of the
		// next month minus one day is this month's last day.
		Calendar result = (Calendar)date.clone();
		result.add(Calendar.MONTH, 1);
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		result.add(Calendar.DAY_OF_MONTH, -1);
		return result;
	}
	
	/**
	 * 指定日が属する週の終わりを求める。
	 * @param date
	 * @return
	 */
	public static Calendar createEndOfWeek(Calendar date) {
		Calendar end = (Calendar)date.clone();
		// Adds SATURDAY (7) minus the current weekday, so a Sunday (1) moves ahead 6 days, a
		// Monday (2) moves ahead 5, and a Saturday stays put; the time of day is kept.
		end.add(Calendar.DAY_OF_WEEK, Calendar.SATURDAY - date.get(Calendar.DAY_OF_WEEK));
		return end;
	}
	
	/**
	 * 指定した開始日種別に応じた、現在日時からの開始日を求める。
	 * @param periodStart
	 * @return
	 */
	public static Calendar getBeginDate(PeriodStart periodStart) {
		Calendar calendar = Calendar.getInstance();
		return getBeginDate(periodStart, calendar);
	}
	
	public static Calendar getBeginDate(PeriodStart periodStart, Calendar calendar) {
		Calendar rtn;
		// Any value without its own case, including today, yields a copy of the date at midnight.
		switch (periodStart) {
		case beginningOfMonth:
			rtn = createBeginningOfMonth(calendar);
			break;
		case beginningOfWeekBasedSunday:
			rtn = createBeginningOfWeekBasedSunday(calendar);
			break;
		case beginningOfWeekBasedMonday:
			rtn = createBeginningOfWeekBasedMonday(calendar);
			break;
		case today:
		default:
			rtn = (Calendar)calendar.clone();
			rtn.set(Calendar.HOUR_OF_DAY, 0);
			rtn.set(Calendar.MINUTE, 0);
			rtn.set(Calendar.SECOND, 0);
			rtn.set(Calendar.MILLISECOND, 0);
			break;
		}
		return rtn;
	}
	
	/**
	 * 月間スケジュールの表示開始日のパラメータを取得する。
	 * @param serviceAccount
	 * @return
	 */
	public static PeriodStart getMonthlyScheduleBeginDateType(ServiceAccount serviceAccount) {
		// Defaults to today; returns on the first item whose key matches, taking its first checked
		// value.
		PeriodStart rtn = PeriodStart.today;
		if (serviceAccount != null) {
			List list = serviceAccount.getList();
			if (list != null) {
				for (Iterator i = list.iterator(); i.hasNext(); ) {
					PropertyItem item = (PropertyItem)i.next();
					if (item.getKey() != null && item.getKey().equals(KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE)) {
						String value = null;
						if (item.getValueList() != null) {
							for (Iterator i2 = item.getValueList().iterator(); i2.hasNext(); ) {
								PropertyItem.PropertyValueItem valueItem = (PropertyItem.PropertyValueItem)i2.next();
								if (valueItem.isChecked()) {
									value = valueItem.getValue();
									break;
								}
							}
						}
						// Values that StringUtils.isEmpty rejects keep the default, and a name
						// PeriodStart.getByName cannot resolve (null) falls back to today.
						if (!StringUtils.isEmpty(value)) {
							rtn = PeriodStart.getByName(value);
							if (rtn == null) {
								rtn = PeriodStart.today;
							}
						}
						// Stops at the first matching item even when it had no checked value.
						break;
					}
				}
			}
		}
		return rtn;
	}
	
	/**
	 * 年月を数字形式に変換する。
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getYearMonthAsInteger(int year, int month) {
		// Packs the one-based month into the last two digits, so keys sort in calendar order while
		// month stays between 1 and 12.
		return year * 100 + month;
	}

	/**
	 * 年月を数字化する
	 * @param calendar
	 * @return
	 */
	public static int getYearMonthAsInteger(Calendar calendar) {
		// Calendar.MONTH is zero-based, hence the +1.
		return getYearMonthAsInteger(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
	}
	
	public static int getYearMonthDayAsInteger(int year, int month, int day) {
		// Packs the date as yyyymmdd digits, so each day of a month gets a distinct key.
		return year * 10000 + month * 100 + day;
	}
	
	/**
	 * 年月日を数字化する
	 * @param calendar
	 * @return
	 */
	public static int getYearMonthDayAsInteger(Calendar calendar) {
		return getYearMonthDayAsInteger(
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * カレンダーの日を比較する。
	 * @param first
	 * @param second
	 * @return
	 */
	public static boolean isSameDay(Calendar first, Calendar second) {
		if (first != null && second != null) {
			// Compares only the year, month and day fields, each read in its own calendar's zone,
			// so times of day are ignored; a null argument gives false.
			return (getYearMonthDayAsInteger(first) == getYearMonthDayAsInteger(second));
		}
		return false;
	}
	
	
}
