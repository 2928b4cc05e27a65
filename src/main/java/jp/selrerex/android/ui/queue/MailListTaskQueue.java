/*
 * Turns the first page of a mail list into follow-up MailListRequests that fetch the rest.
 * initilizeCreateRequests stores the response and resolves the service protocol from its URL. In
 * step-by mode it pads the list with loading placeholders and splits the missing count into offset
 * windows; in async-body mode it batches the listed message ids. It also builds the
 * MailTaskEventListener that createTask attaches to each task, and MailListExecutor reads the
 * protocol stored there, so tasks are fully wired only after initilizeCreateRequests has run.
 */
package jp.selrerex.android.ui.queue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * メール一覧用タスクキュー
 */
public class MailListTaskQueue extends AdapterTaskCreator<MailListRequest, MailRequest3, MailListResponse, MailListAdapter> {

	/** アクティビティ */
	final Activity activity;

	/**
	 * Used by MailListExecutor to look up the service for protocol.
	 */
	final DataAccessController controller;

	/**
	 * コンストラクタ
	 */
	protected MailListTaskQueue(Activity activity, DataAccessController c) {
		this.activity = activity;
		this.controller = c;
	}

	/**
	 * パブリックコンストラクタ
	 */
	public static MailListTaskQueue createTaskQueue(Activity activity, DataAccessController c) {
		return new MailListTaskQueue(activity, c);
	}

	/** 元メール一覧レスポンス */
	protected MailListResponse orgResponse = null;

	/** 実行するサービスプロトコル */
	protected Class protocol = null;

	/** イベントリスナー */
	protected MailTaskEventListener eventListner = null;


	/**
	 * モコなびをアクセスするTimeZoneの関係で出す
	 * @return
	 */
	protected boolean checkMailTimeZone() {
		// True only for time zone types 2 and 3. Requests built while it is true carry the default
		// time zone.
		int isMconavi =SelrerexApplication.getTimeZoneType();
		if(2 == isMconavi || 3 == isMconavi){
			return true;
		}
		return false;
	}


	@Override
	protected RequestTask createTask() {
		long nanoTime = PerformanceTimer.start();
		// Attaches whatever eventListner holds at this moment; initilizeCreateRequests replaces it
		// on each call.
		RequestTask<MailListRequest, MailListResponse> task = new StatusCheckOperation();
		task.setActionExecutor(new MailListExecutor(this));
		task.setOnGetTaskEventListner(eventListner);
		PerformanceTimer.end(nanoTime);
		return task;
	}


	/**
	 * リクエスト同士の比較
	 * @param beforeObj
	 * @param afterObj
	 * @return
	 */
	@Override
	protected boolean equalsRequestObject(MailListRequest beforeObj, MailListRequest afterObj){
		long nanoTime = PerformanceTimer.start();
		// Offset, message ids and time zone are not compared, so requests that differ only in
		// those fields count as equal. A null session or folder id on beforeObj throws
		// NullPointerException.
		boolean result = false;

		// providerNo、１ページ毎のメール数 、ページ数、同じセッションID、同じフォルダIDなら同じ
		// TODO 他に何を見て同じとするのか？、もっと厳密に比較してもいいのでは？
		if (  beforeObj.getProviderNo() == afterObj.getProviderNo()
				&& beforeObj.getPageNo()   == afterObj.getPageNo()
				&& beforeObj.getCount()    == afterObj.getCount()
				&& beforeObj.getSessionId().equals(afterObj.getSessionId())
				&& beforeObj.getFolderId().equals(afterObj.getFolderId()) ){
			result = true;
		}else{
			result = false;
		}
		PerformanceTimer.debug("result:%s", result ? "true" : "false");

		PerformanceTimer.end(nanoTime);
		return result;
	}

	@Override
	protected MailListRequest[] genericsParamsRequestArray(){
		return new MailListRequest[0];
	}


	@Override
	protected ArrayList initilizeCreateRequests(MailListResponse orgRequest, MailListAdapter mailListAdapter){
		long nanoTime = PerformanceTimer.start();

		// Stored first so the listener built at the end gets the same response whose list is
		// padded below.
		this.orgResponse = orgRequest;

		ArrayList<MailListRequest> requests = new ArrayList<MailListRequest>();
		PagingSettings mailSettings = PagingSettings.getInstance();

		// プロバイダナンバー
		int provierNo = orgRequest.getProviderNo();
		// ページNo
		int pageNo = orgRequest.getPrev();
		// RequestのCOUNT（全件表示の時のみページデータ数
		int requestCount = orgRequest.getPagingCount();
		// デフォルトのページデータ数
		int mailCount = orgRequest.getMailItemList().size();
		// １回に取得するサイズ
		int getSize = mailSettings.getPaging(provierNo, "mailListAsyncGetSize");
		// メール一覧全件数
		int totalCount = orgRequest.getTotalCount();
		// ページフラグ(最後ページ)
		boolean isLastPageFlag = false;
		// This is the last page when its nominal end passes the total. For example, pageNo 2,
		// pagingCount 20 and total 55 give 40 + 20 = 60 > 55.
		if((pageNo * requestCount) + requestCount > totalCount){ // (pageNo * requestCount）: ページCOUNTを取得開始位置
			isLastPageFlag = true;
		}
		// セッションID
		String sessionId = orgRequest.getSessionId();
		// メニューID
		FolderType menuId = orgRequest.getMenuId();
		// フォルダID
		String folderId = orgRequest.getFolderId();
		// メールタイプ(未使用)
		MailType mailType = MailType.UNKNOWN;
		// サービスプロトコルを生成(URLから取得)
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgRequest.getUrl());
		// オリジナルのメール一覧アイテムリスト
		List<MailMessage> mailList = orgRequest.getMailItemList();

		if(protocol != null) {
			PerformanceTimer.debug("Service protocol is not null");
			// 本文のBody取得がProvierNoごとに設定されているか？
			boolean bodyAsyncType = mailSettings.isAsyncBodyWithProviderNo(provierNo);
			// ステップバイType型か？
			boolean addFlag = mailSettings.isStepbyWithProviderNo(provierNo, "mailListGettingType");

			// Step-by mode is checked before async-body mode, so a provider with both settings is
			// fetched step by step.
			if (addFlag) {
				PerformanceTimer.debug("step by mail list");
				// 取得中文字列
				String statusMessageString = activity.getString(StringIds2.NowLoading);
				// 最後まとめ取得数
				int requestFinalCount = 0;
				// 足りない件数
				int defict;
				// 入れ物のリクエスト数
				int requestNum;
				// 全件表示の場合の処理
				if (isLastPageFlag) {
					// 全件 - 今回の取得データの終了位置
					defict = totalCount - (pageNo * requestCount + mailCount);
					// （全件 - 今回の取得データの終了位置 / 一回の最高取得数）
					requestNum = (int) Math.ceil(((double) defict) / getSize);
					// 最後の残数クエリ
					requestFinalCount = defict - (requestNum - 1) * getSize;
				} else {
					// 足りない件数
					// （ページデータ数 - 表示されている件数）
					defict = requestCount - mailCount;
					// （欠損件数 / 一回の最高取得数）
					requestNum =  (int) Math.ceil(((double) defict) / getSize);
					// 最後の残数クエリ
					requestFinalCount = defict - (requestNum - 1) * getSize;
				}
				// One placeholder row is appended per missing mail. Each is marked waiting and shows
				// the loading string until MailEventRunnable overwrites it by index. A deficit of
				// zero or less adds none.
				for(int i = 0 ; i < defict ; i++){
					StatusMail virtual = new StatusMail();
					// 取得中状態を付加する
					virtual.setMailStatus(StatusMail.STATUS_WAITING);
					virtual.setSubject(statusMessageString);
					orgRequest.addMailItem(virtual);
				}
				// Last-page example: total 55, pageNo 2, pagingCount 20, 5 rows shown and get size
				// 4 give a deficit of 10, so three requests at offsets 45, 49 and 53 with counts
				// 4, 4 and 2. A middle page with 5 of 20 rows gives counts 4, 4, 4 and 3. A
				// deficit of zero or less makes no requests.
				for(int i = 1 ; i <= requestNum ; i++){
					// リクエストオブジェクトを生成
					MailListRequest request = new MailListRequest(sessionId, provierNo, folderId, menuId, mailType, null);
					// mailCount was measured before the placeholders were added, so offsets begin
					// right after the rows first returned. MailEventRunnable subtracts pagingCount
					// times prev to turn the offset back into a row index.
					int offset = (pageNo * requestCount + mailCount + (i - 1) * getSize);
					PerformanceTimer.debug("offset:%d pagingCount:%d mailCount:%d", offset, requestCount, mailCount);
					request.setOffset(offset);
					if(requestNum == i) { // 最後の処理だったら
						request.setCount(requestFinalCount);
					}else{
						request.setCount(getSize);
					}
					// TimeZone設定
					if(checkMailTimeZone()){
						request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
					}
					// リクエストを登録する
					requests.add(request);
				}
			} else if (bodyAsyncType) {
				PerformanceTimer.debug("asyncBody by mail list");
				// If the first row does not load its body asynchronously, no requests are made.
				// The method returns before the listener setup below, so eventListner keeps its
				// earlier value.
				if (mailList.size() > 0 && mailList.get(0).isAsyncBody() == false) {
					return requests;
				} else {
					// ここでRequest(Getsize分)、メールのID設定。
					int asyncCount = (mailCount / getSize) + ((mailCount % getSize) > 0 ? 1 : 0);
					// リクエスト作成ループ
					for(int i = 0 ; i < asyncCount; i++){
						List<String> messageIds = new ArrayList<String>();
						for (int j = i * getSize; (i + 1) * getSize > j && mailList.size() > j; j++) {
							MailMessage mailMessage = mailList.get(j);
							messageIds.add(mailMessage.getMessageId());
							PerformanceTimer.debug("Mail ID:[%s]", mailMessage.getMessageId());
						}
						// リクエストオブジェクトを生成
						MailListRequest request = new MailListRequest(sessionId, provierNo, folderId, menuId, mailType, null);
						request.setOffset(pageNo * requestCount + i * mailCount);
						request.setCount(mailCount);
						// Replies are matched back to rows by these ids, not by offset.
						request.setMessageIds(messageIds);
						// TimeZone設定
						if(checkMailTimeZone()){
							request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
						}
						// リクエストを登録する
						requests.add(request);
					}
				}
			} else {
				// Neither mode is set, so no requests are made, but the listener below is still
				// built.
				PerformanceTimer.debug("unknown type");
			}
		} else {
			PerformanceTimer.debug("Service protocol is null");
		}

		// リスナー設定
		this.eventListner = new MailTaskEventListener(this);
		// Rebuilt on every call, including when protocol was null and no requests were made.
		eventListner.setOrgResponse(this.orgResponse);

		PerformanceTimer.end(nanoTime);
		return requests;
	}

	@Override
	protected ArrayList initilizeCreateRequests(MailRequest3 orgRequest, MailListAdapter mailListAdapter){
		// This queue takes only a MailListResponse as input; this entry point always throws.
		throw new RuntimeException();
	}
}
