/*
 * Caches month data in a map from a year-month integer (year times 100 plus the one-based month)
 * to CalendarMonth, and every public method is synchronized on the instance. Reads go from a
 * Calendar through CalendarUtils.getYearMonthAsInteger to the month entry, and then to its
 * CalendarDay. setSchedulesOutline is the main writer: it finds the months a batch of DaySchedules
 * spans, merges that span with a touching cached span, trims the result back to the month limit,
 * creates missing months, and then stores each day's schedules with a status. clearRange and
 * putEmptyCalendarMonth replace entries with fresh, empty CalendarMonth objects.
 */
package jp.selrerex.android.data.calendar;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule.DaySchedules;

/**
 * 月単位のカレンダークラス
 */
@SuppressLint("UseSparseArrays")
public class CalendarMonthCache {
	
	/**
	 * Starting month limit; setSchedulesOutline raises mMaxCacheMonthCount when one batch spans
	 * more months, and nothing in this class lowers it again.
	 */
	private static final int DEFAULT_MAX_CACHE_MONTH_COUNT = 3;
	private Map mCalendarMonths = new HashMap();
	private int mMaxCacheMonthCount = DEFAULT_MAX_CACHE_MONTH_COUNT;
	
	/**
	 * 範囲を消去
	 * @param dateStart
	 * @param dateEnd
	 */
	public synchronized void clearRange(Calendar dateStart, Calendar dateEnd) {
		// Both ends are moved to the first of their month, so the inclusive loop visits each month
		// once; the 20th of one month to the 3rd of the next visits two keys.
		Calendar calendarMonth = CalendarUtils.createBeginningOfMonth(dateStart); 
		Calendar calendarMonthEnd = CalendarUtils.createBeginningOfMonth(dateEnd);
		while (calendarMonth.compareTo(calendarMonthEnd) <= 0) {
			int key = createMonthKey(calendarMonth);
			// Only months already cached are reset and no new key is added, so a cleared month
			// still counts as present for hasCalendarMonth and overlapRange.
			if (mCalendarMonths.containsKey(key)) {
				CalendarMonth c = new CalendarMonth(key);
				mCalendarMonths.put(key, c);
			}
			calendarMonth.add(Calendar.MONTH, 1);
		}
	}
	
	/**
	 * 月数の計算
	 * @param date1
	 * @param date2
	 * @return
	 */
	private int calculateMonthCount(Calendar date1, Calendar date2) {
		int result = 0;
		if (date1 != null && date2 != null) {
			// Counts months since year zero on each side and adds one, so the count is inclusive:
			// November of year Y to February of Y+1 gives (Y+1)*12+1 − (Y*12+10) + 1 = 4, the same
			// month gives 1, and a null argument gives 0.
			result = date2.get(Calendar.YEAR) * 12 + date2.get(Calendar.MONTH) - (date1.get(Calendar.YEAR) * 12 + date1.get(Calendar.MONTH)) + 1;
		}
		
		return result;
	}
	
	/**
	 * 指定月の次月を求める。
	 * @param date
	 * @return
	 */
	private Calendar calculateNextMonth(Calendar date) {
		// Works on a clone so the argument is not changed, and resets to midnight on the 1st so
		// the result lines up with the other month-start values it is compared with.
		Calendar result = (Calendar)date.clone(); 
		result.add(Calendar.MONTH, 1);
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 指定月の前月を求める。
	 * @param date
	 * @return
	 */
	private Calendar calculatePreviousMonth(Calendar date) {
		Calendar result = (Calendar)date.clone(); 
		result.add(Calendar.MONTH, -1);
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 月の指定
	 * @param calendar
	 * @return
	 */
	private int createMonthKey(Calendar calendar) {
		return CalendarUtils.getYearMonthAsInteger(calendar);
	}
	
	/**
	 * 月の指定をカレンダークラスへ変換
	 * @param key
	 * @return
	 */
	private Calendar monthKey2Date(int key) {
		// Splits the key back into year and one-based month; a key ending in 07 gives month 7,
		// which is stored as zero-based 6. The result is built from Calendar.getInstance, so it
		// uses the default time zone rather than the zone of the dates that produced the key.
		int year = key / 100;
		int month = key % 100;
		Calendar result = Calendar.getInstance();
		result.set(Calendar.YEAR, year);
		result.set(Calendar.MONTH, month - 1);
		result.set(Calendar.DAY_OF_MONTH, 1);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}
	
	/**
	 * 指定月の取得
	 * @param calendar
	 * @return
	 */
	public synchronized CalendarMonth getCalendarMonth(Calendar calendar) {
		CalendarMonth result = null;
		if (calendar != null) {
			int key = CalendarUtils.getYearMonthAsInteger(calendar);
			if (mCalendarMonths != null) {
				if (mCalendarMonths.containsKey(key)) {
					result = (CalendarMonth)mCalendarMonths.get(key);
				}
			}
		}
		return result;
	}
	
	/**
	 * 指定月がキャッシュに存在するかを調べる
	 * @param calendar
	 * @return	true=キャッシュに存在する
	 */
	public synchronized boolean hasCalendarMonth(Calendar calendar) {
		boolean result = false;
		if (calendar != null) {
			int key = CalendarUtils.getYearMonthAsInteger(calendar);
			if (mCalendarMonths != null) {
				result = (mCalendarMonths.containsKey(key)); 
			}
		}
		return result;
	}
	
	/**
	 * 指定期間にキャッシュが存在する月が含まれているかを調べる。含まれていればtrue
	 * @param start
	 * @param end
	 * @return
	 */
	public synchronized boolean overlapRange(Calendar start, Calendar end) {
		Calendar calendarMonth = CalendarUtils.createBeginningOfMonth(start);
		Calendar calendarMonthEnd = CalendarUtils.createBeginningOfMonth(end);
		boolean rtn = false;
		// Stops at the first cached month found, so true means at least one month in the inclusive
		// range has an entry, even an empty one.
		while (calendarMonth.compareTo(calendarMonthEnd) <= 0) {
			if (mCalendarMonths.containsKey(createMonthKey(calendarMonth))) {
				rtn = true;
				break;
			}
			calendarMonth.add(Calendar.MONTH, 1);
		}
		return rtn;
	}
	
	/**
	 * 指定日の取得
	 * @param calendar
	 * @return
	 */
	public synchronized CalendarDay getCalendarDay(Calendar calendar) {
		CalendarDay result = null;
		if (calendar != null) {
			int yearMonth = CalendarUtils.getYearMonthAsInteger(calendar);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			if (mCalendarMonths != null) {
				if (mCalendarMonths.containsKey(yearMonth)) {
					CalendarMonth monthCalendar = (CalendarMonth)mCalendarMonths.get(yearMonth);
					// The month's own lookup by day-of-month decides the result, so a cached month
					// can still yield null for a day.
					result = monthCalendar.getCalendarDay(day);
				}
			}
		}
		return result;
	}
	
	/**
	 * 指定日が存在するかを調べる
	 * @param calendar
	 * @return
	 */
	public synchronized boolean hasCalendarDay(Calendar calendar) {
		boolean result = false;
		if (calendar != null) {
			int yearMonth = CalendarUtils.getYearMonthAsInteger(calendar);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			if (mCalendarMonths != null) {
				if (mCalendarMonths.containsKey(yearMonth)) {
					CalendarMonth monthCalendar = (CalendarMonth)mCalendarMonths.get(yearMonth);
					if (monthCalendar.getCalendarDay(day) != null) {
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 指定月に空カレンダーを設定する
	 * エラーとなったものも空カレンダーを設定する。
	 * @param calendar
	 */
	public synchronized void putEmptyCalendarMonth(Calendar calendar) {
		int yearMonth = CalendarUtils.getYearMonthAsInteger(calendar);
		CalendarMonth month = new CalendarMonth(yearMonth);
		if (mCalendarMonths == null) {
			mCalendarMonths = new HashMap();
		}
		// Overwrites any existing entry, discarding days already stored for that month.
		mCalendarMonths.put(yearMonth, month);
	}
	
	/**
	 * 指定月からのスケジュールを追加していく
	 * @param firstDate
	 * @param schedules
	 */
	public synchronized void setSchedulesOutline(Calendar firstDate, List schedules) {
		if (firstDate == null || schedules == null) {
			return;
		}
		
		if (mCalendarMonths == null) {
			mCalendarMonths = new HashMap();
		}
		
		Calendar firstMonth = CalendarUtils.createBeginningOfMonth(firstDate);
		Calendar start = firstMonth;
		// end begins as the same object as start, but it is only reassigned and never mutated, so
		// start keeps firstDate's month.
		Calendar end = start;
		
		for (Iterator i = schedules.iterator(); i.hasNext(); ) { 
			DaySchedules schedule = (DaySchedules)i.next();
			if (schedule.getDate() != null) {
				// Only dates later than the current end move it, and they move it to the start of
				// their month; dates before firstMonth never move start, so the span runs from
				// firstDate's month to the latest schedule's month.
				if (schedule.getDate().after(end)) {
					end = CalendarUtils.createBeginningOfMonth(schedule.getDate());
				}
			}
		}
		
		// 必要な月数がキャッシュの上限を超えている場合は、上限を広げる。
		int count = calculateMonthCount(start, end);
		// Raising the limit here keeps a batch's own span from counting as over the limit.
		if (count > mMaxCacheMonthCount) {
			mMaxCacheMonthCount = count; 
		}
		
		// 既存月の範囲を求める。
		Calendar cachedStart = null;
		Calendar cachedEnd = null;
		for (Iterator i = mCalendarMonths.keySet().iterator(); i.hasNext(); ) {
			int key = (Integer)i.next();
			Calendar date = monthKey2Date(key);
			if (cachedStart == null) {
				cachedStart = date;
			}
			if (cachedEnd == null) {
				cachedEnd = date;
			}
			if (date.compareTo(cachedStart) < 0) {
				cachedStart = date;
			}
			if (date.compareTo(cachedEnd) > 0) {
				cachedEnd = date;
			}
		}
		
		// 既存月と新しく指定した月と重なっている場合は、既存月を含めたリストの保持を行う。
		if (cachedStart != null && cachedEnd != null) {
			// Reaches one month past each end of the cached span, so a new span that ends the
			// month before the cache or starts the month after it still counts as continuous and
			// is merged.
			Calendar cachedPrevious = calculatePreviousMonth(cachedStart);
			Calendar cachedNext = calculateNextMonth(cachedEnd);
			if (end.compareTo(cachedPrevious) < 0 || start.compareTo(cachedNext) > 0) {
				// 連続していない場合は、範囲を調整しない。
			} else {
				// 連続の場合は、既存月を含むように範囲を広げる。
				if (cachedStart.compareTo(start) < 0) {
					start = cachedStart;
				}
				if (cachedEnd.compareTo(end) > 0) {
					end = cachedEnd;
				}
			}
		}
		
		// 無駄な月のデータはキャッシュから削除する。
		count = calculateMonthCount(start, end);
		// This branch is reached only after the span was widened to include cached months, because
		// an unwidened span is at most the raised limit, so cachedStart is non-null here. Example
		// with limit 3, cache M1–M3, and a batch for M4: the merged span M1–M4 gives count 4, the
		// excess is 1, cachedStart M1 is before M4, so M1 is removed and start becomes M2.
		if (count > mMaxCacheMonthCount) {
			count = count - mMaxCacheMonthCount;
			// When the cache reaches back before the requested first month, the oldest months are
			// dropped from the start; otherwise the newest months are dropped from the end.
			if (cachedStart.compareTo(firstMonth) < 0) {
				for (int i = 0; i < count; i++) {
					Calendar temp = (Calendar)start.clone();
					temp.add(Calendar.MONTH, i);
					mCalendarMonths.remove(createMonthKey(temp));
				}
				start = (Calendar)start.clone();
				start.add(Calendar.MONTH, count);
			} else {
				for (int i = 0; i < count; i++) {
					Calendar temp = (Calendar)end.clone();
					temp.add(Calendar.MONTH, -i);
					mCalendarMonths.remove(createMonthKey(temp));
				}
				end = (Calendar)end.clone();
				end.add(Calendar.MONTH, -count);
			}
		}
		
		// 未登録の月を登録する。
		Calendar loopDay = (Calendar)start.clone();
		while (loopDay.compareTo(end) <= 0) {
			int key = createMonthKey(loopDay);
			CalendarMonth month = (CalendarMonth)mCalendarMonths.get(key);
			if (month == null) {
				month = new CalendarMonth(key);
				mCalendarMonths.put(key, month);
			}
			loopDay.add(Calendar.MONTH, 1);
		}
		
		// 既存月に含まれている日付を抽出しスケジュールを、取得したスケジュールと置き換える。
		for (Iterator i = schedules.iterator(); i.hasNext(); ) {
			DaySchedules schedule = (DaySchedules)i.next();
			if (schedule.getDate() == null) {
				continue;
			}
			int yearMonth = CalendarUtils.getYearMonthAsInteger(schedule.getDate());
			// Schedules whose month is not in the map, such as months removed by the trim above,
			// are skipped.
			if (mCalendarMonths.containsKey(yearMonth)) {
				CalendarMonth monthCalendars = (CalendarMonth)mCalendarMonths.get(yearMonth);
				CalendarDay day = monthCalendars.getCalendarDay(schedule.getDate().get(Calendar.DAY_OF_MONTH));
				// NOT_YET and GOT days have their schedules replaced, while PART_OF days have the
				// new ones appended. A batch with isMore set leaves the day PART_OF, so later
				// batches keep appending until one without isMore marks it GOT.
				if (day.getStatus() == CalendarDay.STATUS_NOT_YET) {
					day.setScheudles(schedule.getSchedulesData());
				} else if (day.getStatus() == CalendarDay.STATUS_GOT) {
					day.setScheudles(schedule.getSchedulesData());
				} else if (day.getStatus() == CalendarDay.STATUS_PART_OF) {
					day.getSchedules().addAll(schedule.getSchedulesData());
				}
				if (schedule.isMore()) {
					day.setStatus(CalendarDay.STATUS_PART_OF);
				} else {
					day.setStatus(CalendarDay.STATUS_GOT);
				}
			}
		}
		
	}
	
}
