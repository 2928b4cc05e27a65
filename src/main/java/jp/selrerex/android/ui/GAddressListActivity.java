/*
 * Lists global addresses for one provider and runs searches against it. The provider number comes
 * from the launching Intent; when GASearchActivity returns a TripleKey, onActivityResult builds a
 * SearchKeyRequest and starts net access with status 100, which doNetAccess routes to
 * searchAddress, where the provider's URI picks the Exchange or Notes service. postNetAccess
 * stores the returned list, pushes it into the adapter and shows a result-count alert. The
 * provider number and the last list are kept in the application's instance store across
 * recreation, and taps, or the confirm key when isGalaho() is true, take focus off the search
 * field.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.ProviderSearchInfo;
import jp.selrerex.android.data.state.TripleKey;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.GroupListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.AddressListResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.SearchKeyRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * GA画面
 */
public class GAddressListActivity extends TimerBaseActivity {

	/**
	 * When the extra is absent mProviderNo becomes -1.
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	/** メールアドレス選択時の結果キー */
	public static final String RESULT_SELECT_MAIL = "SelectedMailAddress";
	/** 検索時の結果受け取り用 */
	public static final int RESULT_FOR_ADVANCED_SEARCH = 10;

	/**
	 * The same status id links startNetAccess, doNetAccess and postNetAccess for the global
	 * address search.
	 */
	public static final int STATUS_SEARCH_GLOBAL_ADDRESS = 100;

	TextView mSearchText;
	int mProviderNo;

	GroupListAdapter mAdapter;

	private ListView mListView;
	/**
	 * The last search result; null until a search returns entries or a saved list is restored, and
	 * it is what onSaveInstanceState stores.
	 */
	private List mSearchList;

	GestureDetector mTapDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.gaddress);
		setInstanceDataName();

		mProviderNo = getIntent().getIntExtra(PROVIDER_NO_KEY, -1);

		// The adapter starts with no data; lists are supplied later through setGlobalAddressList.
		mAdapter = new GroupListAdapter(this, null, getScaleLevel());

		// onTouchEvent uses this to tell taps apart so it can drop focus from the search field.
		mTapDetector = new GestureDetector(new TapGestureListener());

		// 上段の検索
		mSearchText = (TextView) findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Input);
		mSearchText.setHint(StringIds2.GAddress_Search);
		mSearchText.setOnClickListener(new GAddressFocusClickListener(this));
		mSearchText.setOnFocusChangeListener(handleToolbarListener());
		Button searchBtn = (Button) findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Btn);
		searchBtn.setOnClickListener(new GAddressSearchClickListener(this));

		mListView = (ListView) findViewById(IdRes.GAddress_List);
		// Added before setAdapter, as older platform versions require for footers; passing false
		// for isSelectable keeps the padding footer from being tapped.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new GAddressItemClickListener(this));
		mListView.setAdapter(mAdapter);
		mListView.setOnTouchListener(new GAddressTouchListener(this));
		prepareToolbar();
	}

	private void prepareToolbar() {
		ToolbarItem[] items = new ToolbarItem[3];
		// 検索を配置
		items[0] = new ToolbarItem("Search", getResources().getDrawable(DrawableIds.toolbar_ic_search));
		items[0].setActionListener(new GASearchOpenAction(this));
		items[1] = null; // ここには配置しない
		items[2] = null; // ここには配置しない
		addToolbarItems(items);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ProviderSearchInfo saveInfo = new ProviderSearchInfo();
		saveInfo.setProviderNo(mProviderNo);
		// mSearchList is null here if no search has returned entries yet.
		saveInfo.setSearchList(mSearchList);

		mApplication.saveInstance(getClass(), saveInfo);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		ProviderSearchInfo savedInfo = (ProviderSearchInfo) mApplication.restoreInstance(getClass());
		if (null != savedInfo) {
			mProviderNo = savedInfo.getProviderNo();
			mSearchList = savedInfo.getSearchList();
			// Refills the adapter after recreation with the restored list, null included.
			mAdapter.setGlobalAddressList(mSearchList);
		}
	}

	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest req) throws ApplicationException {

		ServerResponse result = null;

		switch (status) {
		case STATUS_SEARCH_GLOBAL_ADDRESS:
			result = searchAddress((SearchKeyRequest) req);
			break;
		default:
			// Any other status is left to the superclass.
			result = super.doNetAccess(status, req);
			break;
		}

		return result;
	}

	/**
	 * Returns null, after logging, when no service item exists for mProviderNo or its URI is
	 * neither "Exchange.do" nor "Notes.do"; doNetAccess passes that null on as the response.
	 */
	private AddressListResponse searchAddress(SearchKeyRequest req) throws ClientException, ServiceUnavailableException, ResponseException {

		AddressListResponse response = null;

		ServiceItem item = getServiceItem(mProviderNo);
		if (null == item) {
			Log.e(getClass().getSimpleName(), String.format("ServiceItem is null providerNo : [%d]", mProviderNo));
		} else {
			String actionUrl = item.getUri();

			if ("Exchange.do".equals(actionUrl)) {
				response = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).searchGlobalAddress(req);
			} else if ("Notes.do".equals(actionUrl)) {
				response = ((NotesService) getDataAccessInstance(NotesService.class)).searchGlobalAddress(req);
			} else {
				Log.e(getClass().getSimpleName(), String.format("Unknown actoin [%s]", actionUrl));
			}
		}

		return response;
	}

	@Override
	protected boolean postNetAccess(int actionId, ServerResponse response) {

		boolean result = false;

		// Only a response the superclass accepts makes this return true, dismiss the dialog and
		// possibly alert; otherwise nothing below runs.
		if (super.postNetAccess(actionId, response)) {
			result = true;

			String title = null;
			String message = null;

			switch (actionId) {
			case STATUS_SEARCH_GLOBAL_ADDRESS:
				AddressListResponse alres = (AddressListResponse) response;
				// A count of 1 uses the singular string and, say, 5 uses the plural with 5
				// formatted in, and isOver appends the over-limit note. A count of 0 or less keeps
				// the previous list in the adapter and shows the no-result message.
				if (0 < alres.getCount()) {
					mSearchList = alres.getAddressList();
					mAdapter.setGlobalAddressList(mSearchList);

					title = getString(StringIds2.Alert_GAddressTitle);
					if (1 == alres.getCount()) {
						message = String.format(getString(StringIds2.GASearch_Result), alres.getCount());
					} else if (1 < alres.getCount()) {
						message = String.format(getString(StringIds2.GASearch_Results), alres.getCount());
					}

					if (alres.isOver()) {
						message += getString(StringIds2.GASearch_ResultOver);
					}
				} else {
					title = getString(StringIds2.Alert_GAddressTitle);
					message = getString(StringIds2.Alert_GAddressNoResult);
				}
				break;
			default:
				break;
			}

			// Dismissed for every action the superclass accepted, not only the search.
			dismissNetDialog();
			// Listview にフォーカスが当たってしまっているのを移動。
			mListView.requestFocus();
			// The alert needs both title and message, so the default branch, which sets neither,
			// shows nothing.
			if (!(StringUtils.isEmpty(title) || StringUtils.isEmpty(message))) {
				showAlert(title, message);
			}
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector is called first, so it sees every event; focus is dropped only when it
		// reports a tap while the search field has focus.
		if (mTapDetector.onTouchEvent(event) && mSearchText.hasFocus()) {
			performOnLostFocus(mSearchText);
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted to the list's message queue, so it runs after onResume has returned.
		mListView.post(new GAddressLostFocusRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RESULT_OK != resultCode) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case RESULT_FOR_ADVANCED_SEARCH:
				TripleKey keydata = (TripleKey) data.getSerializableExtra(GASearchActivity.RESULT_KEY);
				// The request carries the session id and this screen's provider number, with the
				// three keys taken from the returned TripleKey.
				SearchKeyRequest skr = new SearchKeyRequest(getSessionId(), mProviderNo);
				skr.setSearchKey(keydata.getKey1(), keydata.getKey2(), keydata.getKey3());
				// The progress dialog is shown before access starts; postNetAccess dismisses it
				// when the superclass accepts the response.
				showNetDialog(getString(StringIds2.NetDialog_GlobalAddress));
				startNetAccess(STATUS_SEARCH_GLOBAL_ADDRESS, skr);
				super.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ガラホの決定キーで検索欄のフォーカスを外す
		if (event.getAction() == KeyEvent.ACTION_UP) {
			// Only key-up counts, so one press drops focus once; the event still goes to the
			// superclass afterwards.
			if (mApplication.isGalaho() && isConfirmKey(event.getKeyCode())) {
				if (mSearchText.hasFocus()) {
					performOnLostFocus(mSearchText);
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

}
