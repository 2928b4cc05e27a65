/*
 * Holds a check box on. Every checked-state change is undone by setting it back to true, and that
 * reset fires no further change because the state already matches.
 */
package jp.selrerex.android.ui.calendar2;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckedOnListener implements OnCheckedChangeListener {

	final Calendar2ScheduleEditActivity activity;

	CheckedOnListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.setChecked(true);
	}

}
