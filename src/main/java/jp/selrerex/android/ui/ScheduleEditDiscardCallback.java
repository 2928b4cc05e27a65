/*
 * Discard-confirmation handler: Yes closes the edit screen with finish, and No leaves it open
 * unchanged.
 */
package jp.selrerex.android.ui;

class ScheduleEditDiscardCallback implements YesNoHandler
{
    final ScheduleEditActivity activity;

    ScheduleEditDiscardCallback( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void performNo()
    {
        // No.は何もしない
    }

    @Override
    public void performYes()
    {
        activity.finish();
    }
}
