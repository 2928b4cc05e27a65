/*
 * Completion callback for mail search pages queued on a SearchMailTaskQueue. Success flags the
 * response by the request's page number and posts it to the fragment as MAIL_SEARCH_MAIL. Cancel
 * and error restore the saved search condition, close the progress dialog, stop the footer when it
 * is shown, and pass the error to the activity through a rethrowing task.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.NetAccessTask;
import jp.selrerex.android.ui.queue.SearchMailListener;
import jp.selrerex.android.ui.queue.SearchMailTaskQueue;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ValidationException;

class MailSearchPageCallback extends SearchMailListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailSearchPageCallback(MailList2WithSearchFragmentUx fragment, SearchMailTaskQueue queue) {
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
		SearchCondition save = (SearchCondition)fragment.getGlobalObject("MailSearchCondition");
		if (save != null) {
			fragment.mSearchCondition = (SearchCondition)save.copy();
		}
		
		fragment.dismissCustoumNetDialog();
		
		if (fragment.isShowFooterView()) {
			((AutoLoadingView)(fragment.mNextContainer)).startAnimation(false);
			((AutoLoadingView)(fragment.mNextContainer)).setEnable(false);
		}
		
		BaseActivity activity = ((BaseActivity)fragment.getActivity());
		
		if (activity != null) {
			NetAccessTask safeTask = new MailSearchErrorTask(this, aEx);

			activity.runTask(MessageCodes.MAIL_SEARCH_MAIL, aReq, safeTask);
		}
	}

	@Override
	public void onSucessfull(ServerRequest aReq, ServerResponse aRes) {
		// The dialog is closed before the activity check, so it closes even when the fragment is
		// detached.
		fragment.dismissCustoumNetDialog();
		
		BaseActivity bact = (BaseActivity)fragment.getActivity();
		
		if (bact == null) {
			return;
		}
		
		int postTyp = -1;
		
		// The request must be a MailRequest3. Page 1 marks the response as not paged, and any
		// other page, for example 3, as paged. Both branches post MAIL_SEARCH_MAIL, and a null
		// response is posted unchanged.
		if (aRes != null && ((MailRequest3)aReq).getPageNo() == 1) {
			((MailListResponse)aRes).setPage(false);
			postTyp = MessageCodes.MAIL_SEARCH_MAIL;
		} else {
			if (aRes != null) {
				((MailListResponse)aRes).setPage(true);
			}
			postTyp = MessageCodes.MAIL_SEARCH_MAIL;
		}
		
		fragment.postNetAccess(postTyp, aRes);
	}
	
}
