/*
 * Click handler that builds a new IconTopNode for the builder's service and item, appends it to
 * the activity's node list and republishes that list as a global object. It then removes the left
 * pane tree view and calls initializeServiceList. Calendar items first get an async mode chosen
 * from the activity's service list and the service's provider number.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.ViewGroup;

import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.tree.NodeListState;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;

class AddNodeClickListener implements View.OnClickListener {

	final IconTopRowBuilder builder;

	AddNodeClickListener(final IconTopRowBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		final long start = PerformanceTimer.start();
		final IconTopNode node = new IconTopNode(builder.activity, builder.service,
				builder.item, true);
		final NodeListState state = ((NodeListState) builder.activity
				.mInstanceData);
		if (builder.item.getFolderType() == FolderType.CALENDAR) {
			final boolean isAsyncMode = ServiceUtil
					.isAvailableCalendarInterface2(
							builder.activity.getServiceList(),
							builder.service.getProviderNo());
			node.setAsyncMode(isAsyncMode);
		}

		builder.activity.mGridView
				.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		builder.activity.mNodeList.add(node);
		builder.activity.setGlobalObject(builder.activity
				.getSelrerexApplication().getIconNodeKey(),
				builder.activity.mNodeList);
		// The pane view is detached, its field nulled and its expanded flag cleared together, so
		// the saved state matches the screen.
		builder.activity.mRootView
				.removeView(builder.activity.mLeftPainTreeView);
		builder.activity.mLeftPainTreeView = null;
		state.setLeftPainExpanded(false);
		builder.activity.initializeServiceList();
		PerformanceTimer.end(start);
	}
}
