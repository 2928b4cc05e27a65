/*
 * Runs the list fragment's search when the attached view is clicked; the clicked view itself is
 * not used.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class MailSearchClickListener implements View.OnClickListener {

	final MailListWithSearchFragment fragment;
	
	MailSearchClickListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.doSearchAction();
	}

}
