/*
 * Runs on the activity's handler for each timer tick. When the current state is a
 * PasswordConfirmState, it redraws the random table from that state's four values with true, then
 * calls increment on the state.
 */
package jp.selrerex.android.ui;

class SecureMatrixPasswordSettingRandRefreshRunnable implements Runnable
{
    final SecureMatrixPasswordSettingTimerTask timerTask;

    SecureMatrixPasswordSettingRandRefreshRunnable(
            final SecureMatrixPasswordSettingTimerTask activity )
    {
        this.timerTask = activity;
    }

    @Override
    public void run()
    {
        // With any other state, or with none, the tick does nothing.
        if ( null != timerTask.activity.currentState
                && timerTask.activity.currentState instanceof PasswordConfirmState )
        {
            PasswordConfirmState currentState = ( PasswordConfirmState )timerTask.activity.currentState;
            timerTask.activity.updateRandNumTable( currentState.getRand1(), currentState
                    .getRand2(), currentState.getRand3(), currentState.getRand4(), true );
            currentState.increment();
        }
    }
}
