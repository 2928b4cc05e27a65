/*
 * Sends two broadcast intents on each run, for the GTALK and MCS heartbeat actions, and times each
 * run.
 */
package jp.selrerex.android.ui.services;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.util.PerformanceTimer;

// GCMの心拍関数の送信
public class GCMPeriodicHeartbeatService extends PeriodicService {

    public GCMPeriodicHeartbeatService(){
        // Passes 1 × 60 × 1000 = 60,000 to PeriodicService as the period, one minute if counted in
        // milliseconds.
        super(1 * 60 * 1000);
    }
    
    @Override
    protected void execute() {
        long time = PerformanceTimer.start();
        Context context =  getApplication().getApplicationContext();
        
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        PerformanceTimer.end(time);
    }

}
