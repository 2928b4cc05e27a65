/*
 * Sets the fragment's search condition back to plain mail-list mode and then reloads the mails, so
 * the reload sees the reset mode.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.view.ActionListener;

class ResetSearchAndReloadAction implements ActionListener {

	final MailListWithSearchFragment fragment;

	ResetSearchAndReloadAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		
		// 検索モードを戻して再読み込み
		fragment.mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
		fragment.doReloadMail();
	}

}
