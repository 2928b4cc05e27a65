package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 検索ボタンのクリックリスナ
 *
 */
class SearchClickListener implements View.OnClickListener {

	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new search click listener.
	 *
	 * @param fragment the fragment
	 */
	SearchClickListener(CardListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The return value of doSearchContact is ignored here.
		fragment.doSearchContact();
	}
}
