package jp.selrerex.android.data.calendar;

/**
 * 予定一覧取得処理完了リスナ
 */
public interface ScheduleOutlineObserver {
	/**
	 * カレンダー予定の概要が更新されたことを通知する。
	 */
	void updatedSchedulesOutline();

	/**
	 * カレンダー予定の概要更新が完了したことを通知する。
	 */
	void finishedGetSchedulesOutline();
}
