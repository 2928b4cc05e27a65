/*
 * Abstract base fragment for a list screen with a search box that looks up address entries in an
 * AddressHolder folder through the "Mss.do" service. onDataRequest loads the holder, the search
 * target and the search mode from an Intent. Searches come from the search screen's result, the
 * toolbar or the listeners, and doSearchAddressList branches on mAddressSearchTarget. Parent sends
 * one request for the holder's folder. Child sends one request per child folder, chained through
 * an iterator so that each response in postChildNetAccess triggers the next request. doNetAccess
 * performs each call through MssDataAccess, results land in mAdapter, and resetAddressView reports
 * the current state to the registered listener.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.res.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.SearchState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.HolderType;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.MssViewActivity;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AddressListAdapter2;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.data.address.MssSearchMode;
import jp.selrerex.common.data.address.MssSearchRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/** MSSリスト画面の基底フラグメント */
public abstract class MssListFragment extends BaseFragment
{
	/** 検索範囲 */
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode"; //$NON-NLS-1$
	/** 検索の対象(親フォルダ、子フォルダ) */
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget"; //$NON-NLS-1$
	/** 現在のホルダ */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder"; //$NON-NLS-1$
	/** 選択モードのフラグ */
	public static final String SELECT_KEY = "AddressSelect"; //$NON-NLS-1$

	/** ポップアップの表示モード */
	public static final String ACTION_MODE_KEY = "ActionMode";
	/**
	 * Values for ACTION_MODE_KEY, read in onDataRequest; only MODIFY_GROUP_NAME_MODE makes
	 * prepareMenuActionSheet add the group-name action, and MAIL_SELECT_MODE is the default when
	 * the extra is absent.
	 */
	public static final int MODIFY_GROUP_NAME_MODE = 20;
	public static final int MAIL_SELECT_MODE = 10;

	/** 検索キーの返り値 */
	public static final int RESULT_FOR_SEARCH_KEY = 10;
	/** リスト画面からグループ名編集の返り値 */
	public static final int RESULT_FOR_MODIFY_GROUP = 20;
	/** リスト画面からリスト詳細画面への返り値 */
	public static final int RESULT_FOR_ADDRESS_VIEW = 30;
	/** アドレス編集画面からの返り値 */
	public static final int RESULT_FOR_SAVE_ADDRESS = 40;

	/** アドレス帳からメーラーへの返り値 */
	public static final String RESULT_MAIL_ADDRESS = "MailAddress"; //$NON-NLS-1$

	/**
	 * Sentinel for mSelectPos meaning no list position is remembered; onDataRequest resets the
	 * position to it for every new holder.
	 */
	public static final int NO_SELECT = -1;

	/** 検索の対象 */
	protected HolderType mAddressSearchTarget;

	/** 選択が行われているか否か */
	protected boolean mSelect = false;

	/** アドレスリストアダプタ */
	protected AddressListAdapter2 mAdapter;

	/** 選択位置の退避用 */
	int mSelectPos = NO_SELECT;

	/** アドレスホルダ */
	protected AddressHolder mMssHolder;

	/** 簡易検索範囲 */
	protected MssSearchMode mSearchMode;

	/** アドレス帳選択結果画面 */
	AddressSelectListener2 mAddressSelector;

	/** アドレス入力部分 */
	EditText mSearchEdit;

	/** アドレスリスト */
	protected ListView mListView;

	/** アクションモード */
	private int mActionMode;

	/** 検索コマンドボタン */
	private Button mSearchBtn;

	/** タップのジェスチャーリスナー */
	GestureDetector mTapDetector;

	/** アドレスリスト画面からの通知インターフェイス */
	AddressResultListener mInterface;

	/**
	 * 簡易検索処理＜EditTextのコールバックリスナー＞
	 */
	private View.OnClickListener mSearchTextClickListener = new MssFocusClickListener(this);

	/**
	 * 簡易検索処理＜Buttonのコールバックリスナー＞
	 */
	protected View.OnClickListener mSearchBtnClickListener = new MssSearchButtonClickListener(this);

	/**
	 * アドレスリスト選択処理＜ListViewのコールバックリスナー＞
	 */
	protected AdapterView.OnItemClickListener mListViewClickListener = new MssAddressItemClickListener(this);

	/**
	 * 簡易検索押下処理＜TextViewのコールバックリスナー＞
	 */
	private TextView.OnEditorActionListener mSearchOnEditorActionListener = new MssSearchEditorActionListener(this);

	/**
	 * タッチ処理＜ListViewのコールバックリスナー＞
	 */
	protected View.OnTouchListener mListViewTouchListener = new MssTouchListener(this);

	/** 子フォルダの場合の検索条件 */
	private MssSearchMode childSearchMode;
	/** 子フォルダの場合の検索キーワード */
	private String childSearchKeyword;
	/** 子フォルダの場合の検索結果 */
	private List childSearchResult = new ArrayList(100);
	/** 子フォルダの場合の検索チェーン＜Iterator#hasNext or nextでループ等＞ */
	private Iterator childSearchTargets = null;
	/** 子フォルダの場合の検索結果件数＜フォルダ数分＞ */
	private int[] childResultCounts = null;
	/** 子フォルダの場合の検索・受信用処理状況インデクス */
	private int taskIndex = 0;

	/**
	 * 選択されたメールアドレスを返す<BR>
	 * <BR>
	 * 返り値は、以下の通り<BR>
	 * <BR>
	 * Intent getAction(); == null Intent getData(); == null Intent
	 * getExtras().getString();<BR>
	 * <BR>
	 * Intent.getExtras().getString()<BR>
	 * <BR>
	 * Key=MailAddress<BR>
	 * <BR>
	 * 値=選択されたメールアドレス
	 *
	 * @param emailAddress
	 *            メールアドレス
	 */
	final Intent createMailSelectResult(final String emailAddress) {
		final long perf = PerformanceTimer.start();
		// The result Intent carries no action and no data; the chosen address is its only extra,
		// stored under RESULT_MAIL_ADDRESS.
		Intent ret = new Intent();
		ret.putExtra(RESULT_MAIL_ADDRESS, emailAddress);
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 簡易検索機能を呼び出す
	 *
	 * @param searchMode
	 *            -検索範囲
	 * @param searchString
	 *            -検索文字列
	 */
	final void doSearchAddressList(final MssSearchMode searchMode, final String searchString) {
		final long perf = PerformanceTimer.start();
		// mAddressSearchTarget must already be set, normally by onDataRequest, because the switch
		// needs a value to branch on. Parent sends one request for mMssHolder's own folder, while
		// Child starts the chained per-folder search.
		switch (mAddressSearchTarget) {
			case Parent:
				doPearentSearchAddressList(searchMode, searchString);
			break;
			case Child:
				doChildSearchAddressList(searchMode, searchString);
			break;
			default: {
				final String emsg = String.format("this.mAddressSearchTarget is Unknown [%d]",
					mAddressSearchTarget);
				throw new RuntimeException(emsg);
			}
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * 新規作成ボタンの表示有効化
	 */
	private boolean isEnableToolbarNew() {
		final long perf = PerformanceTimer.start();
		boolean ret = false;
		if (mMssHolder != null) {
			switch (mAddressSearchTarget) {
				case Child: {
					// A Child holder enables New when at least one child allows creation and the
					// screen is not in selection mode. Once ret turns true the else branch breaks,
					// so the scan stops after the first match. Example: children with canNew
					// false, true, false give true after the second and break on the third; an
					// empty child list leaves false.
					for (AddressHolder recr : (List<AddressHolder>)mMssHolder
						.getChildList()) {
						if (ret == false) {
							ret = (mSelect == false) && recr.canNew();
						}
						else {
							break;
						}
					}
				}
				break;
				default:
					ret = (mSelect == false) && mMssHolder.canNew();
				break;
			}
		}
		PerformanceTimer.debug("isEnableToolbarNew:%s", ((ret == true) ? "true"
			: "false"));
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 検索ボタンの表示有効化
	 */
	private boolean isEnableToolbarSearch() {
		final long perf = PerformanceTimer.start();
		boolean ret = false;
		if (mMssHolder != null) {
			switch (mAddressSearchTarget) {
				case Child: {
					// Same any-match scan as isEnableToolbarNew, but mSelect is not consulted, so
					// Search stays available in selection mode.
					for (AddressHolder recr : (List<AddressHolder>)mMssHolder
						.getChildList()) {
						if (ret == false) {
							ret = recr.canSearch();
						}
						else {
							break;
						}
					}
				}
				break;
				default:
					ret = mMssHolder.canSearch();
				break;
			}
		}
		PerformanceTimer.debug("isEnableToolbarSearch:%s", ((ret == true) ? "true"
			: "false"));
		PerformanceTimer.end(perf);
		return ret;
	}

	private void prepareMenuActionSheet() {
		final long perf = PerformanceTimer.start();
		// The group-name action is offered only in MODIFY_GROUP_NAME_MODE, and then only when the
		// screen is not selecting, when no holder is loaded yet, or when the holder allows group
		// editing.
		if ((mActionMode == MODIFY_GROUP_NAME_MODE)
			&& ((mSelect == false) || ((mMssHolder == null)) || (mMssHolder
				.canEditGroup() == true))) {
			List menuItems = new ArrayList(1);
			String label = getString(StringIds2.AddressList_ModifyGroupName);
			ActionItem actionItem = new ActionItem(label);

			actionItem.setActinListener(new MssHolderLaunchAction(this));
			menuItems.add(actionItem);
			setMenuActionSheetItem(menuItems);
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * ツールボタンの設定
	 */
	private void setToolbarItem() {
		final long perf = PerformanceTimer.start();
		// Runs from both onCreate and onActivityCreated, so the items reflect whatever holder is
		// loaded at each of those points.
		if (getEnableToolbarControl()) {
			ToolbarItem[] items = createToolbarItem();
			addToolbarItems(items);
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * アドレス選択画面を開く<BR>
	 * アドレスがない場合、アラートを表示<BR>
	 * アドレスがある場合、選択画面を開く<BR>
	 *
	 * @param adritem
	 *            アドレス
	 */
	final void showAddressSelector(final AddressItem adritem) {
		final long perf = PerformanceTimer.start();
		// A null item does nothing. Otherwise each of the three address slots that is not empty
		// becomes one action item bound to AddressSelectAction with that address. If all three
		// slots are empty, an alert is shown instead of an empty sheet.
		if (adritem != null) {
			String[] emails = new String[] { adritem.getEmail1(),
				adritem.getEmail2(), adritem.getEmail3() };
			ActionSheetDialog dialog = createActionSheet();
			List menuItems = new ArrayList(emails.length);
			for (String email : emails) {
				if (StringUtils.isEmpty(email) == false) {
					ActionItem item = new ActionItem(email);

					item.setActinListener(new AddressSelectAction(this,
						email));
					menuItems.add(item);
				}
			}
			if (menuItems.size() > 0) {
				dialog.setActionSheetItems(menuItems);
				dialog.setLogoutButtonEnable(false);
				showActionSheet(dialog);
			}
			else {
				String title = getString(StringIds2.AddressList_AlertTitle);
				String messeage = getString(StringIds2.CardList_SearchMailAddresNoData);
				showAlert(title, messeage);
			}
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * アドレス編集画面に遷移する<BR>
	 */
	final void showEditAddress() {
		Intent intent = new Intent(getActivity(), MssEditActivity.class);
		// The holder travels as a serializable extra. The reply arrives in onActivityResult with
		// RESULT_FOR_SAVE_ADDRESS, which this class passes straight to super.
		intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
		startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
	}

	/**
	 * 検索を行う
	 *
	 * @param request
	 *            -検索リクエスト
	 * @return 検索結果
	 */
	private MssListResponse toAddressListResponse(final MssSearchRequest request)
		throws ClientException, ServiceUnavailableException, ResponseException {
		long perf = PerformanceTimer.start();
		// Exceptions from searchMssList are not caught here; they propagate through doNetAccess to
		// the network layer that called it.
		MssDataAccess access = (MssDataAccess)getDataAccessInstance(MssDataAccess.class);
		MssListResponse ret = access.searchMssList(request);
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 次の検索を呼び出す
	 * @return true:次を検索中　false:検索無し
	 */
	private boolean toNextSearchAddress() {
		long perf = PerformanceTimer.start();
		// childSearchTargets must be non-null, so doChildSearchAddressList sets it before the
		// first call. Without the "Mss.do" service, with no child left, or with a null child,
		// nothing is sent and false ends the chain. A null child therefore also stops any children
		// after it.
		ServiceItem serviceItem = ServiceUtil.getServiceItem(getServiceList(),
			"Mss.do");
		boolean ret = false;

		if (serviceItem == null) {
			PerformanceTimer.debug("service is null");
		}
		else if (childSearchTargets.hasNext() == true) {
			AddressHolder target = (AddressHolder)childSearchTargets
				.next();
			if (target != null) {
				PerformanceTimer.debug("holder is not null");
				String sessionId = getSessionId();
				int providerNo = serviceItem.getProviderNo();
				String folderId = target.getFolderId();
				MssSearchRequest request = new MssSearchRequest(sessionId,
					providerNo, folderId, childSearchMode, childSearchKeyword);
				startNetAccess(MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST, request);
				// Incremented only after a request starts, and the next request is sent only after
				// this one's response is handled. As a result, taskIndex - 1 always names the
				// folder whose response postChildNetAccess is currently handling.
				taskIndex++;
				ret = true;
			}
			else {
				PerformanceTimer.debug("holder is null");
			}
		}

		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 指定されたアドレスの詳細画面を表示するインテントを作成する<BR>
	 *
	 * @param index
	 *            -対象アドレスのindex
	 *
	 * @param adrItem
	 *            - 対象アドレス
	 */
	public Intent createAddressViewFragmentIntent(int index,
		AddressItem adrItem) {
		long perf = PerformanceTimer.start();
		Intent ret = null;
		AddressHolder select = null;
		MssSearchMode searchMode = null;

		// For Child, the flat list index has to be mapped back to its source folder, because the
		// adapter shows every folder's results concatenated in child-list order.
		if (mAddressSearchTarget == HolderType.Child) {
			if (childResultCounts != null) {
				int maxIndex = childResultCounts.length;
				List target = mMssHolder.getChildList();

				// Picks the first child folder whose running total of counts in childResultCounts
				// is greater than index. If none matches, select stays null and null is returned.
				int total = 0;
				// Example: childResultCounts {2, 0, 3} with index 3 gives totals 2, 2 and 5, so
				// the third child is selected. Index 1 gives the first child, and index 5 or
				// higher matches nothing.
				for (int i = 0;i < maxIndex;i++) {
					total += childResultCounts[i];
					if (total > index) {
						select = (AddressHolder)target.get(i);
						break;
					}
				}
			}
			else {
				PerformanceTimer.warm("Search Result is null !!");
			}
			// Child uses the mode of the last chained search; Parent uses mSearchMode as loaded by
			// onDataRequest.
			searchMode = childSearchMode;
		}
		else {
			select = mMssHolder;
			searchMode = mSearchMode;
		}
		if (select != null) {
			ret = MssViewActivity.createIntent(select, searchMode, mAddressSearchTarget,
				adrItem);
		}
		else {
			PerformanceTimer.warm("holder is null !!");
		}
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 現在の検索状態を返す<BR>
	 * <BR>
	 * フィールドは、以下を使用して取得する<BR>
	 * <BR>
	 * #ADDRESS_SEARCH_MODE → MssSearchMode
	 * #ADDRESS_SEARCH_TARGET → HolderType
	 * #ADDRESS_HOLDER_KEY → AddressHolder
	 *
	 * @return 対象インテント
	 */
	public Intent createIntent() {
		final long perf = PerformanceTimer.start();
		Intent ret = new Intent();

		// 検索範囲と検索対象をセットする。
		ret.putExtra(ADDRESS_SEARCH_MODE, mSearchMode);
		// These keys are the ones onDataRequest reads back: mode, target and holder.
		ret.putExtra(ADDRESS_SEARCH_TARGET, mAddressSearchTarget);
		// 現在のホルダをセットする。
		ret.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);

		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * ツールボタンの作成
	 */
	protected ToolbarItem[] createToolbarItem() {
		final long perf = PerformanceTimer.start();
		// Fixed slots: 0 for Search and 2 for New. Slot 1 is never filled here, and any disabled
		// slot stays null. Subclasses may override this method to change the layout.
		ToolbarItem[] ret = new ToolbarItem[3];
		Drawable img;

		ret[0] = null;
		ret[1] = null;
		ret[2] = null;

		if (isEnableToolbarSearch() == true) {
			img = getResources().getDrawable(DrawableIds.toolbar_ic_search);
			ret[0] = new ToolbarItem("Search", img);
			ret[0].setActionListener(new MssSearchLaunchAction(this));
		}
		if (isEnableToolbarNew() == true) {
			img = getResources().getDrawable(DrawableIds.toolbar_ic_new);
			ret[2] = new ToolbarItem("New", img);
			ret[2].setActionListener(new ShowEditAddressAction(this));
		}
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 子フォルダ用: 簡易検索を呼び出す
	 *
	 * @param cSearchMode -検索範囲
	 * @param cSearchString -検索文字列
	 */
	protected void doChildSearchAddressList(final MssSearchMode cSearchMode,
		final String cSearchString) {
		final long perf = PerformanceTimer.start();

		// Mode and keyword are kept in fields because every chained request in toNextSearchAddress
		// reads them. They are stored even when no holder is loaded.
		childSearchMode = cSearchMode;
		childSearchKeyword = cSearchString;

		if (mMssHolder != null) {
			int index = 0;

			// Before the first request, the accumulated results are cleared, a zeroed count slot
			// is created for each child, and taskIndex restarts at zero.
			childSearchResult.clear();
			childResultCounts = new int[mMssHolder.getChildList().size()];
			taskIndex = 0;
			while (index < childResultCounts.length) {
				PerformanceTimer.debug("doChildSearchAddressList:init index:%d",
					index);
				childResultCounts[index] = 0;
				index++;
			}

			childSearchTargets = mMssHolder.getChildList().iterator();
			// The progress dialog appears only if the first request actually started. Otherwise
			// the iterator is cleared, and the adapter keeps its old list, as happens when there
			// are no children.
			if (toNextSearchAddress() == true) {
				showNetDialog(getString(StringIds2.NetDialog_AddressSearchList));
			}
			else {
				childSearchTargets = null;
			}
		}
		else {
			PerformanceTimer.debug("mAddressHolders is null");
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * ネットワークアクセス処理。
	 *
	 * @param type
	 *            -メッセージ種別
	 * @param param
	 *            -実行クラスのパラメータ
	 * @return 検索結果
	 */
	@Override
	public ServerResponse doNetAccess(final int type, final ServerRequest param)
		throws ClientException, ServiceUnavailableException, ResponseException {
		final long perf = PerformanceTimer.start();
		MssListResponse ret = null;

		// Only ADDRESS_SEARCH_ADDRESS_LIST is handled; any other interface id yields a null
		// response.
		switch (MessageCodes.getNetInterfaceId(type)) {
			case MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST: {
				ret = toAddressListResponse((MssSearchRequest)param);
			}
			break;
		}
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 親フォルダ用: 簡易検索を呼び出す
	 *
	 * @param searchMode -検索範囲
	 * @param searchString -検索文字列
	 */
	protected void doPearentSearchAddressList(final MssSearchMode searchMode,
		final String searchString) {
		final long perf = PerformanceTimer.start();
		// mMssHolder must be non-null here. Without the "Mss.do" service, no request is sent and
		// no dialog is shown.
		ServiceItem serviceItem = ServiceUtil.getServiceItem(getServiceList(),
			"Mss.do");

		if (serviceItem != null) {
			String sessionId = getSessionId();
			int providerNo = serviceItem.getProviderNo();
			String folderId = mMssHolder.getFolderId();

			MssSearchRequest request = new MssSearchRequest(sessionId,
				providerNo, folderId, searchMode, searchString);
			showNetDialog(getString(StringIds2.NetDialog_AddressSearchList));
			startNetAccess(MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST, request);
			PerformanceTimer.end(perf);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		final long perf = PerformanceTimer.start();
		// The views were created in onCreateView, so the listeners can be attached now. The
		// listener is then told the current state before the toolbar and action sheet are built.
		super.onActivityCreated(savedInstanceState);

		mSearchEdit.setHint(StringIds2.AddressList_SimpleSearchHint);
		mSearchEdit.setOnClickListener(mSearchTextClickListener);
		mSearchEdit.setOnEditorActionListener(mSearchOnEditorActionListener);
		mSearchEdit.setOnFocusChangeListener(handleToolbarListener());
		mSearchBtn.setOnClickListener(mSearchBtnClickListener);
		mListView.setOnItemClickListener(mListViewClickListener);
		mListView.setOnTouchListener(mListViewTouchListener);

		if (mInterface != null) {
			mInterface.updateAddress(createIntent());
		}
		setToolbarItem();
		prepareMenuActionSheet();

		PerformanceTimer.end(perf);
	}

	/**
	 * 検索実行後に呼び出される
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
		final Intent data) {
		final long perf = PerformanceTimer.start();
		// Only the search screen's result is handled here: the keyword comes from "Result-String"
		// and the mode from "ResultMode". An empty keyword starts no search, but the search box is
		// still cleared. Every call, handled or not, also reaches super.
		if ((resultCode == Activity.RESULT_OK)
			&& (requestCode == MssListFragment.RESULT_FOR_SEARCH_KEY)) {
			String keyword = data
				.getStringExtra("Result-String");
			MssSearchMode searchMode = (MssSearchMode)data
				.getSerializableExtra("ResultMode");

			if (StringUtils.isEmpty(keyword) == false) {
				doSearchAddressList(searchMode, keyword);
			}
			mSearchEdit.setText("");
		}
		super.onActivityResult(requestCode, resultCode, data);
		PerformanceTimer.end(perf);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		final long perf = PerformanceTimer.start();
		super.onCreate(savedInstanceState);
		// If mMssHolder is still null at this point, both enable checks return false and neither
		// Search nor New is added. Registering this fragment for ADDRESS_SEARCH_ADDRESS_LIST is
		// what routes doNetAccess and postNetAccess calls here.
		setToolbarItem();
		addNetAccess(MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST, this);
		PerformanceTimer.end(perf);
	}

	/**
	 * ビュー作成
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState) {

		final long perf = PerformanceTimer.start();
		View ret = null;
		try {
			ret = inflater.inflate(LayoutIds.listwithseach_fragment,
				container, false);

			final FragmentActivity activity = getActivity();

			/** アドレスリストアダプタ作成 */
			mAdapter = new AddressListAdapter2(activity, null, getScaleLevel());

			// The adapter starts with no list; postPearentNetAccess, postChildNetAccess or
			// onRestoreInstance supply one later.
			mTapDetector = new GestureDetector(new TapGestureListener());

			View search = ret
				.findViewById(ViewIds.ListWithSearch_Search);
			// Each required view is checked right after inflation, so a layout without it fails
			// here with a RuntimeException instead of a later null dereference.
			if (search == null) {
				throw new RuntimeException(
					"R.id.ListWithSearch_Search is not defined in the R.layout.listwithseach_fragment layout.");
			}

			mSearchEdit = (EditText)search.findViewById(ViewIds.Search_Input);
			if (mSearchEdit == null) {
				throw new RuntimeException(
					"R.id.Search_Input is not defined in the R.id.ListWithSearch_Search view.");
			}
			mSearchBtn = (Button)search.findViewById(ViewIds.Search_Btn);
			if (mSearchBtn == null) {
				throw new RuntimeException(
					"R.id.Search_Input is not defined in the R.id.ListWithSearch_Search view.");
			}

			ListView list = (ListView)ret
				.findViewById(ViewIds.ListWithSearch_List);
			if (list == null) {
				throw new RuntimeException(
					"R.id.ListWithSearch_List is not defined in the R.layout.listwithseach_fragment layout.");
			}

			mListView = list;
			PaddingView paddingView = new PaddingView(activity);
			// The padding footer is added as not selectable and before setAdapter, because older
			// ListView versions accept footers only before an adapter is set.
			mListView.addFooterView(paddingView, null, false);
			mListView.setAdapter(mAdapter);
		}
		finally {
			// The finally block ends the timer even when one of the view checks throws.
			PerformanceTimer.end(perf);
		}
		return ret;
	}

	/**
	 * 外部からのデータ設定
	 *
	 * @param data
	 *            ：データ
	 */
	public void onDataRequest(Intent data) {
		long perf = PerformanceTimer.start();
		Serializable obj;

		// The holder is mandatory, and its absence throws. The other extras have defaults: target
		// Parent, mode ANY, selection false and action mode MAIL_SELECT_MODE. The listener is
		// notified at the end.
		mSelect = data.getBooleanExtra(MssListFragment.SELECT_KEY, false);
		obj = data.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if (obj != null) {
			mMssHolder = (AddressHolder)obj;
		}
		else {
			String msg = String.format("%s is null.", obj);
			throw new RuntimeException(msg);
		}
		obj = data.getSerializableExtra(ADDRESS_SEARCH_TARGET);
		if (obj != null) {
			mAddressSearchTarget = (HolderType)obj;
		}
		else {
			mAddressSearchTarget = HolderType.Parent;
		}
		obj = data.getSerializableExtra(ADDRESS_SEARCH_MODE);
		if (obj != null) {
			mSearchMode = (MssSearchMode)obj;
		}
		else {
			mSearchMode = MssSearchMode.ANY;
		}
		mSelectPos = NO_SELECT;
		mActionMode = data.getIntExtra(ACTION_MODE_KEY, MAIL_SELECT_MODE);
		resetAddressView();
		PerformanceTimer.end(perf);
	}

	/**
	 * リストア時のイベント
	 */
	@Override
	public void onRestoreInstance(final Serializable savedInstance) {
		final long perf = PerformanceTimer.start();
		final SearchState saveData = (SearchState)savedInstance;
		if (saveData != null) {
			// A null state leaves everything untouched. Otherwise the result list, position and
			// counts are restored together, so createAddressViewFragmentIntent still maps indexes
			// to folders after a restore.
			mAdapter.setAddressList(saveData.getSearchResultList());
			mSelectPos = saveData.getSelectPos();
			childResultCounts = saveData.getChildResultCounts();
		}
		super.onRestoreInstance(savedInstance);
		PerformanceTimer.end(perf);
	}

	/**
	 * リジューム時のイベント
	 */
	@Override
	public void onResume() {
		final long perf = PerformanceTimer.start();
		super.onResume();

		// Posting to the list's queue runs the runnable after the current callback has finished,
		// not inside onResume.
		mListView.post(new MssSelectRunnable(this));

		resetAddressView();
		PerformanceTimer.end(perf);
	}

	/**
	 * セーブ時のイベント
	 */
	@Override
	public Serializable onSaveInstance() {
		final long perf = PerformanceTimer.start();
		SearchState ret = new SearchState();

		// These are exactly the three values onRestoreInstance reads back.
		ret.setSearchResultList(mAdapter.getAddressList());
		ret.setSelectPos(mSelectPos);
		ret.setChildResultCounts(childResultCounts);

		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * タッチイベントのハンドリング
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final long perf = PerformanceTimer.start();
		// A tap recognised by the detector while the search box has focus takes the focus away.
		// The event is still passed to super in every case, and super's result is returned.
		if (mTapDetector.onTouchEvent(event)) {
			if (mSearchEdit.hasFocus() == true) {
				performOnLostFocus(mSearchEdit);
			}
		}
		boolean ret = super.onTouchEvent(event);
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 子フォルダネットワークアクセス処理。復帰用
	 *
	 * @param type
	 *            -メッセージ種別
	 * @param result
	 *            -ネットワークアクセス実行後のリザルトデータ
	 * @return boolean - 常にfalse
	 */
	public boolean postChildNetAccess(final int type,
		final ServerResponse result) {
		boolean ret = false;
		// Responses are processed while holding the lock on the shared result list. Each one
		// appends its folder's entries and records that folder's count. When toNextSearchAddress
		// sends nothing further, the accumulated list is published, the dialog is dismissed, and
		// an alert appears if the total is empty. Example: three children answering with 2, 0 and
		// 3 entries give counts {2, 0, 3} and a list of 5. Any Throwable is logged and swallowed,
		// and the method returns false in every path.
		synchronized (childSearchResult) {
			String title = null;
			String messeage = null;
			final long perf = PerformanceTimer.start();
			try {
				switch (MessageCodes.getNetInterfaceId(type)) {
					case MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST: {
						MssListResponse resData = (MssListResponse)result;
						final List orgList = resData.getMssList();
	
						if (orgList != null) {
							childSearchResult.addAll(orgList);
						}
						
						if ((childSearchResult == null) ||
							(childSearchResult.size() == 0)) {
							title = getString(StringIds2.AddressSearch_SearchTitle);
							messeage = getString(StringIds2.AddressSearch_SearchNoResult);
						}
						// A null list counts as zero, which keeps the running totals in
						// createAddressViewFragmentIntent aligned with the concatenated list.
						childResultCounts[taskIndex - 1] = (orgList == null) ? 0 : orgList.size();
					}
					if (toNextSearchAddress() == false) {
						mAdapter.setAddressList(childSearchResult);
						mListView.setSelection(0);
						mListView.requestFocus();
						resetAddressView();
						dismissNetDialog();
						if ((StringUtils.isEmpty(title) == false) &&
							(StringUtils.isEmpty(messeage) == false)) {
							showAlert(title, messeage);
						}
					}
					break;
				}
			}
			catch (Throwable e) {
				PerformanceTimer.err(e);
				ret = false;
			}
			finally {
				PerformanceTimer.end(perf);
			}
		}
		return ret;
	}

	/**
	 * ネットワークアクセス処理。復帰用
	 *
	 * @param type
	 *            -メッセージ種別
	 * @param result
	 *            -ネットワークアクセス実行後のリザルトデータ
	 * @return boolean - true:処理を行う false:処理を行わない
	 */
	@Override
	public boolean postNetAccess(final int type, final ServerResponse result) {
		boolean ret;
		final long perf = PerformanceTimer.start();
		// Dispatches on the same target as doSearchAddressList, so a response is handled by the
		// branch that sent its request.
		switch (mAddressSearchTarget) {
			case Parent:
				ret = postPearentNetAccess(type, result);
			break;
			case Child:
				ret = postChildNetAccess(type, result);
			break;
			default: {
				final String emsg = String.format(
					"this.mAddressSearchTarget is Unknown [%d]",
					mAddressSearchTarget);
				throw new RuntimeException(emsg);
			}
		}
		PerformanceTimer.end(perf);
		return ret;
	}

	/**
	 * 親アドレス帳フォルダネットワークアクセス処理。復帰用
	 *
	 * @param type
	 *            -メッセージ種別
	 * @param result
	 *            -ネットワークアクセス実行後のリザルトデータ
	 * @return boolean - true:処理を行う false:処理を行わない
	 */
	public boolean postPearentNetAccess(final int type,
		final ServerResponse result) {
		String title = null;
		String messeage = null;
		final long perf = PerformanceTimer.start();
		// The adapter receives the response list as is, including a null or empty one, in which
		// case the no-result alert follows. The dialog is dismissed and true is returned for every
		// type.
		switch (MessageCodes.getNetInterfaceId(type)) {
			case MessageCodes.ADDRESS_SEARCH_ADDRESS_LIST: {
				MssListResponse resData = (MssListResponse)result;
				final List orgList = resData.getMssList();

				if ((orgList == null) || (orgList.size() == 0)) {
					title = getString(StringIds2.AddressSearch_SearchTitle);
					messeage = getString(StringIds2.AddressSearch_SearchNoResult);
				}
				mAdapter.setAddressList(orgList);
				mListView.setSelection(0);
				mListView.requestFocus();
				resetAddressView();
			}
			break;
		}

		dismissNetDialog();
		if ((StringUtils.isEmpty(title) == false) &&
			(StringUtils.isEmpty(messeage) == false)) {
			showAlert(title, messeage);
		}
		PerformanceTimer.end(perf);
		return true;
	}

	/**
	 * 画面リスト更新インターフェイスへ現在の状態を通知する
	 */
	protected void resetAddressView() {
		long perf = PerformanceTimer.start();
		// 画面リスト更新インターフェイスがセットされていたら値を通知する。
		if (mInterface != null) {
			// Sends a fresh Intent from createIntent with the current mode, target and holder.
			mInterface.updateAddress(createIntent());
		}
		PerformanceTimer.end(perf);
	}

	/**
	 * アドレスリスト画面からの通知インターフェイスを設定
	 *
	 * @param listener
	 *            -実行リスナー
	 */
	public void setAddressListInterface(final AddressResultListener listener) {
		final long perf = PerformanceTimer.start();
		// The listener stored here is what resetAddressView and onActivityCreated notify; while it
		// is null, those notifications are skipped.
		mInterface = listener;
		PerformanceTimer.end(perf);
	}

	/**
	 * アドレス選択画面からの通知インターフェイスを設定
	 *
	 * @param listener
	 *            -実行リスナー
	 */
	public void setMailAddressSelectorInterface(
		final AddressSelectListener2 listener) {
		// Stored only; the methods shown here never read mAddressSelector.
		mAddressSelector = listener;
	}
}
