/*
 * Shows business cards or contacts in an expandable list and runs keyword or directory searches
 * from a search box. onDataRequest reads the mode, the contact page and the select flag from an
 * Intent and creates mAdapter, so it must run before onActivityCreated, which attaches that
 * adapter, wires listeners and calls UpdateNotify to fill the list. A search shows a progress
 * dialog and calls startNetAccess with a MessageCodes code; doNetAccess sends the request to the
 * matching service, and postNetAccess puts the results into the adapter and shows an alert.
 * onSaveInstance and onRestoreInstance carry the mode, view, data, search list and selection
 * through a SelectionState.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.state.DisplayNameMapper;
import jp.selrerex.android.data.state.SelectionState;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.async.CardAsyncUtils;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * The class is its own NetAccessCallback, so doNetAccess and postNetAccess are the request and
 * completion halves of each search it registers in onCreate.
 */
public class CardListFragment extends BaseFragment implements NetAccessCallback {

	private static final String TAG = "CardListFragment";

	/** 画面起動関連 */
	public static final String MODE_KEY = "Mode";
	/**
	 * Extra holding a serialized CardPage; onDataRequest reads it only in the two contact modes,
	 * and every contact search takes its url, provider, folder and menu from that page.
	 */
	public static final String CONTACT_DATA_KEY = "CardListResponse";
	public static final String SELECT_KEY = "AddressSelect"; // 選択モード
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";
	/**
	 * onDataRequest falls back to CARD_MODE when the Intent carries no mode extra.
	 */
	public static final int CARD_MODE = 1; // 名刺表示モード
	public static final int CONTACT_MODE = 2; // 個人連絡先モード
	public static final int GALCONTACT_MODE = 3; // GAL連絡先モード

	/** 結果値 */
	public static final int RESULT_FOR_MODIFY_CARDGROUP = 10; // グループ名修正
	/**
	 * onActivityResult clears the selection and reloads for request codes 10, 20 and 30, and runs
	 * a GAL search for code 40.
	 */
	public static final int RESULT_FOR_CARDVIEW = 20; // 名刺表示
	public static final int RESULT_FOR_SAVECARD = 30; // 名刺登録
	public static final int RESULT_FOR_SEARCH = 40; // 検索

	/**
	 * Marks mSelectGroupPos and mSelectChildPos as having no selection.
	 */
	public static final int NO_SELECT = -1;

	/** カードの表示モード */
	public static final int CARDGROUP_VIEW = 20;
	/**
	 * Values for mCurrentView, which is consulted only in card mode; contact modes always build
	 * the name-bucket list.
	 */
	public static final int CARD50_VIEW = 10;

	/** アダプタ */
	CardListExpandableAdapter mAdapter;

	/**
	 * 個人連絡先の場合はレスポンスが入る
	 */
	CardPage mData;

	/** 現在のデータモード */
	int mMode;

	/** 選択インターフェース */
	AddressSelectListener mAddressSelector = null;

	/** 選択モードかの判定 */
	boolean mSelect = false;

	/** 50音単位 or グループ単位のViewが表示されている。 */
	int mCurrentView = CARD50_VIEW;

	/** 名刺グループ・名刺リスト */
	private List mGroupList;
	/**
	 * In card mode this is the shared "CardList" object, otherwise the list from mData; card
	 * search results are matched against it by card number.
	 */
	private List mCardList;

	/** クリックされたグループ */
	int mSelectGroupPos = -1;

	/** クリックされたグループ内の子INDEX */
	int mSelectChildPos = -1;

	/** 検索入力・検索ボタン */
	EditText mSearchText;
	private Button mSearchBtn;

	/** リスト・拡張リスト */
	ExpandableListView mListView;

	/** 名刺表示インターフェース */
	CardIntentListener mCardListInterface = null;

	/** タップ判定 */
	GestureDetector mTapDetector;

	/** ポーリングチェック */
	private boolean mNeedPollCheck = false;

	/**
	 * Called after onActivityCreated and after OK results for codes 10, 20 and 30, to rebuild the
	 * list from current data, hide the keyboard, run a pending polling check and refresh the card
	 * view.
	 */
	public void UpdateNotify() {

		if (isDebugMode()) {
			Log.v(TAG, "updateNotify");
		}

		// Must come first, because the create methods read mGroupList and mCardList and return
		// without changes when either needed list is null.
		getGlobalObjects();

		// アップデートイベントを処理した場合、
		// 1.名刺情報 再構築
		if (isCardMode()) {
			if (mCurrentView == CARD50_VIEW) {
				createCardList50();
			} else {
				createCardListGroup();
			}
		} else {
			createCardList50();
		}

		// キーボードが出ている場合、非表示にする
		performOnLostFocus(mSearchText);

		// ポーリングチェック
		if (mNeedPollCheck) {
			// Posted to the list view's queue, so the check runs after the current UI work;
			// mNeedPollCheck is set only for contact modes.
			mListView.post(new PollingResponseRunnable(this));
		}

		// 名刺表示を更新
		resetCardView();
	}

	/**
	 * Returns false for empty input without sending a request, and true once a search has started;
	 * in GAL mode the text is used as the display name, with no department.
	 */
	final boolean doSearchContact() {

		String search_text = mSearchText.getText().toString();
		if (StringUtils.isEmpty(search_text)) {
			return false;
		}

		// イベントを処理した場合、キーボードを非表示にする
		dismissInputMethodKey(mSearchText);

		final String sessionId = getSessionId();

		ContactRequest request;
		String netMessage;
		int netMode;
		if (isCardMode()) {
			// 名刺検索
			request = new ContactRequest(sessionId, 0);
			request.setKeyword(search_text);
			netMode = MessageCodes.CARD_SEARCH_CARD;

			netMessage = getString(R.string.NetDialog_SearchCard);
		} else if (isContactListMode()) {
			netMode = MessageCodes.CONTACT_SEARCH_CONTACT;
			netMessage = getString(R.string.NetDialog_SearchContact);

			// Needs mData, which onDataRequest sets for the contact modes.
			request = new ContactRequest(sessionId, mData.getProviderNo(), mData.getFolderId(), mData.getMenuId());
			request.setKeyword(search_text);
		} else if (isGALContactMode()) {
			doSearchGALContact(search_text, null);
			return true;
		} else {
			// Unknown modes throw, matching the check in onActivityCreated.
			throw new RuntimeException("invalid mode:" + mMode);
		}

		// ダイアログを出して、Acsync処理
		showNetDialog(netMessage);
		// The dialog is shown before the request starts, and postNetAccess dismisses it when the
		// response arrives.
		startNetAccess(netMode, request);
		return true;
	}

	/**
	 * Reached from the search box with a null department, or from a search screen result that
	 * supplies both a display name and a department.
	 */
	private void doSearchGALContact(String displayName, String department) {

		String netMessage = getString(R.string.NetDialog_SearchGALContact);
		int netMode = MessageCodes.CONTACT_SEARCH_GALCONTACT;

		ContactRequest request = new ContactRequest(getSessionId(), mData.getProviderNo(), mData.getFolderId(), mData
				.getMenuId());
		request.setSearchDisplayName(displayName);
		request.setSearchDepartment(department);

		// ダイアログを出して、Acsync処理
		showNetDialog(netMessage);
		startNetAccess(netMode, request);
	}

	private CardGroup getCardGroup(int groupNo) {
		return CardConverter.getCardGroup(groupNo, mGroupList);
	}

	/**
	 * Linear scan of the cached list; returns null when no card has that number.
	 */
	private CardItem getCardItemFromList(int cardNo) {

		Iterator itr = mCardList.iterator();
		while (itr.hasNext()) {
			CardItem card = (CardItem) itr.next();
			if (card.getCardNo() == cardNo) {
				return card;
			}
		}
		return null;
	}

	/**
	 * In contact modes a null mData leaves mCardList as it was; mGroupList is loaded only in card
	 * mode.
	 */
	private void getGlobalObjects() {
		if (isCardMode()) {
			// グループ情報
			mGroupList = (List) getGlobalObject("CardGroupList");
			// パブリック名刺情報の取得
			mCardList = (List) getGlobalObject("CardList");
		} else {
			if (mData != null) {
				mCardList = mData.getCardList();
			}
		}
	}

	/**
	 * Swaps each search hit for the cached card with the same number and drops hits that are not
	 * cached; for example, hits 5 and 7 with only 7 cached give [cached 7]. A null response or
	 * list gives an empty list, never null, which postNetAccess needs for its size check.
	 */
	private List getSearchCardList(CardPage response) {
		List cardList = new ArrayList();
		if (response != null) {
			List list = response.getCardList();
			if (list != null) {
				Iterator itr = list.iterator();
				while (itr.hasNext()) {
					CardItem card = (CardItem) itr.next();
					// キャッシュの最新版を取得
					card = getCardItemFromList(card.getCardNo());
					if (card != null) {
						cardList.add(card);
					}
				}
			}
		}
		return cardList;
	}

	private boolean isCardMode() {
		return (mMode == CARD_MODE);
	}

	final boolean isContactListMode() {
		return (mMode == CONTACT_MODE);
	}

	final boolean isGALContactMode() {
		return (mMode == GALCONTACT_MODE);
	}

	/**
	 * The sheet is cleared in every case except card mode in group view; there, select mode
	 * returns before any items are set, and otherwise a single item for renaming groups is set.
	 */
	private void prepareMenuActionSheet() {

		// 名刺でアドレス選択モードの場合表示しない
		// 名刺以外では表示しない
		if (isCardMode() && mCurrentView == CARDGROUP_VIEW) {
			// 名刺グループの表示時のみ表示
		} else {
			setMenuActionSheetItem(null);
			return;
		}
		if (mSelect) {
			return;
		}

		List itemList = new ArrayList(1);
		ActionItem actionItem;
		String strGroupMod = getString(R.string.CardList_ModifyGroupName);
		actionItem = new ActionItem(strGroupMod);
		actionItem.setActinListener(new OpenCardGroupListAction(this));
		itemList.add(actionItem);
		setMenuActionSheetItem(itemList);
	}

	/**
	 * Does nothing when no listener is set; contact modes also pass a ScheduleAction built from
	 * mData.
	 */
	private void resetCardView() {
		if (mCardListInterface != null) {
			Intent intent = new Intent();
			intent.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				// 連絡先の場合キーを渡す
				ScheduleAction action = new ScheduleAction(mData);
				intent.putExtra("Action", action);
			}
			intent.putExtra("ViewMode", 1);
			mCardListInterface.updateCard(intent);
		}
	}

	/**
	 * 個人連絡先の検索
	 */
	private CardPage searchContact(ContactRequest request) throws ClientException, ServiceUnavailableException,
			ResponseException {

		// The url stored in mData picks the Exchange or Notes service; any other url leaves the
		// response null.
		CardPage response = null;
		String url = mData.getUrl();

		// 前画面で渡されたurlに従いサービスクラスを取得
		if (url.equals("Exchange.do")) {
			// Exchange接続
			final ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.searchContact(request);
		} else if (url.equals("Notes.do")) {
			// Notes接続
			final NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.searchContact(request);
		}
		return response;
	}

	/**
	 * GAL連絡先の検索
	 */
	private CardPage searchGALContact(ContactRequest request) throws ClientException, ServiceUnavailableException,
			ResponseException {

		CardPage response = null;
		// Uses the same url dispatch as searchContact, but calls the GAL search method on the
		// chosen service.
		String url = mData.getUrl();

		// 前画面で渡されたurlに従いサービスクラスを取得
		if (url.equals("Exchange.do")) {
			// Exchange接続
			final ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.searchGALContact(request);
		} else if (url.equals("Notes.do")) {
			// Notes接続
			final NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.searchGALContact(request);
		}
		return response;
	}

	/**
	 * Fills three slots: left is always empty, centre and right depend on the mode, and contact
	 * mode leaves all three empty.
	 */
	final void setToolbarItem() {

		if (getEnableToolbarControl()) {

			prepareMenuActionSheet();

			ToolbarItem[] array = new ToolbarItem[] { null, null, null };

			// それぞれの画面で表示アイコンを変更
			if (isCardMode()) {
				int iconId;
				// The icon shows the view you would switch to: the group icon while the
				// name-bucket view is shown, and the other way round.
				if (mCurrentView == CARD50_VIEW) {
					iconId = R.drawable.toolbar_ic_group;
				} else {
					iconId = R.drawable.toolbar_ic_card50;
				}

				/** 中央アイコン */
				ToolbarItem toolbarItem;
				toolbarItem = new ToolbarItem("View", getResources().getDrawable(iconId));
				toolbarItem.setActionListener(new ToggleViewModeAction(this));
				array[1] = toolbarItem;

				/** 右アイコン */
				if (mSelect) {
					array[2] = null;
				} else {
					toolbarItem = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
					toolbarItem.setActionListener(new OpenCardEditAction(this));

					array[2] = toolbarItem;
				}
			} else if (isGALContactMode()) {
				ToolbarItem toolbarItem;
				toolbarItem = new ToolbarItem("Search", getResources().getDrawable(R.drawable.toolbar_ic_search));
				toolbarItem.setActionListener(new OpenGalSearchAction(this));

				array[1] = toolbarItem;
			}

			addToolbarItems(array);
		}
	}

	/**
	 * Adds one item for each of the three email fields that is not empty, in order; a card with no
	 * addresses gets an alert instead of an empty sheet, and a null card does nothing.
	 */
	final void showAddressSelector(CardItem card) {

		if (card == null) {
			return;
		}

		String email1 = card.getEmail1();
		String email2 = card.getEmail2();
		String email3 = card.getEmail3();

		ActionSheetDialog actionDialog = createActionSheet();
		List itemList = new ArrayList(3);
		ActionItem actionItem;

		if (!StringUtils.isEmpty(email1)) {
			actionItem = new ActionItem(email1);
			actionItem.setActinListener(new SelectEmail1Action(this, email1));

			itemList.add(actionItem);
		}
		if (!StringUtils.isEmpty(email2)) {
			actionItem = new ActionItem(email2);
			actionItem.setActinListener(new SelectEmail2Action(this, email2));

			itemList.add(actionItem);
		}
		if (!StringUtils.isEmpty(email3)) {
			actionItem = new ActionItem(email3);
			actionItem.setActinListener(new SelectEmail3Action(this, email3));

			itemList.add(actionItem);
		}

		if (itemList.size() > 0) {
			actionDialog.setActionSheetItems(itemList);
			actionDialog.setLogoutButtonEnable(false);
			showActionSheet(actionDialog);
		} else {
			String title = getString(R.string.CardList_SearchMailAddressTitle);
			String message = getString(R.string.CardList_SearchMailAddresNoData);
			showAlert(title, message);
		}
	}

	/**
	 * Builds the same extras as resetCardView plus the chosen CardItem, and calls showCard instead
	 * of updateCard.
	 */
	final void showCardView(CardItem card) {

		if (mCardListInterface != null) {
			Intent intent = new Intent();
			intent.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				// 連絡先の場合キーを渡す
				ScheduleAction action = new ScheduleAction(mData);
				intent.putExtra("Action", action);
			}
			intent.putExtra("ViewMode", 1);

			// フラグメントに渡すデータ
			intent.putExtra("CardItem", card);

			mCardListInterface.showCard(intent);
		}
	}

	/**
	 * The chosen address is returned under RESULT_MAIL_ADDRESS.
	 */
	final Intent createMailSelectResult(String mailAddress) {
		Intent result = new Intent();
		result.putExtra(RESULT_MAIL_ADDRESS, mailAddress);
		return result;
	}

	/**
	 * Collapses groups by index from zero up to the adapter's current group count.
	 */
	final void collapseAllGroups() {
		int max = mAdapter.getGroupCount();
		for (int i = 0; i < max; i++) {
			mListView.collapseGroup(i);
		}
	}

	/**
	 * Buckets cards by the display name of their key, so keys with the same display name share one
	 * bucket. Cards whose display name matches no bucket are dropped. Groups follow
	 * DisplayNameMapper's key order, and empty buckets are removed before handing data to the adapter.
	 */
	final void createCardList50() {

		if (isDebugMode()) {
			Log.v(TAG, "createCardList50");
		}

		if (mCardList == null) {
			return;
		}

		// Keyed by display name, not by key, so two keys with the same display name reach one
		// list.
		Map childMap = new HashMap(DisplayNameMapper.getKeySize());
		List keyList = DisplayNameMapper.getKeyList();
		Iterator keyItr = keyList.iterator();
		while (keyItr.hasNext()) {
			String key = (String) keyItr.next();
			String display = DisplayNameMapper.getDisplayName(key);
			List childList = new ArrayList();
			childMap.put(display, childList);
		}

		/**
		 * グループに分けずに、50音ソートの情報を作成する
		 */
		CardItem card;
		Iterator itr = mCardList.iterator();
		while (itr.hasNext()) {
			card = (CardItem) itr.next();
			// A card whose key has no bucket gets null from the map and is skipped.
			List childList = (List) childMap.get(DisplayNameMapper.getDisplayName(card.getKey()));
			if (childList != null) {
				childList.add(card);
			}
		}

		// データ件数を持たない場合は表示しない
		List groupList = new ArrayList();
		// This second pass walks the key list again so the groups keep the mapper's order, because
		// the HashMap has no order.
		itr = keyList.iterator();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			String display = DisplayNameMapper.getDisplayName(key);
			List childList = (List) childMap.get(display);
			if (childList != null && childList.size() > 0) {
				groupList.add(display);
			} else {
				childMap.remove(display);
			}
		}
		mAdapter.setData(groupList, childMap);
	}

	/**
	 * Puts cards under the name of their card group, in mGroupList order. Example: groups A(1) and
	 * B(2) with cards in groups 1, 1 and 3 give [A] with two cards; B is empty and dropped, and
	 * the card in group 3 has no group and is skipped. Both lists must be loaded or the adapter
	 * keeps its old data.
	 */
	final void createCardListGroup() {

		if (isDebugMode()) {
			Log.v(TAG, "createCardListGroup");
		}

		if ((mGroupList == null) || (mCardList == null)) {
			return;
		}

		// Groups are keyed by name, so groups with the same name share one list.
		Map childMap = new HashMap(mGroupList.size());
		Iterator itr = mGroupList.iterator();
		while (itr.hasNext()) {
			CardGroup group = (CardGroup) itr.next();
			List childList = new ArrayList();
			childMap.put(group.getGroupName(), childList);
		}

		/**
		 * 名刺グループに対応させる
		 */
		CardItem card;
		itr = mCardList.iterator();
		while (itr.hasNext()) {
			card = (CardItem) itr.next();
			CardGroup group = getCardGroup(card.getGroupNo());
			if (group != null) {
				List childList = (List) childMap.get(group.getGroupName());
				if (childList != null) {
					childList.add(card);
				}
			}
		}

		// データ件数を持たない場合は表示しない
		List groupList = new ArrayList();
		itr = mGroupList.iterator();
		while (itr.hasNext()) {
			CardGroup group = (CardGroup) itr.next();
			String key = group.getGroupName();
			List childList = (List) childMap.get(key);
			if (childList != null && childList.size() > 0) {
				groupList.add(key);
			} else {
				childMap.remove(key);
			}
		}
		mAdapter.setData(groupList, childMap);
	}

	//
	// ネットワーク非同期通信
	//
	@Override
	public ServerResponse doNetAccess(int netCode, ServerRequest requestData) throws ClientException,
			ServiceUnavailableException, ResponseException {

		// The raw code is first mapped through MessageCodes.getNetInterfaceId; a code outside the
		// three cases returns null.
		int netMode = MessageCodes.getNetInterfaceId(netCode);
		CardService service = (CardService) getDataAccessInstance(CardService.class);
		ServerResponse response;

		switch (netMode) {
		case MessageCodes.CONTACT_SEARCH_CONTACT:
			// 個人連絡先
			response = searchContact((ContactRequest) requestData);
			break;
		case MessageCodes.CARD_SEARCH_CARD:
			// 名刺
			response = service.searchCard((ContactRequest) requestData);
			break;
		case MessageCodes.CONTACT_SEARCH_GALCONTACT:
			// GA連絡先
			response = searchGALContact((ContactRequest) requestData);
			break;
		default:
			response = null;
			break;
		}

		return response;
	}

	@Override
	public int getFragmentId() {
		return MessageCodes.FRAGMENT_CARD_LIST;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// フッター用のviewを追加
		mListView.addFooterView(new PaddingView(getActivity()), null, false);
		mListView.setAdapter(mAdapter);

		mListView.setOnChildClickListener(new CardChildClickListener(this));
		mListView.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (isDebugMode()) {
					Log.v(TAG, "onGroupClick " + groupPosition);
				}
				// Returning false leaves the list's default expand and collapse in place.
				return false;
			}
		});

		// ヒントをセット
		int hintId;
		if (isCardMode()) {
			hintId = R.string.CardList_SearchCardTitle;
		} else if (isContactListMode()) {
			hintId = R.string.CardList_SearchContactTitle;
		} else if (isGALContactMode()) {
			hintId = R.string.CardList_SearchGALContactTitle;
		} else {
			throw new RuntimeException("invalid mode:" + mMode);
		}
		mSearchText.setHint(hintId);

		// ツールバーとの連動
		mSearchText.setOnClickListener(new FocusClickListener2(this));

		// クリックで検索開始
		mSearchText.setOnEditorActionListener(new SearchEditorActionListener2(this));
		// The focus listener comes from the base class and links the search box to the toolbar.
		mSearchText.setOnFocusChangeListener(handleToolbarListener());
		mSearchBtn.setOnClickListener(new SearchClickListener(this));

		// Tapping the list hides the keyboard; returning false lets the list still scroll and
		// handle clicks.
		mListView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// ツールバーとの連動
				dismissInputMethodKey(mSearchText);
				return false;
			}
		});

		// toolbarの設定
		setToolbarItem();

		// データ更新
		UpdateNotify();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Results other than RESULT_OK are ignored, but super.onActivityResult is still called.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_MODIFY_CARDGROUP:
			case RESULT_FOR_CARDVIEW:
			case RESULT_FOR_SAVECARD:
				// Saved positions are cleared before the reload, since the rebuilt groups may no
				// longer match them.
				mSelectGroupPos = NO_SELECT;
				mSelectChildPos = NO_SELECT;
				UpdateNotify();
				break;
			// Reads the ResultDisplayName and ResultDepartment extras from the returned Intent.
			case RESULT_FOR_SEARCH:
				// 検索処理
				doSearchGALContact(intent.getStringExtra("ResultDisplayName"), intent
						.getStringExtra("ResultDepartment"));
				break;
			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Registers the same three codes that doNetAccess handles, so their completions come back to
	 * postNetAccess; the tap detector is used by onTouchEvent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ここでcomplete処理のメッセージフィルタを登録
		addNetAccess(MessageCodes.CARD_SEARCH_CARD, this);
		addNetAccess(MessageCodes.CONTACT_SEARCH_CONTACT, this);
		addNetAccess(MessageCodes.CONTACT_SEARCH_GALCONTACT, this);

		// Listener 生成
		mTapDetector = new GestureDetector(new TapGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The input and button are looked up inside the CardList_Search view, so only the
		// include's own Search_Input and Search_Btn are found.
		View layout = inflater.inflate(R.layout.cardlist_fragment, container, false);

		// 名刺一覧
		mListView = (ExpandableListView) layout.findViewById(R.id.CardList_ExpandableList);

		// 検索ウィンドウ(Include Layout)から入力ボックスを取得
		mSearchText = (EditText) layout.findViewById(R.id.CardList_Search).findViewById(R.id.Search_Input);
		// 検索ウィンドウ(Include Layout)からボタンを取得
		mSearchBtn = (Button) layout.findViewById(R.id.CardList_Search).findViewById(R.id.Search_Btn);

		return layout;
	}

	/**
	 * Must be called before onActivityCreated, since it is the only place shown that creates
	 * mAdapter; GAL mode gets a department-column adapter and the other modes a company-column
	 * adapter.
	 */
	public void onDataRequest(Intent intent) {

		mMode = intent.getIntExtra(MODE_KEY, CARD_MODE);

		/**
		 * 各アダプタの設定
		 **/
		// 個人連絡先はデータが別
		if (!isCardMode()) {
			mData = (CardPage) intent.getSerializableExtra(CONTACT_DATA_KEY);
			mNeedPollCheck = true;
		}

		// 名刺のモード
		if (isGALContactMode()) {
			mAdapter = new DepartmentColumnAdapter(this, getActivity(), getScaleLevel());
		} else {
			mAdapter = new CompanyColumnAdapter(this, getActivity(), getScaleLevel());
		}

		// 選択モードの場合、処理が違う場合がある
		mSelect = intent.getBooleanExtra(SELECT_KEY, false);

		// 選択位置の初期化
		mSelectGroupPos = NO_SELECT;
		mSelectChildPos = NO_SELECT;
	}

	/**
	 * A null state is ignored. The rebuild uses the existing mAdapter, and the saved search list
	 * and positions are applied after the rebuild.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRestoreInstance(java.io.Serializable obj) {

		SelectionState state = (SelectionState) obj;
		if (state != null) {
			mMode = state.getMode();

			mSelect = state.isSelect();
			mCurrentView = state.getCurrentView();
			mData = state.getData();

			getGlobalObjects();

			// アップデートイベントを処理した場合、
			// 1.名刺情報 再構築
			if (isCardMode()) {
				if (mCurrentView == CARD50_VIEW) {
					createCardList50();
				} else {
					createCardListGroup();
				}
			} else {
				createCardList50();
			}

			// グループ名・名刺リスト差し替え
			mAdapter.updateSearchList((List) state.getSearchList());

			// 位置保存
			mSelectGroupPos = state.getSelectGroupPos();
			mSelectChildPos = state.getSelectChildPos();

			// toolbarの設定
			setToolbarItem();
		}
	}

	/**
	 * The async load runs only in personal contact mode, while the polling check is posted in
	 * every mode.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (!isCardMode() && !isGALContactMode()) {
			// 非同期処理を開始
			CardAsyncUtils.start((BaseActivity) getActivity(), mListView, mAdapter, mData);
		}

		// ポーリングチェック
		mListView.post(new PollingResponseRunnable(this));
	}

	/**
	 * Saves the same fields that onRestoreInstance reads back, including the adapter's current
	 * search list.
	 */
	@Override
	public java.io.Serializable onSaveInstance() {

		// データを保存
		SelectionState state = new SelectionState();
		state.setMode(mMode);

		state.setSelect(mSelect);
		state.setCurrentView(mCurrentView);
		state.setData(mData);

		// グループ名・名刺リスト保存
		state.setSearchList(mAdapter.getSearchList());

		// 位置保存
		state.setSelectGroupPos(mSelectGroupPos);
		state.setSelectChildPos(mSelectChildPos);

		return state;
	}

	/**
	 * A tap while the search box has focus clears that focus; the event always goes on to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// タップと判定した場合
		if (mTapDetector.onTouchEvent(event)) {
			// フォーカスのある場合、何もなかったことにしてfocus外
			if (mSearchText.hasFocus()) {
				performOnLostFocus(mSearchText);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean postNetAccess(int netCode, ServerResponse response) {

		String title = null;
		String message = null;
		List cardList;

		int netMode = MessageCodes.getNetInterfaceId(netCode);
		switch (netMode) {
		case MessageCodes.CARD_SEARCH_CARD:
			// Card search always replaces the adapter's list, even with no hits, while contact
			// search keeps the current list when nothing is found.
			cardList = getSearchCardList((CardPage) response);
			mAdapter.updateSearchList(cardList);
			if (cardList.size() == 0) {
				title = getString(R.string.CardList_SearchCardTitle);
				message = getString(R.string.CardList_SearchCardNoResult);
			}
			break;
		case MessageCodes.CONTACT_SEARCH_CONTACT:
			// Contact and GAL results are cast and read without a null check.
			cardList = ((CardPage) response).getCardList();
			if (cardList.size() > 0) {
				// リスト変更
				mAdapter.updateSearchList(cardList);
			} else {
				title = getString(R.string.CardList_SearchContactTitle);
				message = getString(R.string.CardList_SearchContactNoResult);
			}
			break;
		case MessageCodes.CONTACT_SEARCH_GALCONTACT:
			CardPage cardPage = (CardPage) response;
			// A count of 1 uses the singular format and a larger count the plural one; for
			// example, a count of 30 gives GASearch_Results with 30. isOver then appends the
			// over-limit text.
			if (cardPage.getCount() > 0) {
				cardList = ((CardPage) response).getCardList();
				// リスト変更
				mAdapter.updateSearchList(cardList);
				title = getString(R.string.Alert_GAddressTitle);
				// メッセージ
				if (cardPage.getCount() == 1) {
					// 処理結果
					message = String.format(getString(R.string.GASearch_Result), cardPage.getCount());
				} else if (cardPage.getCount() > 1) {
					// 処理結果
					message = String.format(getString(R.string.GASearch_Results), cardPage.getCount());
				}

				// 全件数チェック
				if (cardPage.isOver()) {
					message += getString(R.string.GASearch_ResultOver);
				}
			} else {
				title = getString(R.string.Alert_GAddressTitle);
				message = getString(R.string.Alert_GAddressNoResult);
			}
			break;
		default:
		}

		// ダイアログを消す
		dismissNetDialog();

		// ポーリングデータでなければ処理
		if (!existPollingResponse(response)) {
			switch (netMode) {
			case MessageCodes.CARD_SEARCH_CARD:
			case MessageCodes.CONTACT_SEARCH_CONTACT:
			case MessageCodes.CONTACT_SEARCH_GALCONTACT:
				// 名刺表示のアップデート
				mListView.expandGroup(0);
				mListView.setSelection(0);
				mListView.requestFocus();
				resetCardView();
				break;
			default:
				break;
			}

			// An alert appears only when both title and message were set above.
			if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
				showAlert(title, message);
			}
		}

		// Always reports the completion as handled.
		return true;
	}

	/**
	 * The listener may stay null; resetCardView and showCardView check for that.
	 */
	public void setCardListInterface(CardIntentListener listener) {
		mCardListInterface = listener;
	}

	public void setMailAddressSelectorInterface(AddressSelectListener listener) {
		mAddressSelector = listener;
	}

}
