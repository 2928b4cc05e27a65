package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.GALContactSearchActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * The Class OpenGalSearchAction.
 */
class OpenGalSearchAction implements ItemActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new open gal search action.
	 *
	 * @param fragment the fragment
	 */
	OpenGalSearchAction(CardListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * GAL社員検索.
	 *
	 */
	public void onActionFired() {
		// The search box is cleared before the GAL search opens. The result returns to the
		// fragment under request code 40.
		if (fragment.mSearchText != null) {
			fragment.mSearchText.setText("");
		}
		Intent intent = new Intent(fragment.getActivity(), GALContactSearchActivity.class);
		fragment.startActivityForResult(intent, CardListFragment.RESULT_FOR_SEARCH);
	}
}
