/*
 * One-shot global layout listener that unregisters itself on its first layout pass of the mail
 * list and then asks the fragment to load the next page.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.view.ViewTreeObserver;

class MailListInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListInitialLayoutListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		fragment.mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.execNextPage();
	}

}
