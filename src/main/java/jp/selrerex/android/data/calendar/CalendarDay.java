/*
 * One calendar date with the schedules loaded for it and a status for how far loading has got.
 * getBookedStatus folds those schedules into a morning/afternoon bitmask for the day's display
 * colour, measured against 12:00 on the held date. A new instance starts as STATUS_NOT_YET with an
 * empty list.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.schedule.Schedule2;

public class CalendarDay implements Serializable {
	// ***************************************************************
	// 定数定義部
	// ***************************************************************
	private static final long serialVersionUID = -2935923026910538634L;
	
	/** ステータス未取得 */
	public static final int STATUS_NOT_YET = 0;
	/** ステータス一部のみ取得 */
	public static final int STATUS_PART_OF = 1;
	/** ステータス取得済み */
	public static final int STATUS_GOT = 2;
	
	/**
	 * Bit flags: AM is bit 1 and PM is bit 2, so ALLDAY equals AM | PM. A day reaches it either
	 * through one schedule spanning noon or through separate morning and afternoon schedules.
	 */
	public static final int BOOKED_STATUS_NONE = 0;
	public static final int BOOKED_STATUS_AM = 0x01;
	public static final int BOOKED_STATUS_PM = 0x02;
	public static final int BOOKED_STATUS_ALLDAY = 0x03;

	// ***************************************************************
	// インスタンス変数定義部
	// ***************************************************************
	private Calendar mDate;
	/**
	 * One of the STATUS_ constants. It is set to STATUS_NOT_YET here and changed only through
	 * setStatus, which does not check the value.
	 */
	private int mStatus;
	private List mSchedules;

	// ***************************************************************
	// コンストラクタ定義部
	// ***************************************************************
	/**
	 * コンストラクタ
	 * 
	 * @param aDate Date
	 */
	public CalendarDay(Calendar aDate) {
		mDate = aDate;
		mStatus = STATUS_NOT_YET;
		mSchedules = new ArrayList();
	}
	
	/**
	 * Orders by the full instant each Calendar holds, not just the day. The class does not
	 * implement Comparable, so sorting needs a comparator that calls this.
	 */
	public int compareTo(CalendarDay another) {
		return mDate.compareTo(another.mDate);
	}

	// ***************************************************************
	// メソッド定義部
	// ***************************************************************
	/**
	 * 予定の有無からカレンダー画面の表示色を決める
	 *
	 * @return 予定の有無（BOOKED_STATUS_NONE、AM、PM、ALLDAY）
	 */
	public int /* CalendarDay. */getBookedStatus() {
		if (mSchedules == null
				|| mSchedules.size() < 1) {
			return BOOKED_STATUS_NONE;
		}
		int result = BOOKED_STATUS_NONE;
		// Works on a clone, so setting the time fields to 12:00:00.000 leaves mDate unchanged.
		Calendar noon = (Calendar)mDate.clone();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		noon.set(Calendar.SECOND, 0);
		noon.set(Calendar.MILLISECOND, 0);
		for (Object object : mSchedules) {
			Schedule2 schedule = (Schedule2) object;
			Calendar from = schedule.getBegin();
			Calendar to = schedule.getEnd();
			// A schedule starting at or after noon counts as PM, one ending at or before noon
			// counts as AM, and one spanning noon counts as both. For example, 09:00-11:00 gives
			// 0x01, 12:00-13:00 gives 0x02 and 11:00-13:00 gives 0x03.
			if (from.equals(noon)
					|| from.after(noon)) {
				// 12:00と等しいか、12:00より未来であれば、PM、とする
				result |= BOOKED_STATUS_PM;
			} else if (to.before(noon)
					|| to.equals(noon)) {
				// 12:00より過去であれば、AM、とする
				result |= BOOKED_STATUS_AM;
			} else {
				// 12:00を含んでいれば、終日、とする
				result |= BOOKED_STATUS_PM;
				result |= BOOKED_STATUS_AM;
			}
			// Once both bits are set, no later schedule can change the result.
			if (result == BOOKED_STATUS_ALLDAY) {
				// 終日になったらループを抜ける。
				break;
			}
		}
		return result;
	}

	/**
	 * @return mDate
	 */
	public Calendar getDate() {
		return mDate;
	}
	
	/**
	 * @return mDate as an integer.
	 */
	public int getDateAsInteger() {
		return CalendarUtils.getYearMonthDayAsInteger(mDate);
	}

	/**
	 * @return mSchedules
	 */
	public List getSchedules() {
		return mSchedules;
	}

	/**
	 * @return mStatus
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * @return boolean
	 */
	public boolean hasSchedules() {
		return mSchedules != null && mSchedules.size() > 0;
	}

	/**
	 * @param aDate を設定
	 */
	public void setDate(Calendar aDate) {
		mDate = aDate;
	}

	/**
	 * @param aSchedules を設定
	 */
	public void setScheudles(List aSchedules) {
		mSchedules = aSchedules;
	}

	/**
	 * @param aStatus を設定
	 */
	public void setStatus(int aStatus) {
		mStatus = aStatus;
	}

}
