/*
 * Callback that receives the schedule whose delete button was pressed.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.schedule.Schedule2;

public interface ScheduleDeleteListener {
	public abstract void onClick(Schedule2 target);
}
