package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * The Class SelectEmail2Action.
 */
class SelectEmail2Action implements ActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/** The email2. */
	final String email2;
	
	/**
	 * Instantiates a new select email2 action.
	 *
	 * @param fragment the fragment
	 * @param email2 the email2
	 */
	SelectEmail2Action(CardListFragment fragment, String email2) {
		this.fragment = fragment;
		this.email2 = email2;
	}

	public void onActionFired() {
		// Does nothing when no address selector is attached; otherwise it selects the second
		// address.
		if (fragment.mAddressSelector != null) {
			fragment.mAddressSelector.selectAddress(fragment.createMailSelectResult(email2));
		}
	}
}
