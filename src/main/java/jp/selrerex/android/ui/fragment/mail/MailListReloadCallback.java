/*
 * Completion callback for reloading one mail at a known list index, queued through a
 * MailTaskQueue. On success, it replaces or removes that entry in the fragment's shared mail list,
 * updates the counts, then redraws the list and refocuses. On failure or cancel, it restores the
 * saved search condition, stops the loading footer and passes the error to the activity through a
 * task that rethrows it.
 */
package jp.selrerex.android.ui.fragment.mail;

import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.NetAccessTask;
import jp.selrerex.android.ui.queue.AutoMailListener;
import jp.selrerex.android.ui.queue.MailTaskQueue;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ValidationException;

class MailListReloadCallback extends AutoMailListener {

	final MailList2WithSearchFragmentUx fragment;
	
	/**
	 * Position in mData's mail list of the mail being reloaded, and that mail's message ID, both
	 * fixed at construction.
	 */
	final int index;
	final String messageId;
	
	MailListReloadCallback(MailList2WithSearchFragmentUx fragment, MailTaskQueue queue, int index, String messageId) {
		super(queue);
		this.fragment = fragment;
		this.index = index;
		this.messageId = messageId;
	}

	@Override
	public void onCancel(ServerRequest aReq) {
		// A cancel becomes a ValidationException so that it takes the same path as a failure.
		doError(aReq, new ValidationException(""));
	}

	@Override
	public void onError(ServerRequest aReq, ApplicationException aEx) {
		doError(aReq, aEx);
	}

	private void doError(ServerRequest aReq, final ApplicationException aEx) {
		fragment.dismissCustoumNetDialog();
		
		if (fragment.mPullToRefreshListView != null) {
			fragment.mPullToRefreshListView.onRefreshComplete();
		}
		
		// Rolls mSearchCondition back to the one saved under MailSearchCondition, if any, so the
		// failed request's condition is not kept.
		SearchCondition save = (SearchCondition)fragment.getGlobalObject("MailSearchCondition");
		if (save != null) {
			fragment.mSearchCondition = (SearchCondition)save.copy();
		}
		
		((AutoLoadingView)(fragment.mNextContainer)).startAnimation(false);
		((AutoLoadingView)(fragment.mNextContainer)).setEnable(false);
		
		BaseActivity activity = ((BaseActivity)fragment.getActivity());
		
		if (activity != null) {
			// The error is wrapped in a task that rethrows it, so it is reported through the
			// activity's runTask.
			NetAccessTask safeTask = new MailListReloadErrorTask(this, aEx);

			activity.runTask(MessageCodes.MAIL_GET_RECV_MAIL, aReq, safeTask);
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onSucessfull(ServerRequest aReq, ServerResponse aRes) {
		int nextFocusIndex = index;
		
		BaseActivity bact = (BaseActivity)fragment.getActivity();
		if (bact == null) {
			return;
		}
		
		fragment.dismissCustoumNetDialog();
		
		((AutoLoadingView)(fragment.mNextContainer)).startAnimation(false);
		((AutoLoadingView)(fragment.mNextContainer)).setEnable(true);
		
		if (aRes != null) {
			if (fragment.mPullToRefreshListView != null) {
				fragment.mPullToRefreshListView.onRefreshComplete();
			}
			
			fragment.setGlobalObject("MailList", fragment.mData);
			
			fragment.mAdapter.setMailList(fragment.mData.getMailItemList());
			
			List<MailMessage> addlist = ((MailListResponse)aRes).getMailItemList();
			
			List<MailMessage> container = fragment.mData.getMailItemList();
			
			// The first returned mail replaces the entry when it is the same message or
			// getNumByMessageId returns -1 for it; otherwise the entry is removed. Example: with 5
			// mails, removing index 4 leaves 4, so focus moves to index 3.
			if (addlist.size() > 0) {
				MailMessage mail1 = addlist.get(0);
				if (mail1.getMessageId().equals(messageId)) {
					container.set(index, mail1);
				}
				else if (fragment.getNumByMessageId(mail1.getMessageId()) == -1) {
					container.set(index, mail1);
				} else {
					container.remove(index);
					
					if (index >= container.size()) {
						nextFocusIndex = container.size()-1;
					}
				}
			}
			else {
				// An empty response also removes the entry, with the same focus clamp.
				container.remove(index);
				if (index >= container.size()) {
					nextFocusIndex = container.size()-1;
				}
			}
			
			
			fragment.mData.setTotalCount(((MailListResponse)aRes).getTotalCount());
			fragment.mData.setUnreadCount(((MailListResponse)aRes).getUnreadCount());
			
			// The list is redrawn and refocused only when mails remain; an empty list goes to
			// noMail instead.
			if (container.size() == 0) {
				fragment.noMail();
			} else {						
				
				fragment.setGlobalObject("MailList", fragment.mData);

				fragment.mAdapter.setMailList(fragment.mData.getMailItemList());
				
				fragment.setPrevNext();
				
				fragment.executeTask();
				
				fragment.execNextPageByReDraw();
				
				fragment.setListPos(nextFocusIndex);
				
			}
		}
	}

}
