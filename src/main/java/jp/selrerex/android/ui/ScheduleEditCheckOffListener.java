/*
 * Checked-change listener that sets its button back to unchecked after every change, so the check
 * box stays off whatever the user taps.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

class ScheduleEditCheckOffListener implements CompoundButton.OnCheckedChangeListener
{
    final ScheduleEditActivity activity;

    ScheduleEditCheckOffListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        // チェックされていない状態に戻す
        buttonView.setChecked( false );
    }
}
