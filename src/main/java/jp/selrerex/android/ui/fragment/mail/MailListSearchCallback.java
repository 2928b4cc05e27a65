/*
 * Completion callback for mail list requests queued on a MailTaskQueue. Success marks the response
 * as a paged result and passes it to the fragment's postNetAccess under MAIL_GET_RECV_MAIL. Cancel
 * and error roll back the search condition, end pull-to-refresh, stop the footer when it is shown,
 * and pass the error to the activity via a rethrowing task.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.NetAccessTask;
import jp.selrerex.android.ui.queue.AutoMailListener;
import jp.selrerex.android.ui.queue.MailTaskQueue;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ValidationException;

class MailListSearchCallback extends AutoMailListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListSearchCallback(MailList2WithSearchFragmentUx fragment, MailTaskQueue queue) {
		super(queue);
		this.fragment = fragment;
	}

	@Override
	public void onCancel(ServerRequest aReq) {
		doError(aReq, new ValidationException(""));
	}

	@Override
	public void onError(ServerRequest aReq, ApplicationException aEx) {
		doError(aReq, aEx);
	}

	private void doError(ServerRequest aReq, final ApplicationException aEx) {
		if (fragment.mPullToRefreshListView != null) {
			fragment.mPullToRefreshListView.onRefreshComplete();
		}
		
		SearchCondition save = (SearchCondition)fragment.getGlobalObject("MailSearchCondition");
		if (save != null) {
			fragment.mSearchCondition = (SearchCondition)save.copy();
		}
		
		// The footer is reset only when isShowFooterView reports it shown, unlike the reload
		// callback, which always resets it.
		if (fragment.isShowFooterView()) {
			((AutoLoadingView)(fragment.mNextContainer)).startAnimation(false);
			((AutoLoadingView)(fragment.mNextContainer)).setEnable(false);
		}
		
		BaseActivity activity = ((BaseActivity)fragment.getActivity());
		
		if (activity != null) {
			NetAccessTask safeTask = new MailListSearchErrorTask(this, aEx);

			activity.runTask(MessageCodes.MAIL_GET_RECV_MAIL, aReq, safeTask);
		}
	}

	@Override
	public void onSucessfull(ServerRequest aReq, ServerResponse aRes) {
		BaseActivity bact = (BaseActivity)fragment.getActivity();
		
		// A detached fragment has no activity, so the response is dropped.
		if (bact == null) {
			return;
		}
		
		int postTyp = MessageCodes.MAIL_GET_RECV_MAIL;
		
		// A null response is still passed to postNetAccess; only a non-null one is flagged as a
		// page.
		if (aRes != null) {
			((MailListResponse)aRes).setPage(true);
		}
		
		fragment.postNetAccess(postTyp, aRes);
	}
	
}
