/*
 * Mutable holder of the week screen's state: the selected schedule group, a base begin and end
 * date range, the current begin date, an offset count and a member index. Dates start null and
 * counts start at 0 until the activity sets them. Setters store the given Calendar references
 * directly, so later changes to a passed Calendar show through the getters.
 */
package jp.selrerex.android.ui.calendar2;

import java.util.Calendar;

import jp.selrerex.common.data.schedule.ScheduleGroup;

public class WeekViewState {

	final Calendar2WeekActivity activity;

	private ScheduleGroup mGroup;

	private Calendar mBaseBeginDate;
	private Calendar mBaseEndDate;

	/**
	 * Nothing here keeps mBeginDate inside the base range; the two are set independently.
	 */
	private Calendar mBeginDate;

	/**
	 * Both start at 0, and nothing in this class bounds them, so callers must keep them within
	 * valid ranges.
	 */
	private int mOffsetCount;
	private int mMemberIndex;

	public WeekViewState(Calendar2WeekActivity activity) {
		this.activity = activity;
		mGroup = null;
		mBaseBeginDate = null;
		mBaseEndDate = null;
		mBeginDate = null;
		mOffsetCount = 0;
		mMemberIndex = 0;
	}

	public Calendar getBaseBeginDate() {
		return mBaseBeginDate;
	}

	public Calendar getBaseEndDate() {
		return mBaseEndDate;
	}

	public Calendar getBeginDate() {
		return mBeginDate;
	}

	public ScheduleGroup getGroup() {
		return mGroup;
	}

	public int getMemberIndex() {
		return mMemberIndex;
	}

	public int getOffsetCount() {
		return mOffsetCount;
	}

	public void setBaseBeginDate(Calendar baseBeginDate) {
		mBaseBeginDate = baseBeginDate;
	}

	public void setBaseEndDate(Calendar baseEndDate) {
		mBaseEndDate = baseEndDate;
	}

	public void setBeginDate(Calendar date) {
		mBeginDate = date;
	}

	public void setGroup(ScheduleGroup group) {
		mGroup = group;
	}

	public void setMemberIndex(int index) {
		mMemberIndex = index;
	}

	public void setOffsetCount(int count) {
		mOffsetCount = count;
	}

}
