/*
 * Requests the detail form for the lookup's currently chosen entity, passing an empty string and
 * false as the other arguments.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class LookupDetailActionListener implements ItemActionListener {

	private final LookupControlModalActivity activity;

	LookupDetailActionListener(LookupControlModalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.doGetEntityObjectDetailForm(
				activity.mCurrentEntityId, "", false);

	}
}
