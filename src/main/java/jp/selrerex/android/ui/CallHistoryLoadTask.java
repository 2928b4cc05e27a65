/*
 * Loads further call history pages on a background thread. For each page it calls the helper's
 * background fetch with the stored type, stopping early once the task is cancelled.
 */
package jp.selrerex.android.ui;

import android.os.AsyncTask;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;

class CallHistoryLoadTask extends AsyncTask<Void, Void, Void>
{

    public CallHistoryLoadTask(CallHistoryActivity activity,final int maxPage, String getType)
    {
        super();
        this.activity = activity;
        this.maxPage = maxPage;
        this.getType = getType;
    }

    final CallHistoryActivity activity;
    private final int maxPage;
    private final String getType;
    @Override
    protected Void doInBackground(Void... params)
    {
        long start=PerformanceTimer.start();
        // The first page is loaded by the filter listener; background loading starts at page 2
        for (int page = 2; page < maxPage && !isCancelled(); page++)
        {
            // Page numbers go to the helper as strings, in the same argument position where the
            // filter listener passes "0".
            CallHistoryHelper.getOriginationHistoryData_bg(activity,activity.getProviderNo(), Integer.toString(page), getType);
            if (isCancelled())
            {
                break;
            }
        }
        PerformanceTimer.end(start);
        return null;
    }
}
