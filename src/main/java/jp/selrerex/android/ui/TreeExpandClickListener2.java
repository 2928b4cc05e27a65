/*
 * Toggles one tree node on click: visible children are hidden and the icon is set to expand;
 * otherwise the children are shown and the icon is set to collapse.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.resources.DrawableIds;

class TreeExpandClickListener2 implements android.view.View.OnClickListener {
	final SitemapActivity activity;
	final ViewGroup child;
	final ImageButton expander;
	final ViewGroup container;
	
	TreeExpandClickListener2(SitemapActivity target, ViewGroup child, ImageButton expander, ViewGroup container){
		this.activity = target;
		this.child = child;
		this.expander = expander;
		this.container = container;
	}
	
	public void onClick(View v) {
		// Only VISIBLE counts as open, so a child left INVISIBLE is expanded on click.
		if (child.getVisibility() == View.VISIBLE) {
			expander.setImageResource(DrawableIds.tree_expand);
			child.setVisibility(View.GONE);
			// Only collapsing calls collapseChildTree on the container; expanding does not call
			// it.
			activity.collapseChildTree(container);
		} else {
			expander.setImageResource(DrawableIds.tree_collapse);
			child.setVisibility(View.VISIBLE);
		}
	}
}
