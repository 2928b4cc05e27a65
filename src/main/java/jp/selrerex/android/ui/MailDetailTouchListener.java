/*
 * Fragment callback for touches on the mail detail pane of MailListActivity. A touch opens the
 * mail at the detail fragment's current index. Drafts go to the mail edit activity with request
 * code 100, and service drafts are fetched for editing through doGetMailDetail. Mail in other
 * folders opens the mail detail activity with the list fragment's search condition. The mIsRunning
 * flag set here blocks further touches while it stays true.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

class MailDetailTouchListener implements MailFragmentCallback   {
	
	final MailListActivity activity;
	
	MailDetailTouchListener(MailListActivity activity)  {
		this.activity = activity;
	}
	
	/**
	 * Only an empty span is timed; the fragment itself is not finished.
	 */
	@Override
	public void finishFragment() {
		long t0 = PerformanceTimer.start();
		PerformanceTimer.end(t0);
	}


	@Override
	public void updateReadState(MailMessage mail) {
		// Do nothing 
	}


	@Override
	public void onTouchEvent(MotionEvent event) {
		long t0 = PerformanceTimer.start();

		// Nothing in this class clears mIsRunning, so touches are ignored until the activity
		// resets the flag.
		if (activity.mIsRunning) {
			// Do nothing 
		} else {
			activity.mIsRunning = true;
			if (activity.isDebugMode()) {
				Log.v("MailListActivity", "Detail Touch Listener running");
			}

			int cur = activity.mDetailFragment.getCurrentIndex();
			// A value of -1 means nothing is selected, and the first mail, index 0, is used
			// instead.
			if (cur == -1) {
				// 未選択時処理 
				cur = 0;
			}
			MailListResponse data = (MailListResponse)activity.getGlobalObject("MailList");
			// The MailList global may be null, so both folder checks guard it; a null list falls
			// through to the detail screen.
			if (data != null && data.getMenuId() == FolderType.DRAFT)	{
				Intent msgIntent = new Intent(activity, activity.mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
				List<MailMessage> msgList = data.getMailItemList();
				MailMessage mail = msgList.get(cur);

				// The edit screen receives the mail's own provider, its index in the shared
				// MailList, ServiceDraft false and FromDraftMailList true.
				msgIntent.putExtra("TargetAccountProviderNo", mail.getProviderNo());
				msgIntent.putExtra("ReplyFwdMode", MailEditActivity.MODE_NORMAL);
				msgIntent.putExtra("CurrentIndex", cur);
				msgIntent.putExtra("ServiceDraft", false);
				msgIntent.putExtra("FromDraftMailList", true);
				activity.startActivityForResult(msgIntent, 100);
				return;
			} else if (data != null && data.getMenuId() == FolderType.SERVICEDRAFT)	{
				// 下書きメールの場合は、編集処理を行う
				activity.doGetMailDetail(cur);
				return;
			} else {
				SearchCondition cond = activity.mListFragment.getSearchCondition();

				// 次のアクティビティを起動
				SelrerexApplication app = (SelrerexApplication)activity.getApplication();
				Intent updInfo = app.createIntent(activity, DispatchActivityType.MAIL_DETAIL_ACTIVITY);
				updInfo.putExtra("CurrentIndex", cur);
				updInfo.putExtra("SearchCondition", cond);

				activity.startActivityForResult(updInfo, MailListActivity.RESULT_FOR_DETAIL);
			}
		}

		PerformanceTimer.end(t0);
	}

	@Override
	public void setActivityResult(int resultCode, Intent data) {
		// Do nothing 
	}
}
