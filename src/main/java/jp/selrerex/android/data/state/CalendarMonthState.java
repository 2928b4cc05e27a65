/*
 * Serializable holder for the month calendar screen: the focused day and the displayed month. Each
 * Calendar is stored as passed, not copied.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

/**
 * ActivityStateの保存情報の格納ロジック.
 *
 * 月カレンダー表示で使う状態を定義
 */
public class CalendarMonthState implements Serializable{
	private static final long serialVersionUID = 1;

	private Calendar mFocusedDay;
	private Calendar mTargetMonth;

	public Calendar getFocusedDay() {
		return mFocusedDay;
	}
	public Calendar getTargetMonth() {
		return mTargetMonth;
	}

	public void setFocusedDay(Calendar focusedDay) {
		this.mFocusedDay = focusedDay;
	}
	public void setTargetMonth(Calendar targetMonth) {
		this.mTargetMonth = targetMonth;
	}


}
