/*
 * Pull-to-refresh listener for MailListWithSearchFragmentUx. On the first page, it resets the
 * search mode to the mail list and reloads. On later pages, a pull pages back with doPaging(0)
 * instead.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.data.state.SearchCondition;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MailListPullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final MailListWithSearchFragmentUx fragment;
	
	MailListPullRefreshListener(MailListWithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.mIsFirstPage) {
			fragment.mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
			fragment.doReloadMail();
		} else {
			fragment.mNewAction = false;
			fragment.doPaging(0);
		}
	}

}
