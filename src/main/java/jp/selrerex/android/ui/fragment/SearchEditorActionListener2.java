package jp.selrerex.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * ソフトキーボードによる検索操作<br>
 *
 */
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new search editor action listener2.
	 *
	 * @param fragment the fragment
	 */
	SearchEditorActionListener2(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action searches, whatever actionId is. The result tells the editor whether
		// the action was consumed.
		return fragment.doSearchContact();
	}
}
