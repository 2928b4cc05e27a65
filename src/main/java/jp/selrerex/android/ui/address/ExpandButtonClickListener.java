/*
 * Shows or hides a tree node's child container each time its expand button is clicked, and swaps
 * the button image to match. The whole toggle is timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;

class ExpandButtonClickListener implements View.OnClickListener {
	private final AddressTreeNode node;
	private final ViewGroup childContainer;
	private final ImageButton expandButton;
	
	ExpandButtonClickListener(AddressTreeNode node, ViewGroup childContainer, ImageButton expandButton){
		this.node = node;
		this.childContainer = childContainer;
		this.expandButton = expandButton;
	}

	@Override
	public void onClick(View view) {
		long st = PerformanceTimer.start();
		// The container's own visibility decides which way to toggle. Only the collapse path calls
		// the node fragment's collapseChildTree, and it does so after the container is set to
		// GONE.
		if(this.childContainer.getVisibility() == View.VISIBLE){
			this.expandButton.setImageResource(DrawableIds.desktop_tree_expand);
			childContainer.setVisibility(View.GONE);
			node.fragment.collapseChildTree(childContainer);
		} else {
			this.expandButton.setImageResource(DrawableIds.desktop_tree_collapse);
			childContainer.setVisibility(View.VISIBLE);
		}
		PerformanceTimer.end(st);
	}
}
