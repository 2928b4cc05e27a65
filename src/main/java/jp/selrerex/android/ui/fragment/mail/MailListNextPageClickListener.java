/*
 * Click handler for the next-page footer that starts its loading animation, enables it, and then
 * pages forward with doPaging(1).
 */
package jp.selrerex.android.ui.fragment.mail;

import android.view.View;

class MailListNextPageClickListener implements View.OnClickListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListNextPageClickListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		((AutoLoadingView)(fragment.mNextContainer)).startAnimation(true);
		((AutoLoadingView)(fragment.mNextContainer)).setEnable(true);
		fragment.doPaging(1);
	}

}
