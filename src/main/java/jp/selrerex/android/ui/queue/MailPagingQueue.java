/*
 * Splits the mail list of a response into page-sized requests for the bodies of messages that load
 * asynchronously. The page size comes from PagingSettings for the response's provider. Each page
 * that holds at least one async-body message becomes one MailListRequest carrying only those
 * message IDs. The new listener keeps the original response for later events.
 */
package jp.selrerex.android.ui.queue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailPagingQueue extends MailListTaskQueue {
	
	protected MailPagingQueue(Activity activity, DataAccessController dao) {
		super(activity, dao);
	}

	public static MailPagingQueue createTaskQueue(Activity activity,
			DataAccessController dao) {
		return new MailPagingQueue(activity, dao);
	}

	@Override
	protected ArrayList initilizeCreateRequests(MailListResponse orgResponse,
			MailListAdapter adapter) {
		long start = PerformanceTimer.start();
		this.orgResponse = orgResponse;
		ArrayList result = new ArrayList();
		PagingSettings settings = PagingSettings.getInstance();
		int listNum = orgResponse.getProviderNo();
		int pageNo = orgResponse.getPrev();
		int unreadCount = orgResponse.getPagingCount();
		int count = orgResponse.getMailItemList().size();
		int pagingSize = settings.getPaging(listNum, "mailListAsyncGetSize");
		int allCount = orgResponse.getTotalCount();
		String sessionId = orgResponse.getSessionId();
		FolderType menuId = orgResponse.getMenuId();
		String folderId = orgResponse.getFolderId();
		MailType searchType = MailType.UNKNOWN;
		// The protocol is chosen from the response URL; when none matches, no requests are built
		// and an empty list is returned, but the listener is still replaced.
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgResponse.getUrl());
		List mailList = orgResponse.getMailItemList();
		if (protocol != null) {
			PerformanceTimer.debug("Service protocol is not null");
			// Ceiling division: 25 mails with a paging size of 10 give 2 full pages, plus 1 page
			// for the remainder of 5, so 3 pages; a paging size of zero throws
			// ArithmeticException.
			int pageSize = count / pagingSize;
			int pageMod = count % pagingSize;
			pageSize += pageMod > 0 ? 1 : 0;
			for (int pageNum = 0; pageSize > pageNum; pageNum++) {
				ArrayList messageList = new ArrayList();
				int end = (pageNum + 1) * pagingSize;
				int begin = pageNum * pagingSize;
				// The size check stops the last page at the list end, so page 2 of 25 mails covers
				// indexes 20 to 24.
				for (int index = begin; end > index && mailList.size() > index; index++) {
					MailMessage message = (MailMessage) mailList.get(index);
					if (message.isAsyncBody()) {
						messageList.add(message.getMessageId());
					}
					PerformanceTimer.debug("Mail ID:[%s]", message.getMessageId());
				}
				// Pages with no async-body message produce no request, so the result can be
				// shorter than the page count.
				if (messageList.size() == 0) {
					continue;
				}
				MailListRequest pagingRequest = new MailListRequest(
						sessionId, listNum, folderId, menuId, searchType, null);
				// Offset trace: prev 1, paging count 20, and page 2 of a 25-mail list give 1*20 +
				// 2*25 = 70; the count set below is the whole list size on every page.
				pagingRequest.setOffset((pageNo * unreadCount) + (pageNum * count));
				pagingRequest.setCount(count);
				pagingRequest.setMessageIds(messageList);
				// The time zone is attached only when the app's time zone type passes
				// checkMailTimeZone.
				if (checkMailTimeZone()) {
					pagingRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
				}
				result.add(pagingRequest);
			}
		} else {
			PerformanceTimer.debug("Service protocol is null");
		}
		// This queue is a MailListTaskQueue, so the list-queue constructor is chosen and events go
		// through MailEventRunnable on this queue's activity.
		eventListner = new MailTaskEventListener(this);
		eventListner.setOrgResponse(this.orgResponse);
		PerformanceTimer.end(start);
		return result;
	}
}
