/*
 * Action that asks the mail list fragment's host interface to finish the fragment, and does
 * nothing when no interface is set.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.ui.Action;

class MailListFinishListener implements Action {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListFinishListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {
		if (fragment.mInterface != null) {
			fragment.mInterface.finishFragment();
		}
	}

}
