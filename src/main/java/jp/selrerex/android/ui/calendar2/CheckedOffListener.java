/*
 * Holds a check box off. Every checked-state change is undone by setting it back to false, and
 * that reset fires no further change because the state already matches.
 */
package jp.selrerex.android.ui.calendar2;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckedOffListener implements OnCheckedChangeListener {

	final Calendar2ScheduleEditActivity activity;

	CheckedOffListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.setChecked(false);
	}

}
