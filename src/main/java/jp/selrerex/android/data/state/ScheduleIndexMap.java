/*
 * Indexes day schedule entries by their date for quick lookup. createScheduleIndexMap must run
 * first; until then every query answers null or false.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule.DaySchedules;

/**
 * スケジュール詳細表示状態
 *
 */
public class ScheduleIndexMap implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** インデックスマップ */
    private Map mIndexMap;

    /**
     * リストからマップを作成
     *
     * @param list リスト
     */
    public void createScheduleIndexMap(List list) {
        if (list == null) {
            mIndexMap = null;
        } else {
            // Each call builds a new map and drops earlier entries; if two days have equal dates,
            // only the later one is kept.
            mIndexMap = new HashMap(list.size());
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                DaySchedules day = (DaySchedules)it.next();
                mIndexMap.put(day.getDate(), day);
            }
        }
    }

    /**
     * 指定の日時のデータを取得
     *
     * @param date 日付
     * @return DaySchedules
     */
    public DaySchedules getDayData(Calendar date) {
        if (mIndexMap == null) {
            return null;
        }
        // Lookup relies on Calendar equals and hashCode, so the query must match the stored date
        // exactly, including time of day and time zone, not just the same day.
        return (DaySchedules) mIndexMap.get(date);
    }

    /**
     * 指定の日時のデータが存在するかどうか判定
     *
     * @param date 日付
     * @return true/false
     */
    public boolean hasCalendar(Calendar date) {
        DaySchedules dayData = getDayData(date);
        // True when the day exists with a non-null schedule list, even an empty one. hasSchedules
        // also needs at least one entry, so a day with an empty list gives true here and false
        // there.
        return (dayData == null) ? false : 
               (dayData.getSchedulesData() == null) ? false : true;
    }

    /**
     * 指定の日時のデータが存在し、それがスケジュールを１つ以上含むかどうか判定
     *
     * @param date 日付
     * @return true/false
     */
    public boolean hasSchedules(Calendar date) {
        DaySchedules dayData = getDayData(date);
        if (dayData != null) {
            List schedulesData = dayData.getSchedulesData();
            if (schedulesData != null && schedulesData.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
