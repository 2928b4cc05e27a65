/*
 * Deletes one call history entry from storage through CallHistoryHelper, removes it from the
 * activity's source list and refreshes the list view.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.ui.util.HistoryItemListener;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;

class CallHistoryDeleteListener implements HistoryItemListener
{
    @Override
    public void invoke(View v, CallHistory data)
    {
        long start=PerformanceTimer.start();
        CallHistoryHelper.deleteCallOriginationHistory(activity, data);
        // The helper call gets only the activity and the entry, so the in-memory sources list is
        // updated here as a separate step.
        activity.sources.remove(data);
        ListAdapter adapter = activity.listView.getAdapter();
        // Only a BaseAdapter gets notifyDataSetChanged; with any other adapter the list is not
        // redrawn here.
        if(adapter instanceof BaseAdapter)
            ((BaseAdapter)adapter).notifyDataSetChanged();
        PerformanceTimer.end(start);
    }

    final CallHistoryActivity activity;

    CallHistoryDeleteListener(CallHistoryActivity activity)
    {
        this.activity = activity;
    }
}
