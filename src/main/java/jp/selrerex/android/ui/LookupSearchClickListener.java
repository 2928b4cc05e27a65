/*
 * Runs a lookup search once a target entity is chosen. Nothing happens while mCurrentEntityId is
 * empty.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.util.StringUtils;

class LookupSearchClickListener implements View.OnClickListener {

	private final LookupControlModalActivity activity;

	LookupSearchClickListener(LookupControlModalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(activity.mCurrentEntityId)) {
			// If the server version lacks lookup grid support, the search runs directly. Otherwise
			// the grid is fetched first, unless a grid response for this entity is already cached.
			if (!VersionUtil.enableLookupGridView(activity.mApplication.getServerVersion()))
				activity.doSearch();
			else if (activity.mEntity2GridResponseMap
					.containsKey(activity.mCurrentEntityId))
				activity.doSearch();
			else
				activity.doGetGrid();
		}
	}
}
