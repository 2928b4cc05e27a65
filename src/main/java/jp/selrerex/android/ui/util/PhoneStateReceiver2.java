/*
 * Tracks the delete tasks for temporarily added contacts and runs them when the phone goes idle.
 * addDeleteTask schedules each task on one shared Timer for 30 seconds and records it in a static
 * queue. On CALL_STATE_IDLE the listener pops the first queued task whose caller id equals the
 * reported number, cancels its timer and deletes at once. A task whose timer fires first removes
 * itself through deleteTask. Every queue access is synchronized on the queue object.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.ui.incomingcall.IncomingCall;

/**
 * 通話状態を監視し、通話終了時に一時登録した連絡先を削除する。
 */
public class PhoneStateReceiver2 extends PhoneStateListener {
    private Context context;

    private final static String TAG = "PhoneReceiver";

    /**
     * Static, so the tasks are shared by every listener instance. It holds DeleteContactTask
     * objects in insertion order, which popTask searches from the front.
     */
    private static List queue = new LinkedList();

    /**
     * One Timer thread runs every scheduled deletion in turn, off the caller's thread.
     */
    private static final Timer timer = new Timer("timer");
    /**
     * 削除タスクを30秒後に実行するよう予約し、キューに入れる
     */
    static public void addDeleteTask(Context context, IncomingCall call, Uri contactUri) {

        DeleteContactTask task = new DeleteContactTask(context, call, contactUri);
        // 30 seconds is 30000 ms. The task is scheduled before it is queued, so the timer path and
        // the idle path can both reach it.
        timer.schedule(task, TimeUnit.SECONDS.toMillis(30));
        addTask(task);
    }
    static void addTask(DeleteContactTask task) {
        Log.d(TAG, "start addTask");
        synchronized(queue) {
            queue.add(task);
        }
    }

    static public void deleteTask(DeleteContactTask task) {
        synchronized(queue) {
            // The contains check makes removing an already popped task a no-op.
            if (queue.contains(task)) {
                queue.remove(task);
            }
        }
    }

    /**
     * If no queued task matches, nothing happens and any pending timer still runs.
     */
    private void execDeleteTask(String number) {
        DeleteContactTask task = popTask(number);
        if (task != null) {
            // 時限による削除処理を消す.
            task.cancel();
            // 削除
            task.deleteAddressData();
        }
    }
    static private DeleteContactTask popTask(String number) {
        Log.d(TAG, "find=" + number);
        synchronized(queue) {
            for (Iterator it = queue.iterator(); it.hasNext();) {
                DeleteContactTask task = (DeleteContactTask) it.next();
                if (task.isMatch(number)) {
                    // matchするタスクをキューから削除
                    queue.remove(task);
                    return task;
                }
            }
        }
        Log.d(TAG, "not found");
        return null;
    }
    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public PhoneStateReceiver2(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        super.onCallStateChanged(state, number);

        Log.i(TAG, "onCallStateChanged state=" + state + " number=" + number);
        // Only the idle state acts; ringing and off-hook pass through. A number that matches no
        // task, including an empty one, deletes nothing.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "idle number=" + number);
                execDeleteTask(number);
        }
    }
}
