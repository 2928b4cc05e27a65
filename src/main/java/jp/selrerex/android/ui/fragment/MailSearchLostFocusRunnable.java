/*
 * Runnable that removes focus from the mail list fragment's simple search field when it runs.
 */
package jp.selrerex.android.ui.fragment;

class MailSearchLostFocusRunnable implements Runnable {

	final MailListWithSearchFragment fragment;
	

	MailSearchLostFocusRunnable(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.performOnLostFocus(fragment.mSimpleSearchText);
	}

}
