/*
 * Wraps one Calendar in a Serializable holder so it can be stored and read back through the getter
 * and setter.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

public class CalendarHolder implements Serializable {

	private static final long serialVersionUID = 1L;
	private Calendar mCalendar;

	public Calendar getCalendar() {
		return mCalendar;
	}

	public void setCalendar(Calendar calendar) {
		mCalendar = calendar;
	}

}
