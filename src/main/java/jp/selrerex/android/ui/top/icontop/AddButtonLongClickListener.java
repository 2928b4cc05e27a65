/*
 * Long-press handler that reveals the add button it was built with, timing the work with
 * PerformanceTimer.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.android.ui.util.PerformanceTimer;

class AddButtonLongClickListener implements View.OnLongClickListener {

	final IconTopRowBuilder builder;

	final ImageButton addButton;

	AddButtonLongClickListener(final IconTopRowBuilder builder,
			final ImageButton addButton) {
		this.builder = builder;
		this.addButton = addButton;
	}

	@Override
	public boolean onLongClick(View v) {
		final long start = PerformanceTimer.start();
		addButton.setVisibility(View.VISIBLE);
		PerformanceTimer.end(start);
		// Returning true consumes the long press so no normal click follows it.
		return true;
	}

}
