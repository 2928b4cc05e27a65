/*
 * Runs the fragment's search on any editor action and returns its boolean result as the consumed
 * flag; the action id and key event are not examined.
 */
package jp.selrerex.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class MailSearchEditorActionListener implements TextView.OnEditorActionListener {

	final MailListWithSearchFragment fragment;
	
	MailSearchEditorActionListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		return fragment.doSearchAction();
	}

}
