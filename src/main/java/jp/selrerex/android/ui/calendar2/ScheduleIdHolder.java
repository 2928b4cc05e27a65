/*
 * Mutable holder for a single schedule ID string. It stays null until setScheduleId stores a
 * value.
 */
package jp.selrerex.android.ui.calendar2;

class ScheduleIdHolder {

	final Calendar2DayActivity activity;

	private String mScheduleId;

	public ScheduleIdHolder(Calendar2DayActivity activity) {
		this.activity = activity;
		mScheduleId = null;
	}

	public String getScheduleId() {
		return mScheduleId;
	}

	public void setScheduleId(String id) {
		mScheduleId = id;
	}

}
