/*
 * Serializable holder for the schedule screen state: the user and group ids, the pending database
 * action, one day's schedule data, the recurrence type used as the calendar type, and whether
 * editing is allowed. Object fields stay null until set, and mEditable starts false. Values are
 * stored as passed, with no checks.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;

/**
 * ActivityStateの保存情報の格納ロジック.
 *
 * 予定表示で使う状態を定義
 */
public class InstanceState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * ユーザID
	 */
	private String mUserId;
	/**
	 * グループID
	 */
	private String mGroupId;

	/**
	 * DB更新種別
	 */
	private ScheduleAction mAction;
	/**
	 * 予定の日にち単位データ
	 */
	private DaySchedules mDayData;

	/**
	 * カレンダ種別
	 */
	private RecurrenceFrequency mCalendarType;

	/**
	 * 編集可否
	 */
	private boolean mEditable;

	public ScheduleAction getAction() {
		return mAction;
	}
	public RecurrenceFrequency getCalendarType() {
		return mCalendarType;
	}
	public DaySchedules getDayData() {
		return mDayData;
	}
	/**
	 * False unless setEditable(true) was called.
	 */
	public boolean getEditable() {
		return mEditable;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getUserId() {
		return mUserId;
	}
	public void setAction(ScheduleAction action) {
		this.mAction = action;
	}
	/**
	 * The parameter shadows the field name, so the this. prefix is needed for the assignment to
	 * reach the field.
	 */
	public void setCalendarType(RecurrenceFrequency mCalendarType) {
		this.mCalendarType = mCalendarType;
	}
	public void setDayData(DaySchedules dayData) {
		this.mDayData = dayData;
	}
	public void setEditable(boolean editable) {
		this.mEditable = editable;
	}
	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}
	public void setUserId(String userId) {
		this.mUserId = userId;
	}

}
