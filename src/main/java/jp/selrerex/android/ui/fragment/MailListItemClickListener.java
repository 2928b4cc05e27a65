/*
 * Handles taps on the mail list. The previous and next rows page the list. A mail row is marked as
 * chosen and then opened in one of three ways: a mail whose body loads asynchronously fetches its
 * body, a mail flagged for skipping fetches its detail, and any other mail goes to the callback as
 * an Intent carrying its index and the search condition.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailMessage;

class MailListItemClickListener implements AdapterView.OnItemClickListener {

	final MailListWithSearchFragment fragment;
	
	
	MailListItemClickListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {

        long startPerf = PerformanceTimer.start();
        ListView listView = (ListView)parent;

		// The paging rows are matched by identity and act only while visible; mNewAction is
		// cleared first, and doPaging gets 0 for previous and 1 for next.
		if (view == fragment.mPrevContainer) {
			if (view.getVisibility() == View.VISIBLE) {
				fragment.mNewAction = false;
				fragment.doPaging(0);
			}
		} else if (view == fragment.mNextContainer) {
			if (view.getVisibility() == View.VISIBLE) {
				fragment.mNewAction = false;
				fragment.doPaging(1);
			}
		} else {
            // クリックされたアイテムが正常値か確認する。
            int pos = fragment.getPosition(listView, position);
            // getPosition maps the list position to a data index; any index outside the adapter's
            // range is ignored.
            if (pos >= 0 && pos < fragment.mAdapter.getCount()) {

                boolean isDraft = false;
                if (fragment.mData.getMenuId() == FolderType.DRAFT || fragment.mData.getMenuId() == FolderType.SERVICEDRAFT) {
                    isDraft = true;
                }

                MailMessage msg = fragment.mData.getMailItemList().get(pos);
                // Status rows are not treated as mails, so the tap stops here before any row is
                // marked as chosen.
                if(msg instanceof StatusMail){
                	return;
                }

                // アイテムのクリックを設定する。
                fragment.mAdapter.setChoiceDetailMail(pos);
                
                // The checks run in this order, so a mail that needs its body loaded is fetched
                // even if it is also a skip target or a draft.
                if (msg.isAsyncBody()) {
                	fragment.doGetMailBody(pos);
                // スキップ対象か確認
                } else if (fragment.isSkipMail(pos)) {
                    // 詳細を取得する。
                    fragment.doGetMailDetail(pos);
                }
                // 下書きの場合
                else if (isDraft == true) {
                    if (fragment.mInterface != null) {
                        Intent intent = new Intent();
                        // The draft branch sends the same extras as the general branch;
                        // CurrentIndex is an index into mData's mail list.
                        intent.putExtra("CurrentIndex", pos);
                        intent.putExtra("SearchCondition", fragment.mSearchCondition);// 検索条件を設定
                        fragment.mInterface.onSelectItem(intent);
                    }
                }
                // それ以外の場合
                else {
                    if (fragment.mInterface != null) {
                        Intent intent = new Intent();
                        intent.putExtra("CurrentIndex", pos);
                        intent.putExtra("SearchCondition", fragment.mSearchCondition);// 検索条件を設定
                        fragment.mInterface.onSelectItem(intent);
                    }
                }
            }

            PerformanceTimer.end(startPerf);
		}

	}

}
