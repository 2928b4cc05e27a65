/*
 * Serializable snapshot of the weekly calendar screen: the week shown, the ScheduleGroup
 * displayed, which day of the week and which member index have focus, and the list of member views
 * on screen. It holds values only, with no checks. References start null and both indices start at
 * 0.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.schedule.ScheduleGroup;

/**
 * None of the fields is transient, so serializing an instance needs the group and every element of
 * the member-view list to be serializable as well.
 */
public class WeeklyViewState implements Serializable {
	// ***************************************************************
	// 定数定義部
	// ***************************************************************
	private static final long serialVersionUID = -1237329868330190521L;

	// ***************************************************************
	// インスタンス変数定義部
	// ***************************************************************
	/** 表示対象の週 */
	private Calendar mTargetWeek = null;
	/** 表示しているグループ **/
	private ScheduleGroup mGroup = null;
	/** 選択曜日 */
	private int mFocusedDayOfWeek = 0;
	/** 選択メンバー */
	private int mFocusedMemberIndex = 0;
	/** 現在表示されているメンバー全員のList */
	private List mCurrentMemberViews = null;

	// ***************************************************************
	// メソッド定義部
	// ***************************************************************
	/**
	 * @return mCurrentMemberViews
	 */
	public List getCurrentMemberViews() {
		return mCurrentMemberViews;
	}

	/**
	 * @return mFocusedDayOfWeek
	 */
	public int getFocusedDayOfWeek() {
		return mFocusedDayOfWeek;
	}

	/**
	 * @return mFocusedMemberIndex
	 */
	public int getFocusedMemberIndex() {
		return mFocusedMemberIndex;
	}

	public ScheduleGroup getGroup() {
		return mGroup;
	}

	/**
	 * @return mTargetWeek
	 */
	public Calendar getTargetWeek() {
		return mTargetWeek;
	}

	/**
	 * @param aCurrentMemberViews を設定
	 */
	public void setCurrentMemberViews(List aCurrentMemberViews) {
		// Keeps the caller's list object itself, so later changes to that list show up here.
		mCurrentMemberViews = aCurrentMemberViews;
	}

	/**
	 * @param aFocusedDayOfWeek を設定
	 */
	public void setFocusedDayOfWeek(int aFocusedDayOfWeek) {
		mFocusedDayOfWeek = aFocusedDayOfWeek;
	}

	/**
	 * @param aFocusedMemberIndex を設定
	 */
	public void setFocusedMemberIndex(int aFocusedMemberIndex) {
		// Any int is accepted; nothing checks it against the size of the member-view list.
		mFocusedMemberIndex = aFocusedMemberIndex;
	}

	/**
	 * @param aGroup を設定
	 */
	public void setGroup(ScheduleGroup aGroup) {
		mGroup = aGroup;
	}

	/**
	 * @param aTargetWeek を設定
	 */
	public void setTargetWeek(Calendar aTargetWeek) {
		// Stores the caller's Calendar object itself, so later changes to it by the caller also
		// change the week held here.
		mTargetWeek = aTargetWeek;
	}

}
