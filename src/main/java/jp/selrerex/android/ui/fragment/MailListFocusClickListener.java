/*
 * Click handler that passes the clicked view to the mail list fragment's performOnGetForcus
 * handling.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class MailListFocusClickListener implements View.OnClickListener {

	final MailListWithSearchFragment fragment;
	
	
	MailListFocusClickListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.performOnGetForcus(v);
	}

}
