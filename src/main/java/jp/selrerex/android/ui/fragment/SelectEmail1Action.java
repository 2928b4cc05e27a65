package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * The Class SelectEmail1Action.
 */
class SelectEmail1Action implements ActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/** The email1. */
	final String email1;
	
	/**
	 * Instantiates a new select email1 action.
	 *
	 * @param fragment the fragment
	 * @param email1 the email1
	 */
	SelectEmail1Action(CardListFragment fragment, String email1) {
		this.fragment = fragment;
		this.email1 = email1;
	}

	public void onActionFired() {
		// Does nothing when no address selector is attached; otherwise it selects the first
		// address.
		if (fragment.mAddressSelector != null) {
			fragment.mAddressSelector.selectAddress(fragment.createMailSelectResult(email1));
		}
	}
}
