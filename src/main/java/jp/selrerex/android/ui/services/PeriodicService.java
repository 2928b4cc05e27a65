/*
 * Runs execute once on the first start command, then again mPeriod ms after each run ends. The
 * Handler is made in onStartCommand and so uses that thread's looper. onDestroy removes the
 * pending run.
 */
package jp.selrerex.android.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 一定間隔で処理を繰り返すサービス
 */
public abstract class PeriodicService extends Service implements Runnable {

    private final long mPeriod;
    private Handler mHandler;

    /**
     * @param period 間隔(ミリ秒)
     */
    protected PeriodicService(long period) {
        mPeriod = period;
    }

    /** 間隔ごとの処理 */
    protected abstract void execute();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands find the Handler and do not start a second loop.
        if (mHandler == null) {
            mHandler = new Handler();
            mHandler.post(this);
        }
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void run() {
        execute();
        // The next run is scheduled only after execute returns, so the interval is measured from
        // its end.
        mHandler.postDelayed(this, mPeriod);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
