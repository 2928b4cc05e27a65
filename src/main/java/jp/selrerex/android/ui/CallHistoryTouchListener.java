/*
 * Toggles the delete flag of a call history row on a recognised gesture. Each touch goes to a
 * GestureDetector built on FlingGestureListener. When the detector reports a gesture, the touch
 * point is mapped to a list row, that row's CallHistory flag is flipped, and the list is
 * refreshed.
 */
package jp.selrerex.android.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.ui.view.FlingGestureListener;

class CallHistoryTouchListener implements OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        GestureDetector detector = this.detector;
        boolean result = false;
        if (detector.onTouchEvent(event))
        {
            int x = (int)event.getX();
            int y = (int)event.getY();
            ListView list = this.listView;
    
            // pointToPosition counts header views, so subtracting them gives the index into
            // sources, e.g. one header and row position 3 select sources index 2.
            int position = list.pointToPosition(x, y);
    
            if (position != AdapterView.INVALID_POSITION)
            {
                position -= list.getHeaderViewsCount();
                Adapter adapter = list.getAdapter();
                // Positions on a header or past the adapter's count are skipped.
                if(position >= 0 && position < adapter.getCount() && adapter instanceof BaseAdapter)
                {
                    CallHistory historyData = (CallHistory) activity.sources.get(position);
                    historyData.inverseDeleteFlag();
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
            }
            // Any recognised gesture consumes the touch, even one that lands on no row.
            result = true;
        }
        return result;
    }

    final CallHistoryActivity activity;
    final ListView listView;
    final GestureDetector detector;
    
    CallHistoryTouchListener(CallHistoryActivity activity, final ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
        this.detector = new GestureDetector(activity, new FlingGestureListener());
    }
}
