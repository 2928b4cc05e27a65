/*
 * Click handler for one appointment's delete button: when the adapter has a delete listener, it
 * passes this appointment to that listener and resets the adapter's delete-target position to -1.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.Appointment;

class AppointmentDeleteClickListener implements View.OnClickListener
{
    final AppointmentListAdapter adapter;
    final Appointment appointment;

    AppointmentDeleteClickListener( AppointmentListAdapter _adapter, Appointment _appointment )
    {
        adapter = _adapter;
        appointment = _appointment;
    }

    public void onClick(View view)
    {
        if(adapter.mDeleteBtnListener!=null) { //リスナーがあれば通知して削除表示を解除
            adapter.mDeleteBtnListener.onClick( appointment );
            adapter.mDeleteTargetPos = -1;
        }
    }
}
