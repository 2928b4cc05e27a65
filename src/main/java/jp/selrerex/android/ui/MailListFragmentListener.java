/*
 * Callback from the mail list fragment to MailListActivity. Selecting an item branches on the
 * folder of the shared MailList. Ordinary folders reuse the fragment's intent, retargeted to the
 * mail detail activity. Service drafts fetch the mail for editing by index, and local drafts open
 * the mail edit activity for that index with request code 100. updateListPos forwards the new
 * position and search condition to the detail fragment.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.fragment.MailListCallback;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

class MailListFragmentListener implements MailListCallback {

	final MailListActivity activity;

	MailListFragmentListener(MailListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void finishFragment() {
		activity.finish();
	}

	@Override
	public void updateReadState(MailMessage message) {

	}

	@Override
	public void onSelectItem(Intent intent) {
		long t0 = PerformanceTimer.start();

		MailListResponse data = (MailListResponse)activity.getGlobalObject("MailList");

		// A null MailList counts as an ordinary folder, so the intent goes to the detail screen
		// unchanged apart from its target class.
		if (data == null || data.getMenuId() != FolderType.DRAFT) {
			if (data == null || data.getMenuId() != FolderType.SERVICEDRAFT) {
				// 詳細画面の起動
				SelrerexApplication app = (SelrerexApplication)activity.getApplication();
				Class target = app.dispatchActivity(DispatchActivityType.MAIL_DETAIL_ACTIVITY);
				intent.setClass(activity, target);
				activity.startActivityForResult(intent, MailListActivity.RESULT_FOR_DETAIL);
			} else {
				// 下書きメールの場合は、編集処理を行う
				int cur = intent.getIntExtra("CurrentIndex", -1);
				if (cur != -1) {
					activity.doGetMailDetail(cur);
				}
			}
		} else {
			int cur = intent.getIntExtra("CurrentIndex", -1);
			if (cur != -1) {
				Intent msgIntent = new Intent(activity, activity.mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));

				List<MailMessage> msgList = data.getMailItemList();
				// The index is a position in the shared MailList, so the edit screen gets the
				// provider of that exact mail.
				MailMessage mail = msgList.get(cur);

				msgIntent.putExtra("TargetAccountProviderNo", mail.getProviderNo());
				msgIntent.putExtra("ReplyFwdMode", MailEditActivity.MODE_NORMAL);
				msgIntent.putExtra("CurrentIndex", cur);
				msgIntent.putExtra("ServiceDraft", false);
				msgIntent.putExtra("FromDraftMailList", true);
				activity.startActivityForResult(msgIntent, 100);
			}
		}

		PerformanceTimer.end(t0);
	}


	@Override
	public void updateListPos(int pos) {
		long t0 = PerformanceTimer.start();

		// Without a detail fragment the position update is dropped.
		if (activity.mDetailFragment != null) {
			SearchCondition cond = activity.mListFragment.getSearchCondition();

			Intent updInfo = new Intent();
			updInfo.putExtra("CurrentIndex", pos);
			updInfo.putExtra("SearchCondition", cond);

			activity.mDetailFragment.onDataRequest_ForXlarge(updInfo);
		}

		PerformanceTimer.end(t0);
	}
}
