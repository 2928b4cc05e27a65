/*
 * Double-tap handler that opens the linked memo view through the activity's showLinkedMemoView.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.DoubleTapListener;

class ScheduleEditDoubleTapListener implements DoubleTapListener
{
    final ScheduleEditActivity activity;

    ScheduleEditDoubleTapListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap()
    {
        activity.showLinkedMemoView();
    }
}
