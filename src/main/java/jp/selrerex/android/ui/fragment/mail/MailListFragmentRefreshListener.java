/*
 * Pull-to-refresh listener that sets the fragment's search condition to mail-list mode and reloads
 * the mail. Every pull therefore reloads in list mode, whatever search mode was set before.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.data.state.SearchCondition;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MailListFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListFragmentRefreshListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		
		fragment.mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
		fragment.doReloadMail();
	}

}
