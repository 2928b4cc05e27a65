/*
 * Indexes one month of appointments by day. initIndex clips each appointment to the month and adds
 * it to a list for every day it covers. Each day's list is keyed by a Calendar at midnight.
 * Lookups go through Calendar equals and hashCode, so a query date must match a key in time and
 * calendar settings.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.crm.Appointment;
import jp.selrerex.common.data.schedule.ScheduleDates;

/**
 * 予定インデックスマップ.
 * 1ヶ月分の予定をインデックス管理する
 *
 */
public class ScheduleMap implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Initial capacity 31, one slot per possible day of a month.
	 */
	private HashMap mMonthIndex = new HashMap(31);

	/**
	 * 特定の日付の予定を取得.(アクセス速度改善)
	 * @param theDate : 日付
	 * @return 予定リスト
	 */
	public List getAppointmentList(Calendar theDate) {
		if (mMonthIndex == null || theDate == null) {
			return null;
		}

		// Gives null for a day with no appointments, as well as for a null date.
		return (List)mMonthIndex.get(theDate);
	}

	/**
	 * 特定の日付の予定が存在するか.(DB取得コスト削減)
	 * @param theDate : 日付
	 * @return 予定存在フラグ
	 */
	public boolean hasAppointment(Calendar theDate) {
		List appointmentList = getAppointmentList(theDate);
		// Both a missing list and an empty list count as no appointments.
		return (appointmentList != null && appointmentList.size() != 0);
	}

	/**
	 * インデックスを初期化.
	 * @param targMonth : 対象月
	 * @param appointments : 対象月の期間をすべて包含する予定List
	 * @see ScheduleDates
	 */
	public void initIndex(Calendar targMonth, List appointments) {
		// 対象月を1ヶ月足したカレンダーにして日にちを1日前に(ミリ秒比較のため)
		// 例 2010/10/01 0:0:0.000 → 2010/10/31 0:0:0.000

		mMonthIndex.clear();
		// The index is cleared first, so empty input leaves an empty index rather than last
		// month's entries.
		if (appointments == null || appointments.size() == 0) {
			return;
		}

		// Example: targMonth 2010/10/01 0:00 gives 2010/11/01 after one month is added, and
		// 2010/10/31 after one day is taken off.
		Calendar nextMonth = (Calendar)targMonth.clone();
		nextMonth.add(Calendar.MONTH, 1);
		nextMonth.add(Calendar.DAY_OF_MONTH, -1);

		for (Iterator it = appointments.iterator(); it.hasNext();) {
			Appointment event = (Appointment)it.next();
			// 開始日,終了日を取得.(時間を0:0:0.000にして取得.)
			Calendar evSD = ScheduleDates.getBalseDate(event.getStartDate());
			Calendar evED = ScheduleDates.getBalseDate(event.getEndDate());
			// 今月の始まり,終わりに終了日,開始日を調整.
			// → 初日から終わりまで入れる.(キーを見やすく)
			if (evSD.before(targMonth)) {
				// A clone is needed because evSD is advanced in place below; using targMonth
				// itself would move the month start. Example: an event from 9/28 to 10/2 is
				// indexed only under 10/1 and 10/2.
				evSD = (Calendar) targMonth.clone();
			}
			if (evED.after(nextMonth)) {
				evED = nextMonth;
			}

			// The end day is inclusive, so a one-day event gets exactly one entry.
			for (; !evSD.after(evED);
				evSD.add(Calendar.DAY_OF_MONTH, 1)) {
				// 対象日の取り出し
				List targetDay = (List)mMonthIndex.get(evSD);
				// インデックスリストが無ければ作成
				if (targetDay == null) {
					// The key is cloned because evSD keeps moving; storing evSD itself would
					// change a key already in the map.
					Calendar dayIndex = (Calendar) evSD.clone();
					List indexList = new ArrayList();
					indexList.add(event);
					mMonthIndex.put(dayIndex, indexList);
				// インデックスリストがあれば追加
				} else {
					targetDay.add(event);
				}
			}
		}
	}
}
