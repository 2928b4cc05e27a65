/*
 * Date-time control whose value comes from a Calendar: getUpdateValue formats it as an ISO-style
 * timestamp. getUpdateVal drops the Val element when no Calendar is set. The string value and
 * restriction are stored separately and play no part in the update output.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Calendar;

public class DateTimeControl extends Control implements Serializable {
	private static final String JST_ZONE = "+09:00";
	public static final String TAG = "datetimectrl";
	private static final long serialVersionUID = 1L;

	private Calendar mDateTime;
	private String mRestriction;
	private String mValue;

	public DateTimeControl() {
		super(ControlType.DATETIMECTRL);
	}

	public Calendar getDateTime() {
		return mDateTime;
	}

	public String getRestriction() {
		return mRestriction;
	}

	@Override
	public String getTypeString() {
		return TAG;
	}

	@Override
	public String getUpdateVal() {
		if (mDateTime != null) {
			return super.getUpdateVal();
		}

		return "";
	}

	@Override
	protected String getUpdateValue() {
		String val = "";

		if (mDateTime != null) {
			// Calendar months count from zero, hence the +1. Seconds are always written as 00, and
			// the offset is the fixed +09:00 text rather than the Calendar's own zone.
			val = String
					.format("%04d-%02d-%02dT%02d:%02d:00%s",
							mDateTime.get(Calendar.YEAR), mDateTime
									.get(Calendar.MONTH) + 1, mDateTime
									.get(Calendar.DAY_OF_MONTH), mDateTime
									.get(Calendar.HOUR_OF_DAY), mDateTime
									.get(Calendar.MINUTE), JST_ZONE);
		}

		return val;
	}

	public String getValue() {
		return mValue;
	}

	public void setDateTime(Calendar dateTime) {
		mDateTime = dateTime;
	}

	public void setRestriction(String restriction) {
		mRestriction = restriction;
	}

	public void setValue(String value) {
		mValue = value;
	}
}
