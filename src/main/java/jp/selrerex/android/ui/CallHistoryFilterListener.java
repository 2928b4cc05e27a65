/*
 * Reloads call history for the chosen radio button. It maps the button to a type filter of ALL,
 * CALLED or CALLING, empties the shown list, then asks CallHistoryHelper for page "0" of that
 * type.
 */
package jp.selrerex.android.ui;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;

class CallHistoryFilterListener implements OnCheckedChangeListener
{
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        long start=PerformanceTimer.start();
        try {
            String type = null;
            if(checkedId == IdRes.allButton)
            {
                type = "ALL";
            }
            else if(checkedId == IdRes.reciveButton)
            {
                type = "CALLED";
            }
            else if(checkedId == IdRes.calledButton)
            {
                type = "CALLING";
            }
            else
            {
               // An unknown button id leaves the list untouched, and the finally block still ends
               // the timer.
               return;
            }
    
            // Clearing and notifying the adapter first blanks the list before the new rows arrive,
            // so entries from the old filter do not linger.
            activity.sources.clear();
            ListAdapter adapter = activity.listView.getAdapter();
            if(adapter instanceof BaseAdapter)
                ((BaseAdapter)adapter).notifyDataSetChanged();
    
            CallHistoryHelper.getOriginationHistoryData(activity,activity.getProviderNo(), "0", type);    
        }finally{
            PerformanceTimer.end(start);
        }
    }

    final CallHistoryActivity activity;

    CallHistoryFilterListener(CallHistoryActivity activity)
    {
        this.activity = activity;
    }
}
