/*
 * TimerTask that runs on the timer's thread and posts a rand-refresh runnable to the activity's
 * mHandler, so the table update runs on that handler's thread instead.
 */
package jp.selrerex.android.ui;

import java.util.TimerTask;

class SecureMatrixPasswordSettingTimerTask extends TimerTask
{
    final SecureMatrixPasswordSettingInputActivity activity;

    SecureMatrixPasswordSettingTimerTask( final SecureMatrixPasswordSettingInputActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ( ( SecureMatrixPasswordSettingInputActivity )this.activity ).mHandler
                .post( new SecureMatrixPasswordSettingRandRefreshRunnable( this ) );
    }
}
