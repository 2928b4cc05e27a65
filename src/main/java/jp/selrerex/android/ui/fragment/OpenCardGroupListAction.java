package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.CardGroupListActivity;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * The Class OpenCardGroupListAction.
 */
class OpenCardGroupListAction implements ActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new open card group list action.
	 *
	 * @param fragment the fragment
	 */
	OpenCardGroupListAction(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 名刺グループ一覧の表示. <br>
	 *
	 */
	public void onActionFired() {
		Intent intent = new Intent(fragment.getActivity(), CardGroupListActivity.class);
		// Opens the group list with mode 60 and request code 10. The result returns to the
		// fragment, so its onActivityResult must match both.
		intent.putExtra("SelectOrModify", CardGroupListActivity.MODIFY_MODE);
		fragment.startActivityForResult(intent, CardListFragment.RESULT_FOR_MODIFY_CARDGROUP);
	}
}
