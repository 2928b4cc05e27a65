package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * The Class OpenCardEditAction.
 */
class OpenCardEditAction implements ItemActionListener {

	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new open card edit action.
	 *
	 * @param fragment the fragment
	 */
	OpenCardEditAction(CardListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 名刺編集を開く.
	 * 
	 */
	public void onActionFired() {
		Intent intent = new Intent(fragment.getActivity(), CardEditActivity.class);
		// No extras are passed. The result returns to the fragment under request code 30, which
		// its onActivityResult must match.
		fragment.startActivityForResult(intent, CardListFragment.RESULT_FOR_SAVECARD);
	}
}
