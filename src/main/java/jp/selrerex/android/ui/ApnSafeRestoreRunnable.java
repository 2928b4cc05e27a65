/*
 * Watches the connection through the controller's checkConnect while an APN restore runs,
 * re-posting itself on the controller's handler about every 100 ms. It is a three-state machine:
 * state 0 waits for the link to drop, state 1 waits for it to return, and state 2 calls
 * safeRestoreApnCancel. The count field is a poll counter that is reset on each transition.
 * m_bRestoreLock, guarded by objSafeRestoreLock, is the value this runnable shares with other
 * code.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class ApnSafeRestoreRunnable implements Runnable
{
    final ApnController apnController;

    /**
     * Polls made in the current state, so each state gets its own limit of 100.
     */
    private int count;

    /**
     * 0 waits for the drop, 1 waits for the return, 2 ends the cycle.
     */
    private int state;

    ApnSafeRestoreRunnable( final ApnController apnController )
    {
        this.apnController = apnController;
        count = 0;
        state = 0;
    }

    @Override
    public void run()
    {
        if ( state == 0 )
        {
            boolean bRet = false;
            count++;
            bRet = this.apnController.checkConnect();
            Log.w( "APNDebug", "RestoreCheck : " + bRet );
            if ( bRet == false )
            {
                // 接続断を確認した場合
                Log.i( "APNDebug", "SafeRestoreApnThread() >> Stop APN" );
                state = 1;
                count = 0;
                synchronized ( ApnController.objSafeRestoreLock )
                {
                    ApnController.m_bRestoreLock = 2; // 接続断の場合
                }
            }
            else
            {
                // If the link never drops, the 101st poll still moves on to state 1 with lock
                // value 2, so state 0 cannot loop forever.
                if ( count > 100 )
                {// 10秒
                    state = 1;
                    count = 0;
                    synchronized ( ApnController.objSafeRestoreLock )
                    {
                        ApnController.m_bRestoreLock = 2;
                    }
                }
            }

            // Runs after either branch, so state 0 always schedules the next poll, including the
            // first state-1 check.
            this.apnController.m_hSafeRestoreApnHandler.postDelayed( this, 100 );
        }
        else if ( state == 1 )
        {
            boolean bRet = false;
            count++;
            bRet = this.apnController.checkConnect();
            Log.d( "APNDebug", "RestoreCheck : " + bRet );
            if ( bRet == true )
            {
                // 復帰を確認した場合
                Log.w( "APNDebug", "SafeRestoreApnThread() >> Restore APN Successed" );
                count = 0;
                state = 2;
                // A 1 ms delay runs state 2 as a separate handler step instead of cancelling
                // inside this poll.
                this.apnController.m_hSafeRestoreApnHandler.postDelayed( this, 1 );
            }
            else
            {
                // On timeout the lock goes back to 0 and nothing is re-posted, so polling stops
                // without reaching state 2.
                if ( count > 100 )
                {// 10秒
                    synchronized ( ApnController.objSafeRestoreLock )
                    {
                        ApnController.m_bRestoreLock = 0;
                    }
                }
                else
                {
                    this.apnController.m_hSafeRestoreApnHandler.postDelayed( this, 100 );
                }
            }
        }
        else if ( state == 2 )
        {
            this.apnController.safeRestoreApnCancel();
        }
    }
}
