/*
 * Lists the folders of a MenuTree passed in the intent and turns a chosen folder into an address
 * pick. doGetContactList builds a ContactRequest for a folder item and starts a network access.
 * doNetAccess then calls getContactList, which picks the Exchange or Notes service from the tree's
 * URL. On success, postNetAccess opens CardListActivity in address-select mode for a result. When
 * that returns a mail address, onActivityResult passes it back to this activity's caller under
 * RESULT_SELECT_MAIL and finishes. mData is set in onCreate and supplies the provider number, URL
 * and menus used by the other methods.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.CardAsyncUtils;
import jp.selrerex.android.ui.view.FolderListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class ContactMenuListActivity extends TimerBaseActivity {

	/** フォルダごと選択の場合 */
	public static final String FOLDER_DATA_KEY = "FolderResponse";

	/** 結果コード メール選択 */
	public static final int RESULT_FOR_SELECT_MAIL = 100;
	/** 結果値キー */
	public static final String RESULT_SELECT_MAIL = "SelectedMailAdress";


	// リスト処理データ
	FolderListAdapter mAdapter;

	// リストオブジェクト
	private ListView mListView;

	/**
	 * Must be set by onCreate before doGetContactList or getContactList runs, since both read it
	 * without a null check.
	 */
	private MenuTree mData;

	/** カードリスト取得要求 */
	public static final int STATUS_GET_CONTACT_LIST = 100;


	/**
	 * コンタクトリストを取得要求を送る
	 */
	final void doGetContactList(FolderItem item) {
		// リクエストの生成
		if ( item != null ) {
			// A null folder item skips this block entirely, so no dialog is shown and no request
			// is sent.
			String userId = getSessionId();
			int providerNo = mData.getProviderNo();
			ContactRequest request = new ContactRequest(userId, providerNo, item.getFolderId(), item.getFolderType());
			CardAsyncUtils.setupAsyncOption(request, this, providerNo);
			// The progress dialog is shown before the request starts and dismissed in
			// postNetAccess.
			showNetDialog(getString(StringIds2.NetDialog_GetContactList));
			startNetAccess(STATUS_GET_CONTACT_LIST, request);
		}
	}

	/**
	 * コンタクトリスト取得の非同期処理を実行
	 */
	private CardPage getContactList(ContactRequest req) throws ClientException, ServiceUnavailableException,
			ResponseException {

		CardPage result = null;
		String url = mData.getUrl();

		// The URL is matched exactly: "Exchange.do" selects ExchangeService, "Notes.do" selects
		// NotesService, and any other value returns null.
		if( url.equals("Exchange.do")) {
			ExchangeService api = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = api.getContactList(req);
		} else if (url.equals("Notes.do")) {
			NotesService api = (NotesService) getDataAccessInstance(NotesService.class);
			result = api.getContactList(req);
		}

		return result;
	}


	@Override
	protected ServerResponse doNetAccess(int requestId, ServerRequest param) throws ApplicationException {

		ServerResponse result = null;
		switch (requestId) {
		// コンタクトリスト取得
		case STATUS_GET_CONTACT_LIST:
			// The cast expects the ContactRequest that doGetContactList builds for this id.
			result = getContactList((ContactRequest)param);
			break;
		default:
			// そのほかは親クラスのメソッドにお任せする
			result = super.doNetAccess(requestId, param);
			break;
		}
		return result;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled, so a cancelled address pick leaves this screen open.
		if( resultCode == RESULT_OK ) {

			switch (requestCode) {
			case RESULT_FOR_SELECT_MAIL:
				// The address comes back under "MailAddress" and is passed on under
				// RESULT_SELECT_MAIL. finish then closes this screen, so the result reaches
				// whoever started it.
				String selectedMailAddress = data.getStringExtra("MailAddress");
				Intent intent = new Intent();
				intent.putExtra(RESULT_SELECT_MAIL, selectedMailAddress);
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cardgrouplist);

		// 引数受け取り
		mData = (MenuTree) getIntent().getSerializableExtra(FOLDER_DATA_KEY);

		// The adapter shows mData's menus at the activity's current scale level.
		mAdapter = new FolderListAdapter(this, mData.getMenus(), getScaleLevel());

		// リスト表示
		mListView = (ListView)findViewById(IdRes.CardGroupList);
		// フッタ追加
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new ContactMenuFolderClickListener(this));
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected boolean postNetAccess(int requestId, ServerResponse response) {
		boolean isSuccess = super.postNetAccess(requestId, response);

		if (isSuccess) {
			switch (requestId) {

			case STATUS_GET_CONTACT_LIST:
				// 戻り値をカードリストへ渡してカードリストに遷移する。
				CardPage resp = (CardPage)response;
				Intent intent = new Intent(this, CardListActivity.class);
				intent.putExtra("Mode", 2);
				intent.putExtra("CardListResponse", resp);
				// With "AddressSelect" true, CardListActivity inflates cardlist_single instead of
				// cardlist.
				intent.putExtra("AddressSelect", true);
				// The request code RESULT_FOR_SELECT_MAIL makes the returned address land in the
				// matching case of onActivityResult.
				startActivityForResult(intent, ContactMenuListActivity.RESULT_FOR_SELECT_MAIL);

				break;
			}
			dismissNetDialog();
		}

		return isSuccess;
	}

}
