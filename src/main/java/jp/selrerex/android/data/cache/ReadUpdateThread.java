/*
 * Drains ReadStatusUpdater's queue one ReadStatusGroup at a time. For each group it builds a
 * ReadUnreadMailRequest from the session, provider, folder, read state and message IDs, then sends
 * it through MailService. Ordinary failures are logged and the loop moves on. A
 * service-unavailable or session error clears the whole queue and ends the run. The loop also
 * stops when the queue is empty or the thread is interrupted.
 */
package jp.selrerex.android.data.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.access.SessionException;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.ReadUnreadMailRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * 既読変更スレッドクラス
 * 
 */
class ReadUpdateThread extends Thread {

	/** 呼び出し元のUpdater */
	final ReadStatusUpdater updater;

	/** SelrerexApplication インスタンス */
	private SelrerexApplication mApplication;

	/** プロバイダNo */
	private int mProviderNo;

	/** Webアクセスアクション */
	private MailService mAction;

	/** セッションID */
	private String mSessionId;

	/**
	 * コンストラクタ
	 * 
	 * @param app
	 *            SelrerexApplicationエントリ
	 * @param action
	 *            Webアクセスアクション
	 * @param sid
	 *            セッションID
	 * @param providerNo
	 *            サービス番号
	 */
	public ReadUpdateThread(ReadStatusUpdater updater, SelrerexApplication app,
			MailService action, String sid, int providerNo) {
		super();
		this.updater = updater;
		mApplication = app;
		mAction = action;
		mSessionId = sid;
		mProviderNo = providerNo;
	}

	/**
	 * リクエストの作成
	 * 
	 * @param group
	 *            更新対象の同一フォルダグループ
	 * @return リクエスト
	 */
	private ReadUnreadMailRequest createRequest(ReadStatusGroup group) {

		ReadUnreadMailRequest request = new ReadUnreadMailRequest(mSessionId);
		request.setProviderNo(mProviderNo);
		request.setFolderId(group.getFolderId());
		request.setReadFlag(group.isRead());

		// ここでは必要な要素のみを追加
		List messageIdList = group.getMessageIdList();
		for (Iterator i = messageIdList.iterator(); i.hasNext();) {
			String messageId = (String) i.next();
			// A group whose IDs are all empty still yields a request, just one with no message
			// IDs.
			if (!StringUtils.isEmpty(messageId)) {
				request.addMessageId(messageId);
			}
		}

		return request;
	}

	/**
	 * メールをフォルダID毎に分割する
	 * 
	 * @param mails
	 *            メール一覧
	 * @return フォルダID単位でまとめられたMap
	 */
	private Map splitMailsByFolderId(List mails) {

		// The LinkedHashMap keeps folders in the order their first mail appears. Example: mails in
		// folders B, A, B give {B: [1st, 3rd], A: [2nd]}, and mails without a folder ID are
		// dropped.
		Map folders = new LinkedHashMap();
		for (Iterator i = mails.iterator(); i.hasNext();) {
			MailMessage mail = (MailMessage) i.next();

			// フォルダIDが無い場合は不正なメールとして除外
			if (StringUtils.isEmpty(mail.getFolderId())) {
				continue;
			}

			if (!folders.containsKey(mail.getFolderId())) {
				// 該当するフォルダがなければ追加
				folders.put(mail.getFolderId(), new ArrayList());
			}

			// フォルダ内にメールを追加
			List folder = (List) folders.get(mail.getFolderId());
			folder.add(mail);
		}

		return folders;
	}

	/**
	 * 既読メールを更新する
	 * 
	 * @param group
	 *            更新グループ
	 * @throws ServiceUnavailableException
	 *             メンテ中エラー
	 * @throws ResponseException
	 *             レスポンスエラー
	 */
	private void updateMailsToRead(ReadStatusGroup group)
			throws ServiceUnavailableException, ResponseException {

		// 処理対象を抜き出し
		ReadUnreadMailRequest request = createRequest(group);

		// 既読メール更新
		try {
			// The exception is logged and rethrown unchanged, so run() decides how to react to its
			// type.
			mAction.setReadUnreadMail(request);
		} catch (ApplicationException e) {
			// セッション確認は上位にまかす
			Log.w(getClass().getSimpleName(),
					"Exception occurred. updateMailsToRead() th try failed. "
							+ e.getMessage());
			throw e;
		}
	}

	/**
	 * セッション有効性チェック
	 * 
	 * @return セッションが有効であればtrue
	 */
	private boolean validateSession() {
		// どちらかで既にnullチェックを行っているのでnullチェックは省略
		if (mApplication == null) {
			return false;
		}
		// The session is valid only when the application's login session is non-empty and equals
		// the ID this worker was created with.
		String loginSession = mApplication.getLoginSession();
		return !StringUtils.isEmpty(loginSession)
				&& mSessionId.equals(loginSession);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		// 実行中フラグを立てる
		updater.mSearching = true;
		// 処理対象の更新対象を取り出し
		ReadStatusGroup group = updater.getMailsFromFirst();

		// スレッド中断、メール一覧無しの場合はスレッド停止
		while (!(Thread.currentThread().isInterrupted()) && group != null) {

			// Each pass handles a group already removed from the queue, so a group that fails is
			// not retried.
			try {
				// 下記のcatch節を成立させるためのもので、実行はされない
				if (false) {
					throw (InterruptedException) null;
				}
				if (false) {
					throw (SessionException) null;
				}
				// ＊＊＊＊＊メイン処理＊＊＊＊＊
				updateMailsToRead(group);
				// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
			} catch (InterruptedException e) {
				// 中断と同等だが、スレッドインタラプトの場合はこちら
				return;
			} catch (ServiceUnavailableException e) {
				// サービス利用不可エラーは回復不可能なので
				// 全てのメール情報を破棄
				synchronized (updater) {
					updater.clearMails();
				}

				Log.w(getClass().getSimpleName(),
						"InvalidSessionException occurred.");
				// Clearing mSearching lets the next update call start a fresh worker instead of
				// queuing for one that has ended.
				updater.mSearching = false;
				return;
			} catch (SessionException e) {
				// セッションが無効の場合、全処理を終了
				// セッションが無効になっているのでこの状態では何をやってもエラーが帰ってくる
				// よって全ての処理をクリアし、戻る

				synchronized (updater) {
					updater.clearMails();
				}

				Log
						.w(getClass().getSimpleName(),
								"SessionException occurred.");
				updater.mSearching = false;
				return;
			} catch (Exception e) {
				// その他のエラーはログ出力のみ
				Log.w(getClass().getSimpleName(), "Exception occurred. "
						+ e.getMessage());
			}

			// 処理対象の更新対象を取り出し
			synchronized (updater) {
				// Taking the next group and setting mSearching happen together under the updater's
				// monitor, as in execute. Either execute sees true and queues for this loop, or it
				// sees false and starts a new worker.
				group = updater.getMailsFromFirst();
				if (group != null) {
					updater.mSearching = true;
				} else {
					updater.mSearching = false;
				}
			}
		}
	}
}
