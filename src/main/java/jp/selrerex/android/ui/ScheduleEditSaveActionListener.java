/*
 * Save handler: when the item action fires, it runs the activity's doSaveSchedule.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class ScheduleEditSaveActionListener implements ItemActionListener
{
    final ScheduleEditActivity activity;

    ScheduleEditSaveActionListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onActionFired()
    {
        activity.doSaveSchedule();
    }
}
