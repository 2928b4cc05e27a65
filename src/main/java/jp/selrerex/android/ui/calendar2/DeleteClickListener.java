/*
 * Routes a delete tap on a schedule row to Calendar2DayActivity.doDeleteSchedule, which starts the
 * server deletion for that schedule.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ScheduleDeleteListener;
import jp.selrerex.common.data.schedule.Schedule2;

class DeleteClickListener implements ScheduleDeleteListener {
    final Calendar2DayActivity activity;

    DeleteClickListener(Calendar2DayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Schedule2 data) {
        activity.doDeleteSchedule(data);
    }
}
