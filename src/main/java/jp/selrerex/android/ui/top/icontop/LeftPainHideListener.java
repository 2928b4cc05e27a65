/*
 * Click handler that hides mLeftPainTreeView: it restores FOCUS_BEFORE_DESCENDANTS on the grid,
 * removes the tree view from the activity's root view and stores false as the LeftPain expanded
 * flag in the NodeListState instance data.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.android.data.tree.NodeListState;
import jp.selrerex.android.ui.util.PerformanceTimer;

class LeftPainHideListener implements View.OnClickListener {
	final IconTopActivity activity;

	LeftPainHideListener(final IconTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final long start = PerformanceTimer.start();

		activity.mGridView
				.setDescendantFocusability(android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		activity.mRootView.removeView(activity.mLeftPainTreeView);
		((NodeListState) activity.mInstanceData).setLeftPainExpanded(false);
		PerformanceTimer.end(start);
	}
}
