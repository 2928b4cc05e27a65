/*
 * Lets the user select messages from a mail list kept as the global object "MailList", then delete
 * them or mark them read or unread on the server. Two Intent flags decide which toolbar buttons
 * appear, and each button's action goes through a yes/no dialog. actionDelete, actionSetRead and
 * actionSetUnread build a MailRequest3 from the adapter's selected message ids and start a network
 * access tagged with a status code. doNetAccess sends the request to the mail service named by the
 * list's URL. postNetAccess then updates the shared list data, sets a result naming the action and
 * finishes. The adapter's selection is read both before the request and after the response, so it
 * must stay intact until postNetAccess.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.queue.MailListTaskQueue;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * メール削除画面
 */
public class MailDeleteActivity extends TimerBaseActivity {

	/**
	 * Mailデータキー.
	 */
	public static final String PAGE_KEY = "MailListPage";

	/**
	 * Status codes given to startNetAccess and matched in both doNetAccess and postNetAccess.
	 */
	public static final int STATUS_DELETE_MAIL = 10;

	public static final int STATUS_READ_UNREAD__MAIL = 20;

	/** 「既読」「未読」の選択フラグ. */
	protected boolean mSetRead;

	/** 「既読」・「未読」変更の可否. */
	private boolean enableSetReadFlag = false;

	/** 削除の可否. */
	private boolean enableDelete = false;

	/** メール一覧 ListAdapter */
	protected MailListAdapter mAdapter;

	/** 別画面から受け取ったデータ */
	protected MailListResponse mData;

	/** 非同期処理キュー */
	private MailListTaskQueue queue = null;

	// ==============================================================
	// ===== 以下画面ウィジット
	// ==============================================================
	/** mail一覧 ListView */
	private ListView mListView;

	/**
	 * 削除処理 : YES ボタンです
	 */
	final void actionDelete() {
		// 処理関数を呼び出す。
		doDeleteMail();
	}

	/**
	 * 既読処理 : YES ボタンです
	 */
	final void actionSetRead() {
		// 処理関数を呼び出す。
		doSetReadUnreadMail(true);
	}

	/**
	 * 未読処理 : YES ボタンです
	 */
	final void actionSetUnread() {
		// 処理関数を呼び出す。
		doSetReadUnreadMail(false);
	}

	/**
	 * メールを削除する これをコールすると処理はすぐに戻ってくる
	 */
	protected void doDeleteMail() {
		String fId = mData.getFolderId();
		int providerNo = mData.getProviderNo();
		FolderType menuId = mData.getMenuId();
		// The request page is one past the list's previous page value, e.g. getPrev() of 2 gives
		// page 3.
		int page = mData.getPrev() + 1;
		
		//選択中ものを
		List<MailMessage> list = mAdapter.getSelectedItem();
		
		// A null selection sends nothing; unlike doSetReadUnreadMail, there is no separate return
		// for an empty list.
		if (list != null) {
			MailRequest3 req = new MailRequest3(getSessionId(), providerNo, menuId, fId, page);
			for (MailMessage item : list) {
				req.addMessageId(item.getMessageId());
			}
			
			if (isAvailableMailMessageIdAsOffset(providerNo)) {
				// For such providers the server is not asked for a fresh list, and postNetAccess
				// removes the deleted items locally instead of using the response.
				req.setNeedMailList(false);
			}
			
			// 環境設定に応じて取得ステップ数を設定する。
			PagingSettings.setStepByOption(getSelrerexApplication(), req, providerNo);
			
            // 日付項目のタイムゾーンをデバイスのものに合わせるか
            if (checkMailTimeZone()) {
                // Only set when checkMailTimeZone() is true, so dates follow the device zone
                // rather than the request default.
                req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
            
			showNetDialog(getResources().getString(StringIds2.NetDialog_DeleteMail));
			// The progress dialog shown here is dismissed in postNetAccess, but only when the base
			// class accepts the response.
			startNetAccess(STATUS_DELETE_MAIL, req);
		}
	}

	/**
	 * 通信処理を実行する
	 * @param status ステータス
	 * @param req 依頼
	 * @return 結果
	 */
	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest req) throws ApplicationException {
		ServerResponse ret = null;
		// Statuses this screen does not own fall through to the base class.
		switch (status) {
		case STATUS_DELETE_MAIL: {
			ret = deleteMail((MailRequest3) req);
			break;
		}
		//既読未読
		case STATUS_READ_UNREAD__MAIL: {
				ret = setReadUnreadMail((MailRequest3) req);
			 break;
		}
		
		default:
			ret = super.doNetAccess(status, req);
			break;
		}
		return ret;
	}

	/**
	 * BACKキー処理
	 */
	@Override
	protected boolean onBackActionFired() {
		// Clears the selection before the base back handling, matching onKeyDown for the hardware
		// key.
		mAdapter.resetItemSelected();
		return super.onBackActionFired();
	}

	/**
	 * Activity生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.maildelete);
		// Both flags default to false, so without these extras the toolbar slots are left null.
		enableSetReadFlag = getIntent().getBooleanExtra("enableSetReadFlag", false);
		enableDelete = getIntent().getBooleanExtra("canDelete", false);

		// 汎用データの取得
		mData = (MailListResponse) this.getGlobalObject("MailList");

		// マッピングデータの作成
		this.mAdapter = new MailListAdapter(this, mData.getMailItemList(), mData.getMenuId(), true);
		this.mAdapter.setScaleLevel(this.getScaleLevel());

		// コンポーネントの取得・分散
		this.mListView = (ListView) findViewById(IdRes.MailDelete_ListView);
		// リストの一番下に余白用のビュー
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(this.mAdapter);
		mListView.setOnItemClickListener(new MailDeleteItemClickListener(this));
		mListView.setSelection(0);

		// ツールバーの設定
		setToolbarItem();
	}

	/*
	 * (Non Javadoc) SoftKeyイベントの処理. BACKキー押下時に選択中アイテムをクリアする.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// 選択中アイテムをクリアする
			mAdapter.resetItemSelected();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 再読み込みする
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the task queue on every resume, including the first one after onCreate.
		executeTask();
	}

	/**
	 * 結果
	 */
	@Override
	protected boolean postNetAccess(int status, ServerResponse res) {
		boolean val = false;
		// When the base class rejects the response, nothing below runs: no result is set, the
		// dialog stays and the activity stays open.
		if (super.postNetAccess(status, res)) {
			val = true;
			Intent intent = new Intent();

			switch (status) {
			// メール削除
			case STATUS_DELETE_MAIL: {
				if (isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {

					List<MailMessage> mailItemList = mData.getMailItemList();
					List<MailMessage> selectedItem = mAdapter.getSelectedItem();
					int del = 0;
					int unreadCount = 0;
					// Iterates backwards so that each removal shifts only indices already visited.
					// Example: with 5 items where indices 1 and 3 are selected and one of them is
					// unread, del ends at 2 and unreadCount at 1, and the totals drop by 2 and 1.
					for (int i = mailItemList.size() - 1; 0 <= i; i--) {
						MailMessage mailMessage = mailItemList.get(i);
						// Matching relies on MailMessage equality between the adapter's selection
						// and the list entries.
						if (selectedItem.contains(mailMessage)) {
							if(!mailMessage.isRead()){
								unreadCount++;
							}
							mailItemList.remove(mailMessage);
							del++;
						}
					}
					
					mData.setTotalCount(mData.getTotalCount() - del);
					mData.setUnreadCount(mData.getUnreadCount() - unreadCount);
					// Writes the trimmed list back to the global slot so the previous screen can
					// read it.
					setGlobalObject("MailList", mData);
					
					intent.putExtra("ResultAction", "Delete");
					setResult(RESULT_OK, intent);
					
				} else {				
					// Otherwise the server's response replaces the global list outright.
					setGlobalObject("MailList", res);
					intent.putExtra("ResultAction", "Delete");
					setResult(RESULT_OK, intent);
				}

				break;
			}
			//既読未読
			case STATUS_READ_UNREAD__MAIL: {
				// This must run before resetItemSelected below, because it walks the current
				// selection.
				int updated = updateReadUnreadInfo();
				if(mSetRead){
					intent.putExtra("ResultAction", "SetRead");
				}else{
					intent.putExtra("ResultAction", "SetUnRead");
				}
				
				//処理が終わり後選択状態をリセットする
				mAdapter.resetItemSelected();
				// Counts only messages whose flag actually changed, not the number selected.
				intent.putExtra("MODIFIEDCOUNT", updated);
				setResult(RESULT_OK, intent);;
				break;
			}
			default: {
				break;
			}
			}
			dismissNetDialog();
			// Finishes after every accepted response, including unknown statuses that set no
			// result.
			finish();
		}
		return val;
	}

	/**
	 * メール削除要求
	 * @param req
	 * @return
	 */
	private MailListResponse deleteMail(MailRequest3 req)
			throws ClientException, ServiceUnavailableException, ResponseException {
		MailListResponse res = null;
		String url = mData.getUrl();
		// Any other URL leaves res null; a null URL would throw here.
		if (url.equals("Pop.do")) {
			res = ((PopService) getDataAccessInstance(PopService.class)).deleteMail(req);
		} else if (url.equals("Exchange.do")) {
			res = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).deleteMail(req);
		} else if (url.equals("Imap.do")) {
			res = ((ImapActions) getDataAccessInstance(ImapActions.class)).deleteMail(req);
		} else if (url.equals("Notes.do")) {
			res = ((NotesService) getDataAccessInstance(NotesService.class)).deleteMail(req);
		}
		return res;
	}

	/**
	 * メール既読・未読切り替え.
	 * @param setRead 「既読」にする場合はtrue
	 */
	private void doSetReadUnreadMail(boolean setRead) {

        String folderId = mData.getFolderId();
        int providerNo = mData.getProviderNo();
        FolderType menuId = mData.getMenuId();
        int page = mData.getPrev() + 1;

        // 選択された項目を取得
        List<MailMessage> list = mAdapter.getSelectedItem();

        if (list != null) {
            // An empty selection returns before any dialog or request.
            if (list.size() == 0) {// リストが空
                return;
            }

            // Intentに設定する「既読」「未読」設定項目の設定 → 戻るときにも使う
            mSetRead = setRead;

            // mSetRead, assigned just above, is read again in postNetAccess and
            // updateReadUnreadInfo to pick the result action and the new flag.
            MailRequest3 req =
                new MailRequest3(getSessionId(), providerNo, menuId, folderId, page);
            for (MailMessage item : list) {
                req.addMessageId(item.getMessageId());
            }
            // 環境設定に応じて取得ステップ数を設定する。
            PagingSettings.setStepByOption(getSelrerexApplication(), req, providerNo);


            String msg = "";
            // Both branches set mReadFlag to the same value; only the dialog message differs.
            if (mSetRead) {
                // 既読にする場合
                req.mReadFlag = mSetRead;
                msg = getResources().getString(StringIds2.NetDialog_SetReadMail);
            } else {
                // 未読にする場合
                req.mReadFlag = mSetRead;
                msg = getResources().getString(StringIds2.NetDialog_SetUnreadMail);
            }
            
            // 日付項目のタイムゾーンをデバイスのものに合わせるか
            if (checkMailTimeZone()) {
                req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            showNetDialog(msg);
            this.startNetAccess(STATUS_READ_UNREAD__MAIL, req);
        }
    }

	/**
	 * 非同期処理単位の構成。
	 */
	private void executeTask() {

		// 非同期処理キューの取得
		this.queue = (queue == null) ? MailListTaskQueue.createTaskQueue(this,
																		((SelrerexApplication) getApplication()).getDataAccessController())
				: queue;

		// 非同期処理実行
		int taskCount =
				queue.initilizeCreateTasks(this.mData, this.mAdapter);
		// The queue is created on the first call and reused afterwards; tasks run only when
		// initialization produced at least one.
		if (0 < taskCount) {
			queue.executeTask(AppConstants.AsyncTaskExecuteMode());
		}
	}

	/**
	 * メール既読・未読切り替え要求
	 * @param req
	 * @return
	 */
	private MailListResponse setReadUnreadMail(MailRequest3 req) throws ServiceUnavailableException, ResponseException {
		MailListResponse res = null;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			res = ((PopService) getDataAccessInstance(PopService.class)).setReadUnreadMail(req);
		} else if (url.equals("Exchange.do")) {
			res = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).setReadUnreadMail(req);
		} else if (url.equals("Imap.do")) {
			res = ((ImapActions) getDataAccessInstance(ImapActions.class)).setReadUnreadMail(req);
		} else if (url.equals("Notes.do")) {
			res = ((NotesService) getDataAccessInstance(NotesService.class)).setReadUnreadMail(req);
		}
		return res;
	}

	/**
	 * Toolbar
	 */
	private void setToolbarItem(){
		ToolbarItem[] items;
		// The icon interface gets a fourth slot, which this method leaves null; slots 0 to 2 are
		// always assigned below.
		if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
			items = new ToolbarItem[4];
		}
		else {
			items = new ToolbarItem[3];
		}
		
		//既読
		if(enableSetReadFlag){
			// Read and UnRead occupy slots 0 and 1 together and are both driven by the same flag.
			ToolbarItem markReadDelete = new ToolbarItem("Read", getResources().getDrawable(DrawableIds.toolbar_ic_mail_read));
			markReadDelete.setActionListener(new MailReadActionListener(this));
			items[0] = markReadDelete;
			
			//未読
			ToolbarItem markUnreadDelete = new ToolbarItem("UnRead", getResources().getDrawable(DrawableIds.toolbar_ic_mail_unread));
			markUnreadDelete.setActionListener(new MailUnreadActionListener(this));
			items[1] = markUnreadDelete;
		}else{
			// Disabled buttons are passed as null entries, keeping Delete at index 2.
			items[0] = null;
			items[1] = null;
		}
		
		//削除
		if (enableDelete) {
			ToolbarItem itemDeleteItem = new ToolbarItem("Delete", getResources().getDrawable(DrawableIds.toolbar_exec_delete));
			itemDeleteItem.setActionListener(new MailDeleteActionListener(this));
			items[2] = itemDeleteItem;
		} else {
			items[2] = null;
		}
		// The array is passed with any null slots included.
		addToolbarItems(items);
	}
	
	/**
	 * 削除確認ダイアログ
	 */
	final void showDeleteConfirmDialog() {
    	String title = getResources().getString(StringIds2.MailActionList_DeleteConfirmTitle);
        String msg = getResources().getString(StringIds2.MailActionList_DeleteConfirm);
        // The confirm listener receives this activity; the dialog only asks, and the work begins
        // from the action methods.
        showYesNoDialog(title, msg, new MailDeleteConfirmListener(this));
    }
	
	/**
	 * 既読ダイアログ
	 */
    final void showReadConfirmDialog() {
    	String title = getResources().getString(StringIds2.MailActionList_SetreadConfirmTitle);
        String msg = getResources().getString(StringIds2.MailActionList_SetreadConfirm);
        showYesNoDialog(title, msg, new MailSetReadConfirmListener(this));
    }
    
    /**
     * 未読ダイアログ
     */
    final void showUnreadConfirmDialog() {
    	String title = getResources().getString(StringIds2.MailActionList_SetUnreadConfirmTitle);
        String msg = getResources().getString(StringIds2.MailActionList_SetUnreadConfirm);
        showYesNoDialog(title, msg, new MailSetUnreadConfirmListener(this));

    }
    
    /**
     * <pre>
     * -メール既読/未読情報の更新
     * </pre>
     * @return 変更された件数
     */
    private int updateReadUnreadInfo() {
    	// Snapshot of the mode chosen in doSetReadUnreadMail.
    	final boolean isRead = mSetRead;
    	int result = 0;
		List<MailMessage>l = mAdapter.getSelectedItem();
		MailMessage item = null;
		for(Iterator<MailMessage> ite = l.iterator(); ite.hasNext();){
			item = ite.next();
			// Null entries are skipped and not counted.
			if(null != item){
				if(isRead){
					if(!item.isRead()){
						// Example: marking 3 selected messages read when 2 are unread returns 2.
						result++;
					}
				}else{
					if(item.isRead()){
						result++;
					}
				}
				// Every non-null selected item receives the new flag, whether or not it changed.
				item.setRead(isRead);
			}
		}
		
    	return result;
    }
}
