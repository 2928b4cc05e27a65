/*
 * Opens a phone-number action sheet for a tapped call history row, passing the number, name and
 * contact ids from the row's CallHistory.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.util.CallHistoryAdapter.CallHistoryCell;
import jp.selrerex.android.ui.util.PerformanceTimer;

class CallHistoryItemClickListener implements OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        long start=PerformanceTimer.start();
        try {
            // Rows that are not CallHistoryCell views are ignored.
            if (view instanceof CallHistoryCell)
            {
                CallHistory data = ((CallHistoryCell) view).getHistory();
                LinkyfyLinkActionHelper.showTelNoActionSheet(activity,data.getPhoneNumber(),data.getName(),data.getContactId(),data.getContactProviderId());
            }
        } catch (Throwable e) {
            PerformanceTimer.err(e);
        }
        PerformanceTimer.end(start);
    }

    final CallHistoryActivity activity;

    CallHistoryItemClickListener(CallHistoryActivity activity)
    {
        this.activity = activity;
    }
}
