/*
 * Serializable bundle of the settings a calendar screen works from: a ScheduleAction, an editable
 * flag, group and user IDs, the selected CalendarDay and a RecurrenceFrequency. It only stores and
 * returns values. Fields start as null or false until their setters run.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;

import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;

/**
 * Serialization writes every field, so each object set here must itself be serializable for an
 * instance to be written.
 */
public class CalendarCondition implements Serializable {
	// ***************************************************************
	// 定数定義部
	// ***************************************************************
	private static final long serialVersionUID = 4759252944257731234L;

	// ***************************************************************
	// インスタンス変数定義部
	// ***************************************************************
	private ScheduleAction mAction;
	/**
	 * Stays false until setEditable is called.
	 */
	private boolean mEditable;
	private String mGroupId;
	private CalendarDay mCalendarDay;
	private RecurrenceFrequency mCalendarType;
	private String mUserId;

	// ***************************************************************
	// メソッド定義部
	// ***************************************************************
	/**
	 * @return mAction
	 */
	public ScheduleAction getAction() {
		return mAction;
	}

	/**
	 * @return mCalendarDay
	 */
	public CalendarDay getCalendarDay() {
		return mCalendarDay;
	}

	/**
	 * @return mCalendarType
	 */
	public RecurrenceFrequency getCalendarType() {
		return mCalendarType;
	}

	/**
	 * @return mEditable
	 */
	public boolean getEditable() {
		return mEditable;
	}

	/**
	 * @return mGroupId
	 */
	public String getGroupId() {
		return mGroupId;
	}

	/**
	 * @return mUserId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * @param mAction を設定
	 */
	public void setAction(ScheduleAction mAction) {
		// The parameter has the field's name, so this. is what targets the field; without it the
		// assignment would change only the parameter.
		this.mAction = mAction;
	}

	/**
	 * @param mCalendarDay を設定
	 */
	public void setCalendarDay(CalendarDay mCalendarDay) {
		this.mCalendarDay = mCalendarDay;
	}

	/**
	 * @param aCalendarType
	 */
	public void setCalendarType(RecurrenceFrequency aCalendarType) {
		mCalendarType = aCalendarType;
	}

	/**
	 * @param mEditable を設定
	 */
	public void setEditable(boolean mEditable) {
		this.mEditable = mEditable;
	}

	/**
	 * @param mGroupId を設定
	 */
	public void setGroupId(String mGroupId) {
		// Same shadowing as setAction, hence this.
		this.mGroupId = mGroupId;
	}

	/**
	 * @param aUserId
	 */
	public void setUserId(String aUserId) {
		mUserId = aUserId;
	}

}
