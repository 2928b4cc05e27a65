/*
 * On click, tells the form's tab listener which tab index this view stands for.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final EntityObjectFormController form;
	final int tabIndex;

	TabClickListener(EntityObjectFormController form, int tabIndex) {
		this.form = form;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		form.mTabListener.onTabClick(tabIndex);
	}
}
