/*
 * Deferred task that shows a yes/no dialog on the stored context. The setters must fill the
 * context, title, message and handler before it is posted, as WifiStateReceiver does.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import jp.selrerex.android.ui.util.PerformanceTimer;

class YesNoDialogRunnable implements Runnable {
    protected Context context;
    protected String title;
    protected String message;
    protected YesNoHandler dialoghandler;

    private final WifiStateReceiver receiver;

    YesNoDialogRunnable(WifiStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        long id = PerformanceTimer.start();
        {
            ((BaseTopActivity)context).showYesNoDialog(title, message, dialoghandler);
        }
        PerformanceTimer.end(id);
    }

    /**
     * The context is stored as a plain Context but cast to BaseTopActivity in run(), so any other
     * context type throws ClassCastException when the task runs.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setDialoghandler(YesNoHandler dialoghandler) {
        this.dialoghandler = dialoghandler;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
