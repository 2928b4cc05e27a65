/*
 * Converts schedule dates to and from strings and classifies schedules as morning, afternoon or
 * all-day. getBaseDate, getBalseDate and toDate fix the time of day at 12:00:00, so
 * getScheduleStatus can compare a schedule's begin and end against noon of a day.
 * getSchedulesDayStatus merges those per-schedule results bitwise. The string parsers return null
 * instead of throwing on input of the wrong shape.
 */
package jp.selrerex.common.data.schedule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.StringUtils;

/**
 * スケジュール関連の日付情報変換ユーティリティー
 */
public class ScheduleDates {

private static final int DEFAULT_HOUR = 12;
private static final int DEFAULT_MINUTE = 0;
private static final int DEFAULT_SECOND = 0;

public static final int BASE_MONTH = 1;
public static final int BASE_WEEK = 2;
public static final int BASE_DAY = 3;

/**
 * 「予定なし」状態
 */
public static final int SCHEDULE_NONE = 0;

/**
 * The status values act as bits: SCHEDULE_ALLDAY (3) equals SCHEDULE_AM (1) OR SCHEDULE_PM (2),
 * and getSchedulesDayStatus relies on this.
 */
public static final int SCHEDULE_AM = 1;

public static final int SCHEDULE_PM = 2;

public static final int SCHEDULE_ALLDAY = 3;

/**
 * Used as the initial status in DaySchedules, outside the bit values above.
 */
public static final int SCHEDULE_UNKNOWN = -1;


/**
 * 　予定データ12時で時刻を統一
 */
public static Calendar getBalseDate(Calendar mDate)
{
	if(mDate == null){
		return null;
	}
	// Works on a clone so the caller's Calendar keeps its time.
	Calendar date = (Calendar)mDate.clone();
	date.clear(Calendar.MILLISECOND);
    // The same time of day as getBaseDate, so results line up with it.
    date.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
    date.set(Calendar.MINUTE, DEFAULT_MINUTE);
    date.set(Calendar.SECOND, DEFAULT_SECOND);
	return date;
}

/**
 * 基準日のデータを取得。
 * @param mode 日付種別
 */
public static Calendar getBaseDate(int mode) {
    // Starts from the current moment, so the result depends on when it is called.
    Calendar date = Calendar.getInstance();
    date.clear(Calendar.MILLISECOND);

    switch (mode) {
        case BASE_MONTH: {
            date.set(Calendar.DAY_OF_MONTH, 1);
            break;
        }
        case BASE_WEEK: {
            int day = date.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK counts Sunday as 1, so subtracting day-1 goes back to Sunday; Wednesday
            // (4) moves back 3 days.
            date.add(Calendar.DAY_OF_MONTH, -(day - 1));
            break;
        }
        case BASE_DAY: {
            break;
        }
        default: {
            // ない値を投入
            throw new IllegalArgumentException(String.format("Unknown mode [%d]", mode));
        }
    }

    // Every mode ends at 12:00:00 with milliseconds cleared, matching getBalseDate and toDate.
    date.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
    date.set(Calendar.MINUTE, DEFAULT_MINUTE);
    date.set(Calendar.SECOND, DEFAULT_SECOND);

    return date;
}
/**
 * 指定したカレンダーの時刻に対し、スケジュールが午前・午後・終日のどこにあるかを判定する
 * @param mCalendar 対象カレンダー
 * @param mSchedule スケジュールデータ
 * @return int
 */
public static int getScheduleStatus(Calendar mCalendar, Schedule2 mSchedule) {
	// mCalendar is normally noon of the day. A schedule starting at or after it is PM, one ending
	// at or before it is AM, and one spanning it is ALLDAY; for example, 09:00 to 11:00 gives AM.
	// A null schedule gives NONE.
	int schedulePos = SCHEDULE_NONE;
	if(mSchedule != null){

		// スケジュールの開始・終了を取得
		Calendar aBegin = mSchedule.getBegin();
		Calendar aEnd = mSchedule.getEnd();

		if(aBegin.equals(mCalendar) || aBegin.after(mCalendar)){
			schedulePos = SCHEDULE_PM;
		} else if (aEnd.before(mCalendar) || aEnd.equals(mCalendar)){
			schedulePos = SCHEDULE_AM;
		} else {
			schedulePos = SCHEDULE_ALLDAY;
		}
	}
	return schedulePos;
}
/**
 * スケジュールのステータス確認
 * @param mCalendar 対象カレンダー
 * @param mScheduleList スケジュールデータのリスト
 * @return int
 */
public static int getSchedulesDayStatus(Calendar mCalendar, List mScheduleList) {
    // An empty list leaves the result at SCHEDULE_NONE.
    int status = SCHEDULE_NONE;

    // もらった日付けからデータを抽出
    for (Iterator iterator = mScheduleList.iterator(); iterator.hasNext();) {
        // DAYスケジュール1件分を抽出
    	Schedule2 aSchedule = (Schedule2) iterator.next();

    	// ORing merges slots, so an AM schedule (1) and a PM schedule (2) give 3, which is ALLDAY
    	// and stops the loop early.
    	status = status | getScheduleStatus(mCalendar, aSchedule);

        if (status == SCHEDULE_ALLDAY) {
            break;
        }
    }
    return status;
}
/**
 * @param mUserCalendars ユーザカレンダー情報リスト
 * @param mUserId ユーザーID
 * @return ScheduleData リスト
 * ユーザーIDからCalendarを取得
 */
public static List getUserCalendar(List mUserCalendars, String mUserId) {

	// A null list, an empty id or no match all return null; otherwise the first matching user's
	// list is returned.
	if(mUserCalendars == null){
		return null;
	}

    if (StringUtils.isEmpty(mUserId)) {
        return null;
    }

    for (Iterator iterator = mUserCalendars.iterator(); iterator.hasNext();) {
        // カレンダー情報1件分を抽出
    	UserCalendar aCalendar = (UserCalendar)iterator.next();

        if (mUserId.equals(aCalendar.getUserID())) {
            // 該当データを応答
            return aCalendar.getCalendar();
        }
    }

    return null;
}
/**
 * 引数の日付を「yyyy-MM-dd」形式の{@code String}に変換。
 */
public static String toDateString(Calendar mDate) {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    return format.format(mDate.getTime());
}

/**
 * 引数の日時を表す文字列を日付に変換。
 */
public static Calendar toDate(String mDate) {

    if (StringUtils.isEmpty(mDate)) {
        return null;
    }

    // Only input exactly 10 characters long is accepted. The digits are read at positions 0-3, 5-6
    // and 8-9, and the separator positions are not checked.
    if (mDate.length() != "yyyy-MM-dd".length()) {
        return null;
    }

    // -1 is passed as the fallback value and treated as a field that failed to parse.
    int year = StringUtils.toInt(mDate.substring(0, 4), -1);
    if (year == -1) {
        return null;
    }

    int month = StringUtils.toInt(mDate.substring(5, 7), -1);
    if (month == -1) {
        return null;
    }

    int day = StringUtils.toInt(mDate.substring(8), -1);
    if (day == -1) {
        return null;
    }

    Calendar date = Calendar.getInstance();
    date.clear();
    // Calendar months count from zero, so "03" becomes 2. clear() first so no leftover
    // milliseconds or fields remain, and the time is fixed at noon to match getBaseDate.
    date.set(year, month - 1, day, 12, 0, 0);

    return date;
}

/**
 * 引数の日付を「yyyy-MM-dd HH:mm:ss」形式の文字列に変換する。
 */
public static String toTimeString(Calendar date) {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    return format.format(date.getTime());
}

/**
 * 引数の日時を表す文字列を日付に変換。
 */
public static Calendar toDateTime(String aDateTimeString) {

    if (StringUtils.isEmpty(aDateTimeString)) {
        return null;
    }

    // Requires exactly 19 characters; the fields are read at fixed offsets and the separators are
    // not checked.
    if (aDateTimeString.length() != "yyyy-MM-dd HH:mm:ss".length()) {
        return null;
    }

    int year = StringUtils.toInt(aDateTimeString.substring(0, 4), -1);
    if (year == -1) {
        return null;
    }

    int month = StringUtils.toInt(aDateTimeString.substring(5, 7), -1);
    if (month == -1) {
        return null;
    }

    int day = StringUtils.toInt(aDateTimeString.substring(8, 10), -1);
    if (day == -1) {
        return null;
    }

    int hour = StringUtils.toInt(aDateTimeString.substring(11, 13), -1);
    if (hour == -1) {
        return null;
    }

    int minute = StringUtils.toInt(aDateTimeString.substring(14, 16), -1);
    if (minute == -1) {
        return null;
    }

    // The second field takes the remainder of the string from offset 17, which the length check
    // limits to two characters.
    int second = StringUtils.toInt(aDateTimeString.substring(17), -1);
    if (second == -1) {
        return null;
    }

    Calendar dateTime = Calendar.getInstance();
    dateTime.clear();
    dateTime.set(year, month - 1, day, hour, minute, second);

    return dateTime;
}

public static String toReadableString(Calendar aDateTime) {

    if (aDateTime == null) {
        return "";
    }

    // 年
    int year = aDateTime.get(Calendar.YEAR);
    // 月
    int month = aDateTime.get(Calendar.MONTH) + 1;
    // 日
    int day = aDateTime.get(Calendar.DAY_OF_MONTH);
    // 時
    int hour = aDateTime.get(Calendar.HOUR_OF_DAY);
    // 分
    int minute = aDateTime.get(Calendar.MINUTE);
    // 秒
    int second = aDateTime.get(Calendar.SECOND);

    // %4d pads the year with spaces rather than zeros; the month gets +1 back from Calendar's
    // zero-based value. A null input returns "".
    return String.format("%4d-%02d-%02d %02d:%02d:%02d"
                         , year, month, day, hour, minute, second);
}

}
//[ EOF ]
