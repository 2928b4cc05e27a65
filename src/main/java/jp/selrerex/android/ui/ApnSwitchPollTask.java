/*
 * Follows an APN switch by polling the connection every 100 ms on the controller's handler, in
 * three stages: wait for the link to drop, wait for it to return, then report success and schedule
 * the APN restore. The task reposts itself while work is left. It stops posting after success or
 * after the reconnect stage times out.
 */
package jp.selrerex.android.ui;

import android.util.Log;

/**
 * APN切り替えを監視するタスク
 */
class ApnSwitchPollTask implements Runnable {
    
    private ApnController apnController;
    private int count = 0;
    /**
     * Stage 0 waits for the disconnect, stage 1 waits for the reconnect and stage 2 finishes;
     * count goes back to 0 on each move forward.
     */
    private int state = 0;
    
    ApnSwitchPollTask(ApnController apnController) {
        this.apnController = apnController;
        count = 0;
        state = 0;
    }
    
    private void onApnSettingTimeOut() {
    }
    
    @Override
    public void run() {
        // APN復旧のロック中は待機する
        if(ApnController.m_bRestoreLock >= 1) {
            Log.i("APNDebug", "SafeRestoreLock");
            // While the lock is held it retries in 100 ms without touching count, so time spent
            // locked does not count toward either timeout.
            apnController.m_hApnHandler.postDelayed(this, 100);
            return;
        }
        // APN復旧のロックが書き換えられたらキャンセル処理を行う
        if (ApnController.m_bRestoreLock != 0){
            // This is reached only when the lock is negative, because values of 1 or more already
            // returned above. The stage logic still runs afterwards.
            apnController.safeRestoreApnCancel();
        }
        if (state == 0) {
            // 第1段階：接続が切れるのを監視
            count++;
            boolean bRet = apnController.checkConnect();
            Log.w("APNDebug", "Check : " + bRet);
            if(!bRet) {
                Log.i("APNDebug", "SafeTransitionApnThread() >> Stop APN");
                // 次の監視開始
                state = 1;
                count = 0;
            }else{
                // count passes 100 on the 101st poll, roughly ten seconds at 100 ms each. Stage 1
                // then starts even if the link never dropped.
                if (count > (50*2)){
                	state = 1;
                	count = 0;
                }
            }
            apnController.m_hApnHandler.postDelayed(this, 100);
        }else if (state == 1) {
                    
            // 第2段階：接続状態を監視
            count++;
            boolean bRet = apnController.checkConnect();
            Log.d("APNDebug", "Check : " + bRet);
                    
            if (bRet){
                Log.w("APNDebug", "SafeTransitionApnThread() >> Change APN Successed");
                count = 0;
                state = 2;

                apnController.m_hApnHandler.postDelayed(this, 100);
            }else{
                // This is the same ten-second limit. On timeout nothing is reposted, so polling
                // ends here and the APN selection dialog is shown instead.
                if (count > (50*2)){
                    Log.e("APNDebug", "Check : Timeout!");
                    onApnSettingTimeOut();
                    apnController.showApnSelectDialog();
                }else{
                    apnController.m_hApnHandler.postDelayed(this, 100);
                }
            }
        }else if (state == 2){
            if (apnController.mNetDialog != null){
                apnController.m_BaseActivity.updateNetDialogMessage(apnController.m_strNextProcDlgMsg.toString());
            }
            // 遅延してAPNをもとの設定に戻す.
            apnController.StartDelayedRestoreApn();
            apnController.onApnSettingSuccess();
        }
    }
}
