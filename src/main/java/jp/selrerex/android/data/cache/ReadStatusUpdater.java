/*
 * Collects per-provider read/unread changes into ReadStatusGroup batches and drains them on a
 * background ReadUpdateThread. getInstance caches one updater per provider number and destroys all
 * of them when the session ID changes. update validates its arguments and calls execute, which
 * queues the mail and starts a worker only when none is running; otherwise the running worker
 * picks the new group up from the shared mMails queue, which is guarded by its own monitor.
 */
package jp.selrerex.android.data.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class ReadStatusUpdater {

	/**
	 * Session that the instances cached in sInstances belong to; it is null until the first
	 * getInstance call.
	 */
	private static String sSessionId = null;

	/** プロバイダNo */
	private volatile int mProviderNo;

	/** 実行状態 */
	boolean mSearching;

	/** 処理対象の所持メール一覧 */
	private volatile List mMails;

	/** ExecutorService インスタンス */
	private ExecutorService mExecutorService;

	/** インスタンズ保持 */
	private static Map sInstances = null;

	/**
	 * コンストラクタ
	 * 
	 * @param providerNo
	 *            プロバイダNo
	 */
	private ReadStatusUpdater(int providerNo) {
		// Instances are created only through getInstance, which keeps one per provider number.
		super();
		mProviderNo = providerNo;
		mMails = new ArrayList();
		mExecutorService = null;
		mSearching = false;
	}

	/**
	 * 既読フラグ更新対象となるメールを登録する
	 * 
	 * @param newMail
	 *            既読メール
	 */
	private void registerMailToLast(MailMessage newMail) {

		// Three passes run over the queue, newest group first. Pass one drops the ID from a
		// same-folder group with the opposite state. Pass two returns if a same-folder group with
		// the same state already holds it. Pass three appends it to a matching group, or else a
		// new group is created. Example: with {A, read, [m1]} queued, m1 arriving unread empties
		// and removes that group, and {A, unread, [m1]} is appended.
		synchronized (mMails) {

			// メールツリーを走査して同IDのメールがあれば既読更新対象から除外する
			for (int i = mMails.size() - 1; i >= 0; i--) {
				ReadStatusGroup group = (ReadStatusGroup) mMails.get(i);

				// フォルダあるかチェック
				if (!group.getFolderId().equals(newMail.getFolderId())) {
					continue;
				}

				// MessageIdリストの検索
				List messageIdList = group.getMessageIdList();
				int j = messageIdList.indexOf(newMail.getMessageId());

				// 同一IDのメールが既に存在する場合、既読、未読状態が一致していなければリストからIDを削除
				if (j != -1) {
					// 既に未読状態の同一IDのメールが存在しているときは処理しない
					if (group.isRead() != newMail.isRead()) {
						messageIdList.remove(j);

						// もしMessageIdリストがなくなったらリストも削除
						if (messageIdList.size() == 0) {
							// An emptied group is removed so the worker is never handed a group
							// without IDs from this path.
							mMails.remove(i);
						}

						// 既読フラグが異なり、かつ同一IDがあるときは他にあり得ない
						break;
					}
				}
			}

			// 一旦既読フラグ更新対象のメールを除外した後で、同一IDを登録できるものがあるかチェック
			for (int i = mMails.size() - 1; i >= 0; i--) {
				ReadStatusGroup group = (ReadStatusGroup) mMails.get(i);

				// フォルダが一致するか
				if (!group.getFolderId().equals(newMail.getFolderId())) {
					continue;
				}

				// 同一IDのメールが存在するかチェック
				int j = group.getMessageIdList().indexOf(newMail.getMessageId());
				if (j != -1) {
					// 既読フラグが一致しているなら処理をしなくてもよい
					if (group.isRead() == newMail.isRead()) {
						// This state is already queued for the ID, so adding it again would send a
						// duplicate request.
						return;
					}
				}
			}

			// 既存のグループがある場合は追加して実行対象に加える
			for (int i = mMails.size() - 1; i >= 0; i--) {
				ReadStatusGroup group = (ReadStatusGroup) mMails.get(i);

				// フォルダが一致するか
				if (!group.getFolderId().equals(newMail.getFolderId())) {
					continue;
				}

				// フラグが一致するか
				if (group.isRead() != newMail.isRead()) {
					continue;
				}

				// グループがあれば追加して実行対象に加える
				group.getMessageIdList().add(newMail.getMessageId());

				return;
			}

			// ここまで来たらフォルダが一致するグループがなかったので追加登録
			ReadStatusGroup newgroup = new ReadStatusGroup(this);
			newgroup.setFolderId(newMail.getFolderId());
			newgroup.setRead(newMail.isRead());
			newgroup.addMessageId(newMail.getMessageId());
			mMails.add(newgroup);
		}
	}

	/**
	 * 既読フラグ更新対象のメールを取得する
	 * 
	 * @return 既読フラグ更新対象のメール
	 */
	final ReadStatusGroup getMailsFromFirst() {

		synchronized (mMails) {
			ReadStatusGroup group = null;

			if (mMails.size() == 0) {
				group = null;
			} else {
				group = (ReadStatusGroup) mMails.get(0);
				mMails.remove(0);
			}

			return group;
		}
	}

	/**
	 * 既読フラグ更新対象のメールリストから最初のメールを削除する
	 */
	private void removeMailsFromFirst() {
		synchronized (mMails) {
			mMails.remove(0);
		}
	}

	/**
	 * 既読フラグ更新対象のメール数を取得する
	 * 
	 * @return 既読フラグ更新対象のメール数
	 */
	private int getMailsCount() {
		synchronized (mMails) {
			return mMails.size();
		}
	}

	/**
	 * 既読フラグ更新対象のメール一覧を消去する
	 */
	final void clearMails() {
		// Drops every pending group; destroy and the worker's session and service-unavailable
		// handlers call it.
		synchronized (mMails) {
			mMails.clear();
		}
	}

	/**
	 * 既読フラグ更新を実行する
	 * 
	 * @param app
	 *            SelrerexApplicationインスタンス
	 * @param action
	 *            Webアクセスアクション
	 * @param sid
	 *            セッションID
	 * @param mail
	 *            メール
	 */
	private void execute(SelrerexApplication app, MailService action,
			String sid, MailMessage mail) {

		// Testing and setting mSearching under the updater's monitor keeps two concurrent callers
		// from both starting a worker. In its normal path, the worker clears the flag under the
		// same monitor.
		synchronized (this) {
			// 実行中の場合メールを追加して既読更新対象と共に実行対象を保持
			if (mSearching) {
				registerMailToLast(mail);
				return;
			}

			// ここまで来ているということは既読更新処理を新しくしなければいけない
			// 更新対象となるメールを一旦登録
			registerMailToLast(mail);
			mSearching = true;

			// 実行スレッド処理
			mExecutorService = Executors.newSingleThreadExecutor();
			try {
				mExecutorService.submit(new ReadUpdateThread(this, app, action,
						sid, mProviderNo));
			} finally {
				mExecutorService.shutdown();
			}
		}

		return;
	}

	/**
	 * ReadStatusUpdaterのインスタンスを取得する
	 * 
	 * @param sessionId
	 *            セッションID
	 * @param providerNo
	 *            プロバイダNo
	 * @return インスタンス
	 */
	public synchronized static ReadStatusUpdater getInstance(String sessionId,
			int providerNo) {

		// 引数チェック
		if (StringUtils.isEmpty(sessionId)) {
			throw new IllegalArgumentException();
		}

		// The whole method is static synchronized, so lookup, creation and session resets are
		// serialized across callers.
		if (sInstances == null) {
			sInstances = new HashMap();
		}

		// セッションが違う場合は全て破棄
		if (!sessionId.equals(sSessionId)) {
			// On a new session ID, every cached updater has its executor stopped and its queue
			// cleared before the map is emptied.
			Collection values = sInstances.values();
			for (Iterator i = values.iterator(); i.hasNext();) {
				ReadStatusUpdater updater = (ReadStatusUpdater) i.next();
				updater.destroy();
			}

			sSessionId = sessionId;
			sInstances.clear();
		}

		// プロバイダ単位でUpdaterインスタンスを保持する
		ReadStatusUpdater updater = null;
		// The int provider number is autoboxed to an Integer key, so equal numbers share one
		// updater within a session.
		if (sInstances.containsKey(providerNo)) {
			updater = (ReadStatusUpdater) sInstances.get(providerNo);
		} else {
			updater = new ReadStatusUpdater(providerNo);
			sInstances.put(providerNo, updater);
		}

		return updater;
	}

	/**
	 * オブジェクトを破棄
	 */
	public void destroy() {

		// 更新スレッドの停止
		if (mExecutorService != null) {
			// shutdownNow interrupts the worker, and its loop checks the interrupt flag before
			// each group.
			mExecutorService.shutdownNow();
		}

		clearMails();
	}

	/**
	 * 既読フラグの更新要求をキューに入れる
	 * 
	 * @param app
	 *            SelrerexApplicationインスタンス
	 * @param action
	 *            Webアクセスインスタンス
	 * @param sid
	 *            セッションID
	 * @param serviceItem
	 *            サービス
	 * @param readFlag
	 *            既読フラグ
	 * @param mail
	 *            メール
	 */
	public void update(SelrerexApplication app, MailService action,
			String sid, ServiceItem serviceItem, boolean readFlag,
			MailMessage mail) {

		// 引数チェック
		if (action == null || StringUtils.isEmpty(sid) || serviceItem == null
				|| mail == null) {
			// app is not checked here.
			throw new IllegalArgumentException();
		}

		// プロバイダNo確認
		if (mProviderNo != serviceItem.getProviderNo()
				|| mProviderNo != mail.getProviderNo()) {
			// Each updater serves one provider, so a service or mail from another provider is
			// rejected.
			throw new IllegalArgumentException();
		}

		// Readフラグ更新処理
		if (MailUtils.needUpdateToRead(serviceItem, readFlag, mail)) {
			// After the null checks above, this runs exactly when readFlag is true. The state that
			// gets queued comes from mail.isRead(), not from readFlag.
			execute(app, action, sid, mail);
		}
	}
}
