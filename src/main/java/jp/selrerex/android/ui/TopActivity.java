/*
 * Builds the top screen: a vertical tree of services, each able to expand into a folder tree, with
 * an optional mail list beside it. absonCreate restores the saved ActivityData, loads the service
 * and account lists, sizes the tree and calls initializeServiceList. That method inflates one row
 * per enabled service between two padding views, then calls createFolderTree for the stored target
 * service. createFolderTree and the recursive createFolderRow fill a row's child container from
 * the stored folder list and attach click listeners by folder type. When a menu tree response
 * arrives, the old folder tree is torn down before the new folder list is stored and rendered.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.ActivityData;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.pref.AppPrefs;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

public class TopActivity extends BaseTopActivity {
	/**
	 * ツリーのトップコンテナ
	 */
	private ViewGroup mTreeTop;

	/**
	 * 画面を構築し、サービスツリーを初期化する
	 */
	@Override
	public void absonCreate(Bundle savedInstance) {
		// Paired with PerformanceTimer.end at the end of the method to time the whole screen
		// setup.
		long start = PerformanceTimer.start();

		// The layout must be set before any findViewById call below, or they would all return
		// null.
		setContentView(LayoutIds.main);
		prepareToolbarItems();
		mInflater =
				(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout may have no mail list; the null branch only logs, and later code checks
		// mListView for null before using it.
		mListView = (ListView) findViewById(IdRes.Main_ListView);

		// メールのリストView を取得。
		if (null != mListView) {

			PerformanceTimer.debug("mListView not null");

			// 画面下メールlistviewのイベントリスナーを追加
			mListView.setOnItemClickListener(new MailListItemClickListener(this));
		} else {
			PerformanceTimer.debug("mListView null");
		}

		// initializeServiceList returns without building anything if this restore yields null.
		mInstanceData = (ActivityData) mApplication
				.restoreInstance(getClass());

		mServiceList = getServiceList();

		// コンテキスト情報からアカウント項目リストを取得
		mAccountList = getAccountList();

		// モデルから項目表示を行う
		View treeView = findViewById(IdRes.Main_Tree);
		// mTreeTop must be assigned before setViewWidth and initializeServiceList, which both
		// write into it.
		mTreeTop =
				(ViewGroup) treeView.findViewById(IdRes.Tree_TopContainer);

		setViewWidth();

		initializeServiceList();

		PerformanceTimer.end(start);
	}

	@Override
	protected FolderImageResolver createResourceWrapperImpl() {
		return new TopActivityImageProvider(this);
	}

	/**
	 * ルートビューの子のweightに応じてツリービューの幅を設定
	 */
	private void setViewWidth() {
		// The tree gets the share of the display width given by its layout weight. For example, on
		// a 1200 px display with tree weight 1 and list weight 2, the total weight is 3 and the
		// tree's minimum width is 1/3 × 1200 = 400 px.
		LinearLayout rootView = (LinearLayout) findViewById(IdRes.MainRoot);
		Log.v(getClass().getSimpleName(), String.format(
				"child view count of RootView [%d]", rootView.getChildCount()));

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int viewWidth = display.getWidth();

		// iPadのようなセミモード画面
		if (rootView.getChildCount() >= 2 && mListView != null) {
			// Every child of the root is cast to LinearLayout.LayoutParams, so each must sit
			// directly in the LinearLayout.
			float totalWeight = 0.0f;
			for (int looper = 0; looper < rootView.getChildCount(); looper++) {
				LinearLayout.LayoutParams layoutParams =
						(LinearLayout.LayoutParams) rootView.getChildAt(looper)
								.getLayoutParams();
				totalWeight += layoutParams.weight;
			}

			LinearLayout.LayoutParams treeParams =
					(LinearLayout.LayoutParams) rootView.getChildAt(0)
							.getLayoutParams();
			// The tree is taken to be child 0 of the root.
			viewWidth =
					(int) ((treeParams.weight / totalWeight) * viewWidth);
			mTreeTop.setMinimumWidth(viewWidth);
		} else {
			// フルモード
			mTreeTop.setMinimumWidth(viewWidth);
		}
	}

	/**
	 * フォルダIDに一致するフォルダ項目のViewを子孫から探す
	 */
	private ViewGroup findFolderContainer(ViewGroup parent, String folderId) {
		// Depth-first search through each row's child container. It returns the first row whose
		// FolderItem tag has the given folder id, or null if no row matches. folderId must not be
		// null.
		ViewGroup childContainer =
				(ViewGroup) parent.findViewById(IdRes.TreeViewItem_ChildContainer);
		int childCount = childContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ViewGroup childRow = (ViewGroup) childContainer.getChildAt(i);
			try {
				if (folderId.equals(((FolderItem) childRow.getTag()).getFolderId())) {
					return childRow;
				}
			} catch (ClassCastException e) {
				// タグがフォルダ項目でない行は無視する
			}
			// Recurse even when the tag was not a FolderItem, so folders nested under other kinds
			// of rows are still found.
			ViewGroup found = findFolderContainer(childRow, folderId);
			if (found != null) {
				return found;
			}
		}

		return null;
	}

	/**
	 * メール一覧の取得を開始
	 */
	final void getMailList(ServiceItem targetService, FolderItem targetFolder,
			String folderId, TextView targetUnreadView) {
		// The target service is set here; onNetDialogCancelClicked clears it again if the user
		// cancels.
		mTargetService = targetService;
		int providerNo = targetService.getProviderNo();
		FolderType folderType = targetFolder.getFolderType();
		MailRequest3 request =
				new MailRequest3(getSessionId(), providerNo, folderType,
						folderId, 1);
		// Public folders get their own progress-dialog text.
		String message =
				folderType == FolderType.PUBLIC ? getString(StringIds2.NetDialog_GetMailList_PubFolder)
						: getString(StringIds2.NetDialog_GetMailList);
		PagingSettings.setStepByOption(getSelrerexApplication(), request,
				providerNo);
		if (checkMailTimeZone()) {
			request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}
		// For providers that use message ids as offsets, the page size is the configured paging
		// value, raised to at least MAIL_MIN_COUNT.
		if (isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
			request.setCount(Math.max(MAIL_MIN_COUNT, PagingSettings.getPaging(
					getSelrerexApplication(), providerNo)));
		}
		showNetDialog(message);
		// The unread view and target folder are stored before the network access starts.
		mTargetUnreadView = targetUnreadView;
		mTargetFolder = targetFolder;
		startNetAccess(STATUS_GET_MAIL_LIST, request);
	}

	/**
	 * フォルダツリーを構築
	 */
	@Override
	protected void createFolderTree(ServiceItem serviceItem) {
		// Does nothing when the service has no row position or when no folders are stored.
		int pos = getServiceItemPos(serviceItem);
		if (pos < 0) {
			return;
		}

		List<FolderItem> folderList = mInstanceData.getFolderList();
		if (folderList == null || folderList.size() <= 0) {
			return;
		}

		// getServiceViewIndex adds one to skip the leading padding view in mTreeTop.
		ViewGroup serviceRow =
				(ViewGroup) mTreeTop.getChildAt(getServiceViewIndex(pos));

		ImageButton expandBtn =
				(ImageButton) serviceRow.findViewById(IdRes.TreeViewItem_ExpandBtn);

		ViewGroup childContainer =
				(ViewGroup) serviceRow
						.findViewById(IdRes.TreeViewItem_ChildContainer);
		// Rows for which createFolderRow returns null are skipped.
		for (FolderItem folderItem : folderList) {
			ViewGroup folderRow = createFolderRow(serviceItem, folderItem);
			if (folderRow != null) {
				childContainer.addView(folderRow);
			}
		}
		childContainer.setVisibility(View.VISIBLE);

		// The folder list is shown at once, so the button shows the collapse icon.
		expandBtn.setImageResource(DrawableIds.tree_collapse);
		expandBtn.setOnClickListener(new TreeCollapseToggleListener(this,
				childContainer, expandBtn));
		expandBtn.setVisibility(View.VISIBLE);

		// In shortcut mode, the folder named by the launch action is opened automatically. The
		// Rabbit.do service always opens its first folder.
		if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			FolderItem targetFolderItem = null;
			if (serviceItem.getUri().equals("Rabbit.do")) {
				// ウサギの場合には先頭のフォルダ
				targetFolderItem = folderList.get(0);
			} else {
				targetFolderItem = getTargetFolderItem(folderList, paramAction);
			}

			// Shortcut mode is cleared only when a target folder was found; when none is found,
			// only the alert is shown.
			if (targetFolderItem == null) {
				showAlert("エラー", getString(StringIds2.Alert_ServiceNothing));
			} else {
				// The lookup is by displayed name among the service's direct folder rows, so a
				// nested folder or a duplicated name picks the first direct match.
				Button folderBtn =
						getServiceButton2(childContainer, targetFolderItem.getName());
				if (folderBtn != null) {
					folderBtn.performClick();
				}
				mApplication.setShrotCutMode(false);
			}
		}
	}


	/**
	 * 表示位置からサービス選択項目のViewを取得
	 */
	private Button getServiceButton(ViewGroup parent, int index) {
		// index is a raw child index of parent, with no padding offset added, so callers must pass
		// a value that already includes it.
		View serviceRow = parent.getChildAt(index);
		Button serviceBtn =
				(Button) serviceRow.findViewById(IdRes.TreeViewItem_ItemText);
		return serviceBtn;
	}

	/**
	 * フォルダ名からフォルダ項目のViewを取得
	 */
	private Button getServiceButton2(ViewGroup parent, String targetFolderName) {

		// Compares the trimmed button text to the name. Returns null when no direct child matches.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View serviceRow = parent.getChildAt(i);
			Button serviceBtn =
					(Button) serviceRow.findViewById(IdRes.TreeViewItem_ItemText);
			if (serviceBtn != null
					&& serviceBtn.getText().toString().trim()
							.equals(targetFolderName)) {
				return serviceBtn;
			}
		}

		return null;
	}

	/**
	 * ServiceItem対応のView位置を取得
	 * 
	 * @param serviceList
	 * @return
	 */
	private int getServicePoint(List<ServiceItem> serviceList) {
		// Returns a 1-based position, which equals the child index in mTreeTop after the leading
		// padding view; for example, a match on the first service returns 1. A paramProviderNo
		// that does not parse compares as 0. Returns -1 when nothing matches.
		int i = 0;
		for (ServiceItem item : serviceList) {
			i++;
			if (item.getProviderNo() == StringUtils.toInt(paramProviderNo, 0)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Serviceのviewオブジェクトの位置を取得
	 * 
	 * @param pos
	 * @return
	 */
	private int getServiceViewIndex(int pos) {
		return pos + 1;
	}

	/**
	 * 項目のポイントを取得
	 * 
	 * @param serviceList
	 * @param action
	 * @return
	 */
	private int getItemPoint(List<ServiceItem> serviceList, String action) {
		// The action must not be null. NewMail and Web are matched by service URI; any other
		// action falls back to matching by provider number. Both paths return a 1-based position,
		// or -1 when nothing matches.
		int i = 0;
		String targetUri = null;

		if (action.equals("NewMail")) {
			targetUri = "New.do";
		} else if (action.equals("Web")) {
			targetUri = "WebBrowser.do";
		} else {
			return getServicePoint(serviceList);
		}

		for (ServiceItem item : serviceList) {
			i++;
			if (item.getUri().equals(targetUri)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * アクションに対応するフォルダ項目を取得
	 * 予定表・連絡先・メールはデフォルトフォルダのみ対象とする
	 */
	private FolderItem getTargetFolderItem(List<FolderItem> folderList,
			String action) {
		// An action other than the four listed leaves targetType null, so only a folder whose own
		// type is null could match.
		FolderType targetType = action.equals("Schedule") ? FolderType.CALENDAR
				: action.equals("Contact") ? FolderType.CONTACT
				: action.equals("GAddress") ? FolderType.GALCONTACT
				: action.equals("Mail") ? FolderType.MAIL : null;

		for (FolderItem folderItem : folderList) {
			FolderType folderType = folderItem.getFolderType();
			// Calendar, contact and mail folders match only when they are the default folder; for
			// example, a GAddress action takes the first GALCONTACT folder whatever its flag.
			if (folderType == targetType
					&& ((folderType != FolderType.CALENDAR
							&& folderType != FolderType.CONTACT
							&& folderType != FolderType.MAIL)
							|| folderItem.isDefaultFlag())) {
				return folderItem;
			}
		}

		return null;
	}

	/**
	 * リスト項目のViewを構築
	 */
	@Override
	protected ViewGroup createFolderRow(ServiceItem serviceItem,
			FolderItem folderItem) {
		// Builds one folder row, together with its already-fetched subfolders, recursively.
		ViewGroup row =
				(ViewGroup) mInflater.inflate(LayoutIds.treeview_item, null);
		ImageButton expandBtn =
				(ImageButton) row.findViewById(IdRes.TreeViewItem_ExpandBtn);

		ImageView image =
				(ImageView) row.findViewById(IdRes.TreeViewItem_ItemImage);

		Button folderBtn =
				(Button) row.findViewById(IdRes.TreeViewItem_ItemText);

		TextView unreadNumView =
				(TextView) row.findViewById(IdRes.TreeViewItem_MailNum);

		// The tag is what findFolderContainer reads to match folder ids.
		row.setTag(folderItem);

		FolderType folderType = folderItem.getFolderType();
		int imageId = getResourceWrapper().getFolderImageResouceId(folderType);
		// INVISIBLE rather than GONE, so the icon keeps its space and names stay aligned.
		if (imageId == 0) {
			// フォルダ種別に該当する画像リソースが無かった場合、画像を表示しない
			image.setVisibility(View.INVISIBLE);
		} else {
			image.setImageResource(imageId);
			image.setVisibility(View.VISIBLE);
		}

		folderBtn.setText(folderItem.getName());

		String targetProviderId = folderItem.getFolderId();
		FolderType targetFolderType = folderItem.getFolderType();
		// A folder with an empty id gets no click listener.
		if (!StringUtils.isEmpty(targetProviderId)) {
			if (targetFolderType == FolderType.CALENDAR) {
				folderBtn.setOnClickListener(new ScheduleGroupClickListener(
						this, folderItem, serviceItem, targetProviderId,
						targetFolderType));
			} else if (targetFolderType == FolderType.CONTACT) {
				folderBtn.setOnClickListener(new ContactListClickListener(this,
						serviceItem, targetProviderId, targetFolderType,
						folderItem));
			} else if (targetFolderType == FolderType.GALCONTACT) {
				// 企業アドレス帳
				folderBtn.setOnClickListener(new GalContactsClickListener(this,
						serviceItem, targetProviderId));
			} else if (targetFolderType == FolderType.TRASH) {
				boolean useSelectFunction =
						ServiceUtil.isAvailableFunction(serviceItem,
								"TrashFolderMailOperation");

				// The click and long-click listeners share the same confirm texts and the same
				// ClearTrashConfirmListener instance.
				String confirmMessageTitle = folderItem.getName();
				String confirmMessageText =
						String.format(getString(StringIds2.Main_TrashConfirm),
								folderItem.getName());

				ClearTrashConfirmListener clearTrashConfirmListener =
						new ClearTrashConfirmListener(this, folderItem,
								serviceItem);
				folderBtn.setOnLongClickListener(new TrashFolderLongClickListener(
						this, useSelectFunction, confirmMessageTitle,
						confirmMessageText, clearTrashConfirmListener));
				folderBtn.setOnClickListener(new FolderOpenClickListener(this,
						useSelectFunction, serviceItem, folderItem,
						targetProviderId, unreadNumView, confirmMessageTitle,
						confirmMessageText, clearTrashConfirmListener));
			} else if (targetFolderType == FolderType.FILEMANAGER_FOLDER) {
				folderBtn.setOnClickListener(new FolderFileListClickListener(
						this, folderItem, serviceItem, targetProviderId));
			} else if (targetFolderType != FolderType.FILEMANAGER_FAVOLITE_GROUP) {
				folderBtn.setOnClickListener(new FolderMailListClickListener(
						this, serviceItem, folderItem, targetProviderId,
						unreadNumView));
			}
		}

		// Every row shows its folder's unread count, including calendar and contact rows.
		updateUnreadCount(folderItem.getUnreadCount(), unreadNumView);

		ViewGroup childContainer =
				(ViewGroup) row
						.findViewById(IdRes.TreeViewItem_ChildContainer);
		// Three cases: no children, children not yet fetched, or children already present.
		if (!folderItem.hasChild()) {
			// 子供を持たないフォルダ
			expandBtn.setVisibility(View.INVISIBLE);
			childContainer.setVisibility(View.GONE);
		} else if (folderItem.getChildList() == null) {
			// フォルダ構成未取得の場合、展開ボタンでの構築対象とする
			if (!isGetFolderTypeALL(serviceItem.getProviderNo())) {

				expandBtn.setImageResource(DrawableIds.tree_expand);
				childContainer.setVisibility(View.GONE);
				expandBtn.setOnClickListener(new FolderExpandClickListener(
						this, childContainer, expandBtn, folderItem,
						serviceItem, image));
			}
		} else {
			// フォルダ構成取得済み
			List<FolderItem> folderList = folderItem.getChildList();
			// Children are built now but start hidden behind an expand button.
			for (FolderItem childFolderItem : folderList) {
				ViewGroup childRow =
						createFolderRow(serviceItem, childFolderItem);
				if (childRow != null) {
					childContainer.addView(childRow);
				}
			}
			childContainer.setVisibility(View.GONE);
			expandBtn.setImageResource(DrawableIds.tree_expand);
			// File-manager folders get their own expand listener instead of a plain show/hide
			// toggle.
			if (folderItem instanceof FileManagerFolderItem) {
				expandBtn.setOnClickListener(new FileManagerFolderExpandListener(
						this, childContainer, image, folderType, expandBtn,
						folderItem, serviceItem, targetProviderId));
			} else {
				expandBtn.setOnClickListener(new TreeToggleClickListener(this,
						childContainer, expandBtn));
			}
			expandBtn.setVisibility(View.VISIBLE);
		}

		return row;
	}

	/**
	 * 以前開かれていたフォルダツリーを削除する
	 */
	@Override
	protected void destractPreviousFolderTree() {
		// Only the stored target service's tree is removed. If that service has no row position,
		// the method returns without clearing the stored folder list.
		ServiceItem active = mInstanceData.getTargetService();
		int serviceItemPos = -1;
		if (active != null) {
			serviceItemPos = getServiceItemPos(active);
			if (serviceItemPos < 0) {
				return;
			}

			if (mInstanceData.getFolderList() != null) {
				ViewGroup serviceRow =
						(ViewGroup) mTreeTop
								.getChildAt(getServiceViewIndex(serviceItemPos));

				ImageButton expandBtn =
						(ImageButton) serviceRow
								.findViewById(IdRes.TreeViewItem_ExpandBtn);
				expandBtn.setVisibility(View.GONE);

				ViewGroup childContainer =
						(ViewGroup) serviceRow
								.findViewById(IdRes.TreeViewItem_ChildContainer);
				// Children are removed, not just hidden, so a later createFolderTree does not add
				// duplicate rows.
				childContainer.removeAllViews();
				childContainer.setVisibility(View.GONE);
			}

			mInstanceData.setFolderList(null, null);
		}
	}

	/**
	 * ツリーのServiceだけを生成
	 */
	@Override
	protected void initializeServiceList() {
		if (mInstanceData == null || mServiceList == null) {
			return;
		}

		AppPrefs.getInstance();
		ServiceItem active = mInstanceData.getTargetService();
		ViewGroup row;
		// The tree is rebuilt from scratch on each call.
		mTreeTop.removeAllViews();

		// スペースの分を追加
		PaddingView paddingView = null;
		// The leading padding view makes service rows start at child index 1; getServiceViewIndex
		// and getItemPoint rely on this.
		paddingView = new PaddingView(this);
		paddingView.setMinimumHeight(getResources().getDimensionPixelSize(
				DimenIds.ActivityHeaderPadding));
		mTreeTop.addView(paddingView);

		// UC サービス情報を保存
		saveUCServiceInfo();

		for (ServiceItem service : mServiceList) {
			service.getUri();

			boolean enableServiceVisibility =
					enableService(service);

			if (!enableServiceVisibility) {
				// 表示不可と判断されたサービスは Top画面へ表示しない
				continue;
			}

			row = (ViewGroup) mInflater.inflate(LayoutIds.treeview_item, null);

			ImageButton expandBtn =
					(ImageButton) row.findViewById(IdRes.TreeViewItem_ExpandBtn);
			expandBtn.setVisibility(View.GONE);

			ImageView image =
					(ImageView) row.findViewById(IdRes.TreeViewItem_ItemImage);
			// Uses a downloaded service icon when it exists, otherwise a built-in image chosen by
			// the service URI.
			IconImageLoader iconImageLoader =
					new IconImageLoader(this, service.getIconId(),
							getSavedAuthKey());
			if (iconImageLoader.isExistResource()) {
				iconImageLoader.setTreeResource(image);
			} else {
				int drawableId =
						getResourceWrapper().getServiceImageResouceId(
								service.getUri());
				image.setImageResource(drawableId);
			}

			Button serviceBtn =
					(Button) row.findViewById(IdRes.TreeViewItem_ItemText);
			serviceBtn.setText(service.getName());
			serviceBtn.setVisibility(View.VISIBLE);
			setServiceAction(service, serviceBtn);

			TextView unreadNumView =
					(TextView) row.findViewById(IdRes.TreeViewItem_MailNum);
			// Service rows never show an unread count.
			unreadNumView.setVisibility(View.GONE);

			mTreeTop.addView(row);
		}

		// スペースの分を追加
		paddingView = new PaddingView(this);
		mTreeTop.addView(paddingView);

		// Restores the folder tree of the service that was open before.
		if (active != null) {
			createFolderTree(active);
		}

		if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			int itemPoint = getItemPoint(mServiceList, paramAction);

			if (itemPoint == -1) {
				showAlert("エラー", getString(StringIds2.Alert_ServiceNothing));
				mApplication.setShrotCutMode(false);
			} else {
				// itemPoint is 1-based, which matches the child index after the padding view.
				Button serviceBtn = getServiceButton(mTreeTop, itemPoint);
				serviceBtn.performClick();
			}
		}
	}

	@Override
	protected void absOnResume() {
	}

	@Override
	protected void absOnSaveInstanceState(Bundle outStats) {
	}

	/**
	 * Handle the result of the back button key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back saves the instance data, then logs out, and the key is still passed on to the
		// superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (null != mInstanceData) {
				mApplication.saveInstance(this.getClass(), mInstanceData);
			}

			doLogout();
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 通信ダイアログのキャンセル時に対象サービス・フォルダをクリア
	 */
	@Override
	protected void onNetDialogCancelClicked() {
		mTargetService = null;
		mTargetFolder = null;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected void absResultGetMenuTree(int requestId, ServerResponse response) {
		// Must run before setFolderList, because it reads the current target service and folder
		// list to find what to remove.
		destractPreviousFolderTree();
		mInstanceData.setFolderList(mTargetService,
				((MenuTree) response).getMenus());
		// mTargetService is cleared right after this, so it has to be used here first.
		createFolderTree(mTargetService);
		if (mApplication.isMcfgwMode()) {
			mServiceUri = mTargetService.getUri();
		}
		mTargetService = null;
		// 画面幅の調整をリセットする
		setScalableViewSize();

		// メール一覧の表示内容をクリア
		if (mListView != null) {
			MailListAdapter adapter = (MailListAdapter) mListView.getAdapter();
			if (adapter != null) {
				adapter.removeAll();
			}
		}

		// グローバル変数に保存されているメール一覧取得結果、スケジューリスト取得結果をクリア
		setGlobalObject("MailList", null);
		setGlobalObject("ScheduleGroupList", null);

		existPollingResponse(response);
	}

	/*
	 * メール既読状態更新
	 */
	@Override
	protected void updateReadState(MailMessage targetMail) {
		// The global object must exist, since it is converted with toString. Boolean.valueOf gives
		// true only for the text "true", in any letter case.
		boolean enableSetReadUnread =
				Boolean.valueOf(getGlobalObject("enableSetReadUnread")
						.toString());

		MailListResponse mailList =
				(MailListResponse) getGlobalObject("MailList");

		// The provider and URL come from the cached mail-list result, so a MailList global must be
		// present.
		MailService mailService = getMailService(mailList.getUrl());
		ReadStatusUpdater.getInstance(getSessionId(),
				mailList.getProviderNo()).update(
				(SelrerexApplication) getApplication(), mailService,
				getSessionId(), getServiceItem(mailList.getProviderNo()),
				enableSetReadUnread, targetMail);
	}

	@Override
	protected void updateServiceName(int providerNo, String srvName)
	{
		if ((mServiceList != null)) {
			// Stops at the first service with the provider number. The name is changed only when
			// its tree row exists; the method returns either way.
			for (int looper = 0; looper < mServiceList.size(); looper++) {
				ServiceItem serviceItem = mServiceList.get(looper);
				if (serviceItem.getProviderNo() == providerNo) {
					if (mTreeTop.getChildCount() > getServiceViewIndex(looper)) {
						serviceItem.setName(srvName);
						ViewGroup row =
								(ViewGroup) mTreeTop
								.getChildAt(getServiceViewIndex(looper));
						Button serviceBtn =
								(Button) row
								.findViewById(IdRes.TreeViewItem_ItemText);
						if (serviceBtn != null) {
							serviceBtn.setText(srvName);
						}
					}
					return;
				}
			}
		}

	}

	@Override
	protected void updateShortCutInfo(FolderItem targetFolder, int serviceSize) {
		// 何もしない
	}

	@Override
	protected ActivityData createActivityData() {
		return new ActivityData();
	}
}
