/*
 * Fetches the address entry for a call history item. The activity builds a server request, and
 * when one is produced a progress dialog opens and the request is sent under ADDRESS_GET_ADDRESS.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.HistoryItemListener;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;

class CallHistoryAddressListener implements HistoryItemListener
{
    @Override
    public void invoke(View v, CallHistory historyData)
    {
        long start=PerformanceTimer.start();
        ServerRequest request = activity.startNetGetAddress(historyData);
        // A null request means there is nothing to fetch, so no dialog is shown and no network
        // access starts.
        if(request != null)
        {
            activity.showNetDialog(activity.getString(StringIds2.NetDialog_GetAddress));
            activity.startNetAccess(MessageCodes.ADDRESS_GET_ADDRESS,request);
        }
        PerformanceTimer.end(start);
    }

    final CallHistoryActivity activity;
    
    CallHistoryAddressListener(CallHistoryActivity activity)
    {
        this.activity = activity;
    }
}
