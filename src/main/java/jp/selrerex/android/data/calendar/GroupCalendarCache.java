/*
 * Caches per-member calendar weeks for one schedule group, keyed by the integer key of each week's
 * Sunday. setSchedulesOutline is the only method that adds weeks: it works out the weeks a batch
 * of DaySchedules covers, joins that range with the cached range when they touch, trims the joined
 * range back to the week cap, creates the missing weeks, and then merges the schedules into each
 * CalendarDay. getCalendarDay, hasCalendarDay, getGroupCalendarWeek and overlapRange only read the
 * map, and clearRange resets weeks that are already cached. Every method that reads or writes the
 * map is synchronized on the instance.
 */
package jp.selrerex.android.data.calendar;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.ScheduleGroup;

/**
 * グループカレンダー用キャッシュ
 * 最大週表示数分（デフォルト1週間分）のCalendarDay(CalendarWeek)を保持する。
 * また1週間以上のごく近辺の前の週、次の週と重なる場合は先頭のカレンダーを窓口に
 * それぞれの巻き戻し、繰り上げで要素の入れ替えを行う。
 */
@SuppressLint("UseSparseArrays")
public class GroupCalendarCache implements Serializable {

	private static final long serialVersionUID = -8667045246917007750L;
	
	/**
	 * Starting week cap; setSchedulesOutline raises mMaxCacheWeekCount when a batch spans more
	 * weeks, and no method lowers it.
	 */
	private final static int DEFAULT_MAX_CACHE_WEEK_COUNT = 1;
	/** グループ */
	private ScheduleGroup mGroup;
	/** LinkedHashMapにすれば追加順が保証される **/
	private Map mGroupCalendarWeeks;
	/** 最大キャッシュ週数（初期値1週間分） **/
	private int mMaxCacheWeekCount;
	
	public GroupCalendarCache(ScheduleGroup group){
		mGroup=group;
		// Plain HashMap, so key order is undefined, which is why setSchedulesOutline scans every
		// key to find the earliest and latest cached week.
		mGroupCalendarWeeks = new HashMap();
		mMaxCacheWeekCount = DEFAULT_MAX_CACHE_WEEK_COUNT;
	}
	
	/**
	 * 表示日に対応するCalendarDayを取得します。
	 * @param date
	 * @param member
	 * @return
	 */
	public synchronized CalendarDay getCalendarDay(Calendar date,int member){
		// Stays null when the date is null, the member index is negative, the week is not cached,
		// or the week has no entry for that member.
		CalendarDay day = null;
		if(date != null && member >= 0){
			int weekKey = createWeekKey(date);
			if(mGroupCalendarWeeks != null && mGroupCalendarWeeks.containsKey(weekKey)){
				CalendarGroupCache groupCache = (CalendarGroupCache) mGroupCalendarWeeks.get(weekKey);
				if(groupCache.containsMember(member)){
					day =  groupCache.getCalendarWeek(member).getCalendarDay(date);
				}
			}
		}
		return day;
	}
	/**
	 * グループを取得します。
	 * @return
	 */

	public ScheduleGroup getGroup() {
		return mGroup;
	}
	
	/**
	 * 指定日付グループカレンダーデータ取得します。
	 * @return
	 */
	public synchronized CalendarGroupCache getGroupCalendarWeek(Calendar date){
		date = CalendarUtils.createBeginningOfWeekBasedSunday(date);
		int weekKey = createWeekKey(date);
		return mGroupCalendarWeeks.containsKey(weekKey) ?  (CalendarGroupCache)mGroupCalendarWeeks.get(weekKey) : null;
	}
	
	/**
	 * 表示日に対応するCalendarDayデータをを保持しているかを確認します。
	 * @param date
	 * @param member
	 * @return
	 */
	public synchronized boolean hasCalendarDay(Calendar date,int member){
		boolean isExist = false;

		if(date != null && member >= 0){
			int weekKey = createWeekKey(date);
			if(mGroupCalendarWeeks != null && mGroupCalendarWeeks.containsKey(weekKey)){
				CalendarGroupCache groupCache = (CalendarGroupCache) mGroupCalendarWeeks.get(weekKey);
				if(groupCache.containsMember(member)){
					isExist = groupCache.getCalendarWeek(member) != null;
				}
			}
		}
		return isExist;
	}
	
	/**
	 * 指定日付からグループカレンダーのキャッシュキーを作成します。
	 * 指定日付の週の日曜日のYmd数値をキーにします。
	 * @param date
	 * @return
	 */
	private int createWeekKey(Calendar date){
		date = CalendarUtils.createBeginningOfWeekBasedSunday(date);
		// The key packs the week's Sunday as year*10000 + month*100 + day, which is the layout
		// weekKey2Date splits apart again.
		return CalendarUtils.getYearMonthDayAsInteger(date);
	}
	
	/**
	 * 週のキーから週の先頭の日付を取得する
	 * @param weekKey
	 * @return
	 */
	private Calendar weekKey2Date(int weekKey){
		// Integer division and modulo undo the packing; the month is reduced by one because
		// Calendar months start at 0.
		int year = weekKey / 10000;
		int month = (weekKey % 10000)/100;
		int day = (weekKey % 10000)%100;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		// Zeroing the time lets compareTo between week starts depend only on the day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
		
	
	
	/**
	 * 指定範囲の週のうちキャッシュ済みのカレンダーキャッシュを初期化します。
	 * @param beginCal
	 * @param endCal
	 */
	public synchronized void clearRange(Calendar beginCal,Calendar endCal){		
		// Only weeks already in the map are replaced with empty weeks for each member index; weeks
		// in the range that are not cached are not added.
		beginCal = CalendarUtils.createBeginningOfWeekBasedSunday(beginCal);
		endCal = CalendarUtils.createBeginningOfWeekBasedSunday(endCal);
		Calendar cal = beginCal;
		while(cal.compareTo(endCal) <= 0){
			int weekKey = createWeekKey(cal);
			if(mGroupCalendarWeeks.containsKey(weekKey)){
			
				CalendarGroupCache groupCache = new CalendarGroupCache(mGroup);
				if(mGroup != null && mGroup.getGroupMember() != null){
					for(int i=0;i<mGroup.getGroupMember().size();i++){
						groupCache.setCalendarWeek(i,new CalendarWeek(cal));
					}
				}
				mGroupCalendarWeeks.put(weekKey, groupCache);
			}
			cal.add(Calendar.DATE,7);
		}
	}
	
	/**
	 * スケジュールをキャッシュに設定します。
	 * @param beginCal
	 * @param member
	 * @param schedulesList
	 */
	public synchronized void setSchedulesOutline(Calendar beginCal,int member,List schedulesList){
		if(beginCal != null && member >= 0 && schedulesList != null){
			if(mGroupCalendarWeeks == null){
				mGroupCalendarWeeks = new HashMap();
			}
			// calLeft is the Sunday of beginCal, and calRight moves to the Sunday of the latest
			// schedule date after it; earlier schedule dates never move calLeft.
			Calendar calLeft = CalendarUtils.createBeginningOfWeekBasedSunday(beginCal);
			Calendar calRight = calLeft;
			Iterator itr = schedulesList.iterator();
			while(itr.hasNext()){
				DaySchedules schedules = (DaySchedules)itr.next();
				if(schedules.getDate() != null){
					if(schedules.getDate().after(calRight)){
						calRight = CalendarUtils.createBeginningOfWeekBasedSunday(schedules.getDate());
					}
				}
			}		
						
			int weekCount = calculateWeekCount(calLeft,calRight);
			// Raising the cap to the batch's own week count keeps the trim below from dropping
			// part of the batch just received.
			if(weekCount > mMaxCacheWeekCount){
				mMaxCacheWeekCount = weekCount;
			}
			
			Calendar maxWeek = null;
			Calendar minWeek = null;
			itr = mGroupCalendarWeeks.keySet().iterator();
			while(itr.hasNext()){
				Integer weekKey = (Integer)itr.next();
				Calendar day = weekKey2Date(weekKey);
				if(minWeek == null){minWeek = day;}
				if(maxWeek == null){maxWeek = day;}
				minWeek = (day.compareTo(minWeek) < 0) ? day : minWeek;
				maxWeek = (day.compareTo(maxWeek) > 0) ? day : maxWeek;
			}
			
			/**
			 * 保持データがスケジュールの範囲とキャッシュしている範囲と重なる場合は合成をします。
			 * また重なりが最大キャッシュ数以上の場合は調整をします。
			 */
			Calendar calStart = calLeft;
			if(minWeek != null && maxWeek != null){
				// 前後1週間以内で重なる場合はキャッシュ済みの範囲と結合します。
				if((calRight.compareTo(calculatePreviousWeek(minWeek)) >=0) && (calLeft.compareTo(calculateNextWeek(maxWeek)) <=0)){				
					calStart = (minWeek.compareTo(calLeft) < 0) ? minWeek : calLeft;
					calRight = (maxWeek.compareTo(calRight) > 0) ? maxWeek : calRight;
				}
			}
			
			
			
			
			/**
			 * 最大キャッシュ数以上の場合は調整をします。
			 */
			int weekCountNext = calculateWeekCount(calStart,calRight);
			// Continuing the example with a cap of 2, the joined range has 4 weeks, so 2 excess
			// weeks are trimmed. Because minWeek W5 is before calLeft W7, W5 and W6 are removed
			// and calStart moves to W7. Otherwise weeks are removed from calRight backwards.
			if(weekCountNext > mMaxCacheWeekCount){
				weekCount = weekCountNext-mMaxCacheWeekCount;
				if(minWeek.compareTo(calLeft) < 0){
					for(int i=0;i<weekCount;i++){
						Calendar day = (Calendar)calStart.clone();
						day.add(Calendar.DATE, i*7);
						mGroupCalendarWeeks.remove(createWeekKey(day));
					}
					// Clones before moving the boundary so the Calendar object held in minWeek or
					// calLeft is not changed.
					calStart = (Calendar)calStart.clone();
					calStart.add(Calendar.DATE, weekCount*7);
				}else{
					for(int i=0;i<weekCount;i++){
						Calendar day = (Calendar)calRight.clone();
						day.add(Calendar.DATE, i*-7);
						mGroupCalendarWeeks.remove(createWeekKey(day));
					}
					calRight = (Calendar)calRight.clone();
					calRight.add(Calendar.DATE, weekCount*-7);
				}
			}
			
			/**
			 * グループカレンダー用キャッシュを作成していきます。
			 */
			Calendar cal = (Calendar)calStart.clone();
			// Each week from calStart to calRight gets a CalendarGroupCache with a CalendarWeek
			// for every member index. Existing weeks keep their entries and only get the members
			// they lack.
			while(cal.compareTo(calRight) <= 0){
				int weekKey = createWeekKey(cal);
				if(mGroupCalendarWeeks.containsKey(weekKey)){
					CalendarGroupCache groupCache = (CalendarGroupCache)mGroupCalendarWeeks.get(weekKey);
					if(mGroup != null && mGroup.getGroupMember() != null){
						for(int i=0;i<mGroup.getGroupMember().size();i++){
							if(!groupCache.containsMember(i)){
								groupCache.setCalendarWeek(i,new CalendarWeek(cal));
							}
						}
					}
				}else{
					CalendarGroupCache groupCache = new CalendarGroupCache(mGroup);
					if(mGroup != null && mGroup.getGroupMember() != null){
						for(int i=0;i<mGroup.getGroupMember().size();i++){
							groupCache.setCalendarWeek(i,new CalendarWeek(cal));
						}
					}
					mGroupCalendarWeeks.put(weekKey, groupCache);
				}
				cal.add(Calendar.DATE, 7);
			}

			/**
			 * スケジュールを設定をしていきます。
			 */
			itr = schedulesList.iterator();
			while(itr.hasNext()){
				DaySchedules schedules = (DaySchedules)itr.next();
				if(schedules.getDate() != null){
					int weekKey = createWeekKey(schedules.getDate());
					// Schedules whose week was trimmed or is not cached are skipped.
					if(mGroupCalendarWeeks.containsKey(weekKey)){
						if(((CalendarGroupCache)mGroupCalendarWeeks.get(weekKey)).containsMember(member)){
							CalendarDay day = ((CalendarGroupCache)mGroupCalendarWeeks.get(weekKey)).getCalendarWeek(member).getCalendarDay(schedules.getDate());	
							/**
							 * 現在のステータスに応じて、スケジュールを足し込んでいきます。
							 */
							if(day.getStatus() == CalendarDay.STATUS_NOT_YET){				
								day.setScheudles(schedules.getSchedulesData());
							}else if(day.getStatus() == CalendarDay.STATUS_GOT){								
								day.setScheudles(schedules.getSchedulesData());
							}else if(day.getStatus() == CalendarDay.STATUS_PART_OF){
								day.getSchedules().addAll(schedules.getSchedulesData());
							}
							/**
							 * スケジュールデータより状態設定します。
							 */
							if(schedules.isMore()){
								day.setStatus(CalendarDay.STATUS_PART_OF);
							}else{								
								day.setStatus(CalendarDay.STATUS_GOT);
							}
						}
					}
				}
			}
		}
	}
		
	/**
	 * 渡された日付のの週計算をします。
	 * 指定日付のの日曜日と渡された日付の日曜日を比較をして週数を計算をします。
	 * @param beginCal
	 * @param endCal
	 * @return
	 */
	private int calculateWeekCount(Calendar beginCal,Calendar endCal){
		// Counts week starts from begin to end inclusive: the same week gives 1, the next week
		// gives 2, and an end before the begin gives 0.
		int result = 0;
		if(beginCal != null && endCal != null){
			beginCal = CalendarUtils.createBeginningOfWeekBasedSunday(beginCal);
			endCal = CalendarUtils.createBeginningOfWeekBasedSunday(endCal);
			Calendar cal = beginCal;
			while(cal.compareTo(endCal) <= 0){
				result++;
				cal.add(Calendar.DATE, 7);
			}
		}
		return result;
	}
	/**
	 * 渡された週の１週間前を取得します。
	 * @param cal
	 * @return 渡された週の１週間前
	 */
	private Calendar calculatePreviousWeek(Calendar cal){
		// Works on a clone, so the caller's Calendar is unchanged; the time is zeroed for
		// day-level comparison.
		Calendar result = (Calendar) cal.clone();
		result.add(Calendar.DATE, -7);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	/**
	 * 渡された週の次週を取得します。
	 * @param cal
	 * @return 渡された週の次週
	 */
	private Calendar calculateNextWeek(Calendar cal){
		Calendar result = (Calendar) cal.clone();
		result.add(Calendar.DATE, 7);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;		
	}
	
	/**
	 * Returns true at the first cached week between the weeks of beginCal and endCal, and false if
	 * none is cached.
	 */
	public synchronized boolean overlapRange(Calendar beginCal, Calendar endCal) {
		beginCal = CalendarUtils.createBeginningOfWeekBasedSunday(beginCal);
		endCal = CalendarUtils.createBeginningOfWeekBasedSunday(endCal);
		Calendar cal = beginCal;
		boolean isExist = false;
		while(cal.compareTo(endCal) <= 0){
			int weekKey = createWeekKey(cal);
			if(mGroupCalendarWeeks.containsKey(weekKey)){
				isExist = true;
				break;
			}
			cal.add(Calendar.DATE,7);
		}		
		return isExist;
	}
	
}
