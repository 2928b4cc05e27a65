package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * The Class SelectEmail3Action.
 */
class SelectEmail3Action implements ActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/** The email3. */
	final String email3;
	
	/**
	 * Instantiates a new select email3 action.
	 *
	 * @param fragment the fragment
	 * @param email3 the email3
	 */
	SelectEmail3Action(CardListFragment fragment, String email3) {
		this.fragment = fragment;
		this.email3 = email3;
	}

	public void onActionFired() {
		// Does nothing when no address selector is attached; otherwise it selects the third
		// address.
		if (fragment.mAddressSelector != null) {
			fragment.mAddressSelector.selectAddress(fragment.createMailSelectResult(email3));
		}
	}
}
