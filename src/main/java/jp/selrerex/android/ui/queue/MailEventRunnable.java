/*
 * Applies the result of one mail-list fetch task to the shared list held by listener.orgResponse.
 * run picks a handler by event: Sucessfull writes the fetched mails into the list, and Error or
 * Fatal put the failure text into the affected rows. For handled events it then refreshes the
 * adapter if one is set. PagingSettings for the provider decides how rows are found: by message id
 * when bodies load asynchronously, or by an index window derived from the request offset when the
 * list is fetched step by step. The list is edited in place, so the view shows the changes only
 * after notifyDataSetChanged.
 */
package jp.selrerex.android.ui.queue;

import java.util.List;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

/**
 * 現在は専用
 * TODO 使いまわしできないか
 */
class MailEventRunnable implements Runnable {

	/**
	 * Its orgResponse supplies the list being edited. Its tTaskQueue supplies the activity used
	 * for strings and the adapter to refresh.
	 */
	final MailTaskEventListener listener;
	final TaskStatus event;
	final MailListRequest request;
	/**
	 * Result of the fetch; only the success handler reads it.
	 */
	final MailListResponse response;
	final Object[] vars;

	MailEventRunnable(MailTaskEventListener listener, TaskStatus event, MailListRequest request, MailListResponse response, Object... vars){
		this.listener = listener;
		this.event = event;
		this.request = request;
		this.response = response;
		this.vars = vars;
	}

	/**
	 * 例外投げられた時
	 */
	private void onError() {
		long nanoTime = PerformanceTimer.start();

		int provierNo = request.getProviderNo();
		PagingSettings mailSettings = PagingSettings.getInstance();
		// 本文のBody取得がProvierNoごとに設定されているか？
		boolean bodyAsyncType = mailSettings.isAsyncBodyWithProviderNo(provierNo);
		// ステップバイType型か？
		boolean addFlag = mailSettings.isStepbyWithProviderNo(provierNo, "mailListGettingType");
		// メール一覧ArrayList
		List<MailMessage> mailList = listener.orgResponse.getMailItemList();
		// エラーを発生した場合の表示用メール本文
		String failedMessage = listener.tTaskQueue.activity.getString(StringIds2.FailedToMail);

		// Async-body mode is checked first, so it wins when a provider has both settings. Each
		// requested id updates only the first row with that id, and an id with no matching row is
		// ignored.
		if (bodyAsyncType) {
			List<String> messageIds = request.getMessageIds();
			for (String messageId : messageIds) {
				for (int j = 0; j < mailList.size(); j++) {
					if (mailList.get(j).getMessageId().equals(messageId) == true) {
						mailList.get(j).setTextBody(failedMessage);
						break;
					}
				}
			}
		} else if (addFlag) {
			// ページカウント
			int pagingCount = listener.orgResponse.getPagingCount();
			// 前か後かどっちのページかの条件
			int currentLoop = listener.orgResponse.getPrev();
			// リクエストのオフセット位置から、１ページのカウントと、現在のカレントを引き算する
			int startIndex = request.getOffset() - pagingCount * currentLoop;
			// 分割するカウントの幅
			int defaultDevideValue = mailSettings.getPaging(provierNo, "mailListAsyncGetSize");
			// 定義したカウントの幅分をLoopする
			for(int j = 0 ; j < defaultDevideValue && startIndex + j < mailList.size(); j++){
				// Example: offset 45, pagingCount 20 and prev 2 give startIndex 5. With a get size
				// of 4, rows 5 to 8 get the failure text, and the loop stops early if the list
				// ends first.
				mailList.get(startIndex + j).setTextBody(failedMessage);
			}
		}

		PerformanceTimer.end(nanoTime);
	}

	/**
	 * 開始された時
	 */
	private void onStart() {
		long nanoTime = PerformanceTimer.start();

		int provierNo = request.getProviderNo();
		PagingSettings mailSettings = PagingSettings.getInstance();
		// ステップバイType型か？
		boolean addFlag = mailSettings.isStepbyWithProviderNo(provierNo, "mailListGettingType");
		// メール一覧ArrayList
		List<MailMessage> mailList = listener.orgResponse.getMailItemList();

		if (addFlag) {
			// ページカウント
			int pagingCount = listener.orgResponse.getPagingCount();
			// 前か後かどっちのページかの条件
			int currentLoop = listener.orgResponse.getPrev();
			// リクエストのオフセット位置から、１ページのカウントと、現在のカレントを引き算する
			int startIndex = request.getOffset() - pagingCount * currentLoop;
			// 分割するカウントの幅
			int defaultDevideValue = mailSettings.getPaging(provierNo, "mailListAsyncGetSize");
			// 定義したカウントの幅分をLoopする
			for(int j = 0 ; j < defaultDevideValue && startIndex + j < mailList.size(); j++, startIndex++){
				MailMessage item = mailList.get(startIndex + j);
				if(item instanceof StatusMail){
				}
			}
		}

		PerformanceTimer.end(nanoTime);
	}

	/**
	 * 成功した時
	 */
	private void onSucessfull() {
		long nanoTime = PerformanceTimer.start();

		int provierNo = request.getProviderNo();
		PagingSettings mailSettings = PagingSettings.getInstance();
		// 本文のBody取得がProvierNoごとに設定されているか？
		boolean bodyAsyncType = mailSettings.isAsyncBodyWithProviderNo(provierNo);
		// ステップバイType型か？
		boolean addFlag = mailSettings.isStepbyWithProviderNo(provierNo, "mailListGettingType");
		// メール一覧ArrayList
		List<MailMessage> mailList = listener.orgResponse.getMailItemList();
		List<MailMessage> responseMailList = response.getMailItemList();
		if (bodyAsyncType) {
			for(MailMessage item : responseMailList) {
				String mailId = item.getMessageId();
				for(int i = 0; i < mailList.size(); i++) {
					MailMessage messageItem = mailList.get(i);
					if (messageItem.getMessageId().equals(mailId) == true) {
						// The fetched item replaces the row, so the row's selection state is
						// copied onto it first to keep what the user had checked.
						item.setSelected(messageItem.isSelected());
						mailList.set(i, item);
						break;
					}
				}
			}
		} else if( addFlag){
			// ページカウント
			int pagingCount = listener.orgResponse.getPagingCount();
			// 前か後かどっちのページかの条件
			int currentLoop = listener.orgResponse.getPrev();
			// リクエストのオフセット位置から、１ページのカウントと、現在のカレントを引き算する
			int mailSize = request.getOffset() - currentLoop * pagingCount;
			// mailSize is the list index for the next response item. Offset 45, prev 2 and
			// pagingCount 20 start it at 5, and each item advances it by one, so items fill rows
			// 5, 6, 7 and so on in order.
			for(MailMessage item : responseMailList) {
				// 実際にセットするDataSet
				PerformanceTimer.warm("setCount:%d pagingCount:%d", mailSize, pagingCount);
				// An item with status STATUS_NONE ends the copy. Every row from mailSize onward, including
				// unused placeholders, is dropped.
				if(item.getMailStatus() == StatusMail.STATUS_NONE){
					// 終端以降のメールを一覧から取り除く
					while(mailList.size() > mailSize){
						mailList.remove(mailSize);
						PerformanceTimer.debug("Remove targetList. targetList.size():%d", mailList.size());
					}
					break;
				}
				// An index past the end of the list is not appended. The item is dropped and the
				// index still advances.
				if(mailSize >= mailList.size()){
					PerformanceTimer.warm("index%d Subject:%s", mailSize, item.getSubject());
					mailSize++;
					continue;
				}
				mailList.set(mailSize, item);
				mailSize++;
			}
		}

		PerformanceTimer.end(nanoTime);
	}

	@Override
	public void run() {
		long nanoTime = PerformanceTimer.start();

		// A null request skips all handling and the adapter refresh.
		if(request != null){
			switch(event){
			case Start:
				onStart();
				break;
			case Sucessfull:
				onSucessfull();
				break;
			case Fatal:
			case Error:
				onError();
				break;
			// These events return before the adapter refresh and leave the list untouched.
			case Unknown:
			case Finish:
			case Cancel:
				return;
			}

			// Reached only after Start, Sucessfull, Error or Fatal. The refresh lets the view show
			// the rows edited in place above.
			if(listener.tTaskQueue.adapter != null){
				listener.tTaskQueue.adapter.notifyDataSetChanged();
			}
		}
		
		PerformanceTimer.end(nanoTime);
	}
}
