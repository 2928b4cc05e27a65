/*
 * Handles taps on the mail list. Visible previous and next footer rows page the list. Other rows
 * are mapped to a mail index that triggers a body fetch, a detail fetch or a hand-off of the index
 * and search condition to the host interface. Row taps are timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailMessage;

class MailListItemClickListener implements AdapterView.OnItemClickListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListItemClickListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		long start = PerformanceTimer.start();

		ListView listView = (ListView)parent;
		boolean isDraft = false;
		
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
			// getPosition converts the list view position into an index into mData's mail list,
			// and any result outside 0 to count-1 is ignored.
			position = fragment.getPosition(listView, position);
			
			if (position >= 0 && position < fragment.mAdapter.getCount()) {
				
				if (!((MailListActivity)fragment.getActivity()).isTablet()) {
					fragment.stopOperation();
				}

				if (fragment.mData.getMenuId() == FolderType.DRAFT || fragment.mData.getMenuId() == FolderType.SERVICEDRAFT) {
					isDraft = true;
				}

				MailMessage vo = fragment.mData.getMailItemList().get(position);
				
				// Status rows cannot be opened; returning here also skips PerformanceTimer.end, so
				// no time is recorded for them.
				if (vo instanceof StatusMail) {
					return;
				} else {
					fragment.mAdapter.setChoiceDetailMail(position);
					
					// Checked in order: a mail with an async body fetches its body, a skipped mail
					// fetches its details, and otherwise the host gets the index. The draft and
					// non-draft branches send the same extras.
					if (vo.isAsyncBody()) {
						fragment.doGetMailBody(position);
					} else if (fragment.isSkipMail(position)) {
						fragment.doGetMailDetail(position);
					} else if (isDraft) { 
						if (fragment.mInterface != null) {
							Intent data = new Intent();
							data.putExtra("CurrentIndex", position);
							data.putExtra("SearchCondition", fragment.mSearchCondition);
							fragment.mInterface.onSelectItem(data);
						}
					} else {
						if (fragment.mInterface != null) {
							Intent data = new Intent();
							data.putExtra("CurrentIndex", position);
							data.putExtra("SearchCondition", fragment.mSearchCondition);
							fragment.mInterface.onSelectItem(data);
						}
					}
				}
			}
			
			PerformanceTimer.end(start);
		}
	}

}
