/*
 * Callback that receives the appointment whose delete button was pressed.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.crm.Appointment;

public interface AppointmentDeleteListener
{
    public void onClick(Appointment appointment);
}
