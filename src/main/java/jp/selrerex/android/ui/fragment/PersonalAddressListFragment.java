/*
 * Shows the addresses of one AddressHolder in an expandable list, with a search box, toolbar
 * buttons and a menu action sheet. List and search requests pass through the base class's net
 * access: a request is built and startNetAccess is called, doNetAccess runs the matching
 * MssDataAccess call, and postNetAccess loads the result into the adapter and closes the progress
 * dialog. The full list is stored as the global object "AddressListResponse", and getAddressData
 * copies it into mAddressList before the adapter is rebuilt by
 * AddressListManager.createAddressList50. Selection mode, the selected group and child positions,
 * and search results are carried through onSaveInstance and onRestoreInstance.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.AddressListManager;
import jp.selrerex.android.data.state.AddressSelectState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.async.AddressAsyncUtils;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.data.address.MssSearchMode;
import jp.selrerex.common.data.address.MssSearchRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

public class PersonalAddressListFragment extends BaseFragment implements
        NetAccessCallback {
    final static private String TAG = "PersonalAddressListFragment";
    static public final String SELECT_KEY = "AddressSelect";
    static public final String ADDRESS_HOLDER_KEY = "AddressHolder";
    static public final String SELECT_GROUP_POS_KEY = "SelectGroupPos";
    static public final String SELECT_ADDRESS_POS_KEY = "SelectAddressPos";
    static public final String RESULT_MAIL_ADDRESS = "MailAddress";

    /**
     * Same value as ExpandableListView.INVALID_POSITION (-1), so setAddressView treats NO_SELECT
     * as no selection.
     */
    static public final int NO_SELECT = -1;

    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on the search code
     * and on the address view and save codes.
     */
    static public final int RESULT_FOR_SEARCH_KEY = 10;
    static public final int RESULT_FOR_MODIFY_GROUP = 20;
    static public final int RESULT_FOR_ADDERSS_VIEW = 30;
    static public final int RESULT_FOR_SAVE_ADDRESS = 40;

    // メンバ変数

    CardExpandableListAdapter mAdapter;
    ExpandableListView mListView;

    EditText mSearchText;
    private Button mSearchBtn;

    /**
     * Selection mode. It suppresses the group-edit menu and the New toolbar button.
     */
    boolean mSelect = false;

    /**
     * Supplies the folder id for every request and the capability checks (canSearch, canNew,
     * canEditGroup). doGetAddressList and doSearchAddressList read it without a null check.
     */
    AddressHolder mMssHolder;

    AddressViewListener mInterface;
    MailSelectListener mMailAddressSelector;
    GestureDetector mTapDetector;

    boolean mFirstMet = true;

    /**
     * Group and child positions of the selected address, or NO_SELECT. They are set from the
     * request intent, restored state, or reset after returning from the view or save screens.
     */
    int mSelectGroupPos;
    int mSelectAddressPos;

    /**
     * Local copy of the global "AddressListResponse" and its list, refreshed by getAddressData.
     */
    private MssListResponse mAddressData;
    private List mAddressList = null;

    /**
     * Walks group indexes 0 to getGroupCount()-1, so every group of the current adapter ends up
     * collapsed.
     */
    private void collapseAllGroups() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            mListView.collapseGroup(i);
        }
    }

    /**
     * Wraps a chosen mail address under RESULT_MAIL_ADDRESS for a caller awaiting a selection
     * result.
     */
    final Intent createMailSelectResult(String str) {
        Intent result = new Intent();
        result.putExtra(RESULT_MAIL_ADDRESS, str);
        return result;
    }

    /**
     * When the "Mss.do" service entry is absent from the service list, nothing happens: no dialog
     * is shown and no request is sent. Otherwise the response arrives in postNetAccess under
     * ADDRESS_GET_ADDRESS_LIST.
     */
    private void doGetAddressList() {
        List svcList = getServiceList();
        ServiceItem svc = ServiceUtil.getServiceItem(svcList,
                "Mss.do");
        if (svc != null) {
            String sessionId = getSessionId();
            int providerNo = svc.getProviderNo();
            String folderId = mMssHolder.getFolderId();
            MssListRequest request = new MssListRequest(sessionId, providerNo,
                    folderId);
            // The progress dialog opens before the request starts and is closed in postNetAccess
            // once the response is handled.
            showNetDialog(getString(StringIds2.NetDialog_GetAddressList));

            // データ取得起動
            startNetAccess(MessageCodes.ADDRESS_GET_ADDRESS_LIST, request);
        }
    }

    /**
     * Returns false for empty input and leaves the keyboard alone. Otherwise it hides the keyboard
     * and returns whether the search was started. For example, typing "tan" sends an ANY-mode
     * search for "tan".
     */
    final boolean doSearchAction() {
        String searchData = mSearchText.getText().toString();
        if (StringUtils.isEmpty(searchData)) {
            return false;
        }

        // キーボードを表示しないようにする。
        dismissInputMethodKey(mSearchText);

        // 部分一致で取得
        return doSearchAddressList(MssSearchMode.ANY, searchData);
    }

    /**
     * Returns false without any UI change when the "Mss.do" service is missing. It returns true
     * only when the search request has been started. The response is handled in postNetAccess
     * under ADDRESS_SEARCH_ADDRESS_LIST.
     */
    private boolean doSearchAddressList(MssSearchMode mode, String searchData) {
        List svcList = getServiceList();
        ServiceItem svc = ServiceUtil.getServiceItem(svcList,
                "Mss.do");
        if (svc == null) {
            return false;
        }
        String sessionId = getSessionId();
        int providerNo = svc.getProviderNo();
        String folderId = mMssHolder.getFolderId();
        MssSearchRequest request = new MssSearchRequest(sessionId, providerNo,
                folderId, mode, searchData);
        showNetDialog(getString(StringIds2.NetDialog_AddressSearchList));

        // データ取得起動
        startNetAccess(MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST, request);
        return true;
    }

    /**
     * When no global response is stored, mAddressList becomes null and the adapter is rebuilt from
     * null.
     */
    private void getAddressData() {
        mAddressData = (MssListResponse) getGlobalObject("AddressListResponse");
        if (mAddressData != null) {
            mAddressList = mAddressData.getMssList();
        } else {
            mAddressList = null;
        }
    }

    /**
     * Called from doNetAccess. Client, service and response exceptions propagate to the net access
     * caller.
     */
    private MssListResponse getAddressList(MssListRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MssDataAccess accessor = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
        MssListResponse result = accessor.getMssList(request);
        return result;
    }

    /**
     * The menu is hidden only in selection mode or when a non-null holder refuses group edits. A
     * null holder still gets the rename-group item.
     */
    private void prepareMenuActionSheet() {
        // 選択モード時は編集機能は動作しないので表示しない。
        if (mSelect) {
            return;
        }

        // 検索専用など、Holderの性質によっては編集機能が禁止される場合が有るため、その場合は表示しない。
        if (mMssHolder != null && mMssHolder.canEditGroup() == false) {
            return;
        }

        List<ActionItem> items = new ArrayList<ActionItem>(1);
        // グループ名の変更をからメニューに表示
        String title = getString(StringIds2.AddressList_ModifyGroupName);
        ActionItem item = new ActionItem(title);
        item.setActinListener(new PersonalMssHolderLaunchAction(this));
        items.add(item);
        // アクションシートの設定
        setMenuActionSheetItem(items);
    }

    private MssListResponse searchAddressList(MssSearchRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MssDataAccess accessor = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
        MssListResponse result = accessor.searchMssList(request);
        return result;
    }

    /**
     * Does nothing without a listener. With no item, or with both positions equal to NO_SELECT,
     * updateAddress is called; otherwise showAddress is. For example, group 2 and child 5 with a
     * non-null item go to showAddress, while the same item with both positions at -1 goes to
     * updateAddress.
     */
    final void setAddressView(AddressItem item) {
        if (mInterface != null) {
            Intent intent = new Intent();
            if (item != null) {
                intent.putExtra("AddressItem", item);
            }
            intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);

            // 選択状態がリストアのみの場合は、更新する。
            if ((mSelectGroupPos == ExpandableListView.INVALID_POSITION && mSelectAddressPos == ExpandableListView.INVALID_POSITION)
                    || (item == null)) {
                mInterface.updateAddress(intent);
            } else {
                mInterface.showAddress(intent);
            }
        }
    }

    /**
     * Builds three slots: 0 for search, 2 for New, and 1 always left null. Slots whose conditions
     * fail are also passed to addToolbarItems as null.
     */
    private void setToolbarItem() {
        // ツールバーが表示されない場合は何もしない。
        if (getEnableToolbarControl() == false) {
            return;
        }

        // ツールバー設定
        ToolbarItem[] items = new ToolbarItem[3];

        // 探すの設定
        if (mMssHolder != null && mMssHolder.canSearch()) {
            // 検索ホルダーは検索を可能にする。
            items[0] = new ToolbarItem("Search", getResources()
                    .getDrawable(DrawableIds.toolbar_ic_search));
            items[0].setActionListener(new PersonalMssSearchLaunchAction(this));
        } else {
            items[0] = null;
        }

        // 新規作成の設定
        if (mSelect == false
                && (mMssHolder != null && mMssHolder.canNew() == true)) {
            items[2] = new ToolbarItem("New", getResources()
                    .getDrawable(DrawableIds.toolbar_ic_new));
            items[2]
                    .setActionListener(new PersonalEditAddressAction(
                            PersonalAddressListFragment.this));
        } else {
            items[2] = null;
        }

        addToolbarItems(items);
    }

    /**
     * Each non-empty address among email 1, 2 and 3 becomes one action item, in that order. For
     * example, only email 1 and email 3 filled gives a two-item sheet. With no addresses, an alert
     * is shown instead of the sheet.
     */
    final void showAddressSelector(AddressItem item) {
        if (item == null) {
            return;
        }

        String mail1 = item.getEmail1();
        String mail2 = item.getEmail2();
        String mail3 = item.getEmail3();

        ActionSheetDialog dlg = createActionSheet();
        List<ActionItem> items = new ArrayList<ActionItem>(3);
        // メールアドレスを項目として設定。
        ActionItem actionitem;

        if (StringUtils.isEmpty(mail1) == false) {
            actionitem = new ActionItem(mail1);
            actionitem.setActinListener(new Email1SelectAction(this, mail1));
            items.add(actionitem);
        }
        if (StringUtils.isEmpty(mail2) == false) {
            actionitem = new ActionItem(mail2);
            actionitem.setActinListener(new Email2SelectAction(this, mail2));
            items.add(actionitem);
        }
        if (StringUtils.isEmpty(mail3) == false) {
            actionitem = new ActionItem(mail3);
            actionitem.setActinListener(new Email3SelectAction(this, mail3));
            items.add(actionitem);
        }
        if (items.size() > 0) {
            dlg.setActionSheetItems(items);
            dlg.setLogoutButtonEnable(false);
            showActionSheet(dlg);
        } else {
            String title = getString(StringIds2.AddressList_AlertTitle);
            String message = getString(StringIds2.CardList_SearchMailAddresNoData);
            showAlert(title, message);
        }
    }

    /**
     * The editor's result returns as RESULT_FOR_SAVE_ADDRESS, which on RESULT_OK reloads the list
     * from the server.
     */
    final void showEditAddress() {
        Intent intent = new Intent(getActivity(), MssEditActivity.class);
        intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
        startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
    }

    /**
     * Rebuilds the adapter from the cached global response without any network access, then clears
     * focus from the search box.
     */
    private void updateNotify() {
        getAddressData();
        AddressListManager.createAddressList50(mAddressList, mAdapter);
        performOnLostFocus(mSearchText);
    }

    /**
     * Dispatches on the id from MessageCodes.getNetInterfaceId. An unmatched id returns null.
     */
    @Override
    public ServerResponse doNetAccess(int netId, ServerRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        ServerResponse response = null;
        switch (MessageCodes.getNetInterfaceId(netId)) {
        case MessageCodes.ADDRESS_GET_ADDRESS_LIST:
            // アドレスリスト取得
            response = getAddressList((MssListRequest) request);
            break;

        case MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST:
            // アドレスリスト検索
            response = searchAddressList((MssSearchRequest) request);
            break;
        }
        return response;
    }

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_PERSONAL_ADDRESS_LIST;
    }

    /**
     * Uses the views found in onCreateView and the adapter made in onCreate. The footer is added
     * before setAdapter, which older platform versions require for ListView footers.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ExpandableListの設定
        mListView.addFooterView(new PaddingView(getActivity()), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new AddressChildClickListener2(this));
        mListView.setOnGroupClickListener(new AddressGroupClickListener(this));

        // 検索入力エリアの設定
        mSearchText.setHint(StringIds2.AddressList_SimpleSearchHint);
        mSearchText.setOnClickListener(new FocusClickListener(this));
        mSearchText.setOnEditorActionListener(new SearchEditorActionListener(
                this));
        // アクションシートの表示の制御をする。
        mSearchText.setOnFocusChangeListener(handleToolbarListener());
        // 検索ボタンの設定
        mSearchBtn.setOnClickListener(new SearchButtonClickListener(this));

        // 外部リスナーの設定
        mListView.setOnTouchListener(new SearchOutsideTouchListener(this));

        // Toolbar and menu are built here, after the holder and selection mode have been read from
        // their fields.
        setToolbarItem();
        prepareMenuActionSheet();
        updateNotify();
    }

    /**
     * Only RESULT_OK results are acted on, and the superclass always receives the call afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // 検索指定の場合
            if (requestCode == RESULT_FOR_SEARCH_KEY) {
                String key = data
                        .getStringExtra("Result-String");
                MssSearchMode mode = (MssSearchMode) data
                        .getSerializableExtra("ResultMode");

                if (isDebugMode()) {
                    Log.i(TAG, String.format("SearchMode [%s] SearchKey [%s]",
                            mode.toString(), key));
                }

                if (!StringUtils.isEmpty(key)) {
                    doSearchAddressList(mode, key);
                }
                // 成功時は、検索ボックスをクリアする。
                mSearchText.setText("");
            } else if (requestCode == RESULT_FOR_ADDERSS_VIEW
                    || requestCode == RESULT_FOR_SAVE_ADDRESS) {
                // アドレスの詳細表示画面からの戻り
                // もしくは、アドレスの新規作成画面から戻りの場合

                // 表示されていたアイテムがどこか判らないため、基本に戻す。
                mSelectGroupPos = NO_SELECT;
                mSelectAddressPos = NO_SELECT;

                // アドレスリスト更新
                doGetAddressList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this fragment as the handler for both net ids. The adapter must exist before
        // onActivityCreated attaches it to the list.
        super.onCreate(savedInstanceState);

        // 通信リスナーを設定
        addNetAccess(MessageCodes.ADDRESS_GET_ADDRESS_LIST, this);
        addNetAccess(MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST, this);

        // Adapter初期化
        mAdapter = new CardExpandableListAdapter(getActivity(),
                getScaleLevel());

        // タップの判別
        mTapDetector = new GestureDetector(new TapGestureListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The search input and search button both sit inside the CardList_Search container.
        View view = inflater.inflate(LayoutIds.cardlist_fragment, container,
                false);
        mListView = (ExpandableListView) view
                .findViewById(IdRes.CardList_ExpandableList);

        mSearchText = (EditText) (view.findViewById(IdRes.CardList_Search))
                .findViewById(IdRes.Search_Input);
        mSearchBtn = (Button) (view.findViewById(IdRes.CardList_Search))
                .findViewById(IdRes.Search_Btn);

        return view;
    }

    /**
     * Defaults: selection off and both positions NO_SELECT. A missing holder is only logged, and
     * later requests need it.
     */
    public void onDataRequest(Intent data) {
        mSelect = data.getBooleanExtra(SELECT_KEY, false);

        mMssHolder = (AddressHolder) data
                .getSerializableExtra(ADDRESS_HOLDER_KEY);
        if (mMssHolder == null) {
            Log.w(TAG, "Target Holder data is null");
        } else {
            if (isDebugMode()) {
                Log.i(TAG, String.format("AddressType [%s] canNew[%s]",
                        mMssHolder.getType().toString(),
                        Boolean.toString(mMssHolder.canNew())));
            }
        }

        mSelectGroupPos = data.getIntExtra(SELECT_GROUP_POS_KEY, NO_SELECT);
        mSelectAddressPos = data.getIntExtra(SELECT_ADDRESS_POS_KEY, NO_SELECT);
        Log.v(TAG, String.format("set group[%d] child[%d]", mSelectGroupPos,
                mSelectAddressPos));
    }

    /**
     * The address cache is refreshed even without saved state. With state, the list is rebuilt
     * first and the saved search results are laid over it.
     */
    @Override
    public void onRestoreInstance(Serializable saveData) {
        super.onRestoreInstance(saveData);
        getAddressData();
        AddressSelectState state = (AddressSelectState) saveData;
        if (state != null) {
            mSelect = state.isSelect();
            mFirstMet = state.isFirstMet();
            mSelectGroupPos = state.getSelectGroupPos();
            mSelectAddressPos = state.getSelectAddressPos();
            Log.v(TAG, String.format("restore group[%d] child[%d]",
                    mSelectGroupPos, mSelectAddressPos));
            List searchList = state.getSearchResultList();
            AddressListManager.createAddressList50(mAddressList, mAdapter);
            mAdapter.updateSearchList(searchList);
        }
    }

    /**
     * Restarts the async loader with the current global response. Showing the selected address is
     * posted to the list view's queue, so it runs after this lifecycle call returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        MssListResponse data = (MssListResponse) getGlobalObject("AddressListResponse");
        AddressAsyncUtils.start((BaseActivity) getActivity(), mListView,
                mAdapter, data);
        mListView.post(new ShowSelectedAddressRunnable(this));
    }

    @Override
    public Serializable onSaveInstance() {
        AddressSelectState saveData = new AddressSelectState();
        saveData.setSelect(mSelect);
        saveData.setFirstMet(mFirstMet);
        // Stores the adapter's current search result list so onRestoreInstance can put it back
        // with updateSearchList.
        saveData.setSearchResultList(mAdapter.getSearchList());
        saveData.setSelectGroupPos(mSelectGroupPos);
        saveData.setSelectAddressPos(mSelectAddressPos);
        Log.v(TAG, String.format("save group[%d] child[%d]", mSelectGroupPos,
                mSelectAddressPos));
        return saveData;
    }

    /**
     * Search focus is dropped only when the detector reports a tap while the search box has focus.
     * The event always goes on to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mTapDetector.onTouchEvent(event) && mSearchText.hasFocus()) {
            performOnLostFocus(mSearchText);
        }

        return super.onTouchEvent(event);
    }

    /**
     * A null address list skips the cache and adapter update, but the detail view is still reset.
     * A null or empty search result still goes into the adapter and produces a no-result alert.
     * That alert is shown only after the progress dialog is dismissed, and the method always
     * returns true.
     */
    @Override
    public boolean postNetAccess(int netId, ServerResponse response) {
        String title = null;
        String message = null;
        switch (MessageCodes.getNetInterfaceId(netId)) {
        case MessageCodes.ADDRESS_GET_ADDRESS_LIST: {
            // アドレスリストの更新
            MssListResponse result = (MssListResponse) response;
            List list = result.getMssList();
            if (list != null && list.size() >= 0) {
                // 更新されたアドレスリストを更新する。
                setGlobalObject("AddressListResponse", result);
                getAddressData();
                AddressListManager.createAddressList50(mAddressList, mAdapter);

                // 取得成功時には表示をリセットする。
                collapseAllGroups();
                mSearchText.setText("");
            }
            // 表示されていないようにして、改めて一覧表示させる。
            setAddressView(null);

        }
            break;

        case MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST: {
            // アドレスリストの更新
            MssListResponse result = (MssListResponse) response;
            List list = result.getMssList();
            if (list == null || list.size() == 0) {
                title = getString(StringIds2.AddressSearch_SearchTitle);
                message = getString(StringIds2.AddressSearch_SearchNoResult);
            }

            mAdapter.updateSearchList(list);
            // 子要素が開くようにしておく。
            mListView.expandGroup(0);
            // 検索地点にジャンプ
            mListView.requestFocus();
            // 一応クリアしておく。
            setAddressView(null);
        }
            break;
        }
        dismissNetDialog();

        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            showAlert(title, message);
        }
        return true;
    }

    /**
     * Stores the listener for mail address selection, replacing any earlier one.
     */
    public void setMailAddressSelector(MailSelectListener listener) {
        mMailAddressSelector = listener;
    }

    // Listenerの設定
    public void setPersonalAddressListInterface(AddressViewListener listener) {
        mInterface = listener;
    }

}
