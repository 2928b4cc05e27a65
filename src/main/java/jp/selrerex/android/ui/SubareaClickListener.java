/*
 * Click listener that holds one ViewDefinition, and on any click passes that same subarea to the
 * activity's dispatchBy.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.crm.ViewDefinition;

class SubareaClickListener implements View.OnClickListener {
	final SitemapActivity activity;
	final ViewDefinition subarea;
	
	SubareaClickListener(SitemapActivity target, ViewDefinition subarea){
		this.activity = target;
		this.subarea = subarea;
	}
	
	public void onClick(View v) {
		activity.dispatchBy(subarea);
	}

}
