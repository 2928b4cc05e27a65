/*
 * Adds the id of the schedule to delete to a ScheduleRequest built from provider, folder, base
 * date and recurrence frequency.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

/**
 * スケジュール削除リクエスト
 */
public class DeleteScheduleRequest extends ScheduleRequest {

	/** スケジュールID */
	private String mScheduleID;

	public DeleteScheduleRequest(String sessionId, int providerNo, String folderId,
			Calendar base, RecurrenceFrequency type, String scheduleID) {
		super(sessionId, providerNo, folderId, base, type);
		mScheduleID = scheduleID;
	}

	public String getScheduleID() {
		return mScheduleID;
	}
}
