/*
 * Checked-change listener that sets its button back to checked after every change, so the check
 * box stays on whatever the user taps.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

class ScheduleEditCheckOnListener implements CompoundButton.OnCheckedChangeListener
{
    final ScheduleEditActivity activity;

    ScheduleEditCheckOnListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        // チェックされている状態に戻す
        buttonView.setChecked( true );
    }
}
