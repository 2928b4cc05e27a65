/*
 * Click handler that toggles a tree row's child container between shown and gone, swapping the
 * expand button between the expand and collapse icons to match.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;

class ExpandToggleClickListener implements View.OnClickListener {

	final IconTopRowBuilder builder;

	final ViewGroup childContainer;

	final ImageButton expandBtn;

	ExpandToggleClickListener(final IconTopRowBuilder builder,
			final ViewGroup childContainer, final ImageButton expandBtn) {
		this.builder = builder;
		this.childContainer = childContainer;
		this.expandBtn = expandBtn;
	}

	@Override
	public void onClick(View v) {
		final long start = PerformanceTimer.start();
		if (childContainer.getVisibility() == View.VISIBLE) {
			expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
			childContainer.setVisibility(View.GONE);
			// On collapse the activity is also told, via collapseChildTree, about the hidden
			// container; expanding only shows it again and fetches nothing.
			builder.activity.collapseChildTree(childContainer);
		} else {
			expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
			childContainer.setVisibility(View.VISIBLE);
		}
		PerformanceTimer.end(start);
	}
}
