/*
 * Runs the icon home screen, which shows services and folder shortcuts as nodes in a sortable grid
 * and can open a folder tree pane beside it. absonCreate restores NodeListState and the service
 * list, then initializeServiceList loads the saved nodes, keeps those whose service is enabled,
 * attaches click listeners by node and folder type, draws the grid and persists the list. Clicks
 * start network requests through the base class, and postNetAccess routes each result by its
 * status id to a card list, mail list, trash confirmation or address list. mTargetService,
 * mTargetFolder and mViewType are set before a request and read when its response arrives, so they
 * must hold the right items while a request is in flight. Services whose uri is "Address.do" are
 * served through AddressApi instead of the base calls.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ActivityData;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.tree.NodeListState;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.CardListActivity;
import jp.selrerex.android.ui.FolderImageResolver;
import jp.selrerex.android.ui.ReLoginPassLogicActivity;
import jp.selrerex.android.ui.ReLoginSecureMatrixActivity;
import jp.selrerex.android.ui.VPNSSOReLoginActivity;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.folder.AddressApi;
import jp.selrerex.common.data.folder.FolderDetailRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

public class IconTopActivity extends BaseTopActivity {

	
	IconTopSortableGridView		mGridView;		// ホーム画面
	/**
	 * Holds the single folder tree pane currently attached to mRootView; createFolderTree removes
	 * the old one before storing a new one, and absOnResume and Back hide it.
	 */
	View 						mLeftPainTreeView;
	ViewGroup					mRootView;

	/**
	 * The view that started the current request. If it is not a Button, mail list requests also
	 * ask for folder info. For GALCONTACT its root view's Integer tag is sent as "index", and it
	 * is then cleared.
	 */
	public View mViewType;

	/**
	 * After initializeServiceList it holds only IconTopNode entries whose service is enabled, in
	 * grid order; serviceSelectedIndex indexes into it.
	 */
	ArrayList mNodeList;
	/**
	 * Read by isTargetItemAsyncMode when the base class does not choose async mode, so it must be
	 * set before such a request.
	 */
	IconTopNode selectNode = null;

	public IconTopActivity() {
		isStockServiceTree = false;
	}

	/**
	 * One shared Yes/No callback, used when trash needs user confirmation in postNetAccess.
	 */
	YesNoHandler trashDialogHandler = new ClearTrashCallback(this);

	/**
	 * Builds the first mail list request for a folder and starts STATUS_GET_MAIL_LIST. The service
	 * and folder are stored first so the response handling can find them. When showDialog is true,
	 * a net dialog is assumed open already and only its text changes; otherwise a new dialog is
	 * shown.
	 */
	final void getMailList(ServiceItem service, FolderItem folder, String menuId, boolean showDialog) {
		mTargetService = service;
		int providerNo = service.getProviderNo();
		FolderType folderType = folder.getFolderType();
		MailRequest3 mailListRequest = new MailRequest3(getSessionId(), providerNo, folderType, menuId, 1);
		// Public folders get their own progress text; every other folder type shares the general
		// one.
		String message = (folderType == FolderType.PUBLIC) ?
				getString(StringRes.NetDialog_GetMailList_PubFolder) :
					getString(StringRes.NetDialog_GetMailList);
				PagingSettings.setStepByOption(getSelrerexApplication(), mailListRequest, providerNo);
				if (checkMailTimeZone()) {
					mailListRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
				}
				if(isAvailableMailMessageIdAsOffset(mailListRequest.getProviderNo())) {
					// The count never drops below 20: a paging setting of 10 gives 20, and 50
					// gives 50.
					mailListRequest.setCount(Math.max(20, PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
				}
				if(!(mViewType instanceof Button))
					mailListRequest.setGetFolderInfo(true);
				if (showDialog)
					updateNetDialogMessage(message);
				else
					showNetDialog(message);
				// Must be set before startNetAccess, because the response handlers read
				// mTargetFolder rather than the request.
				mTargetFolder = folder;
				startNetAccess(STATUS_GET_MAIL_LIST, mailListRequest);
	}

	
	/**
	 * Loads the tree icon for the given provider name, using the saved auth key for the fetch.
	 */
	final void setImageFromResource(ImageView image, String providerName) {
		new IconImageLoader(this, providerName, this.getSavedAuthKey()).setTreeResource(image);
	}
	

	/**
	 * First hides a visible tree pane and gives key focus back to the grid. If the saved state
	 * says the pane was open for a service, the pane is rebuilt. Finally, a cached service index,
	 * if valid, is replayed as a click on that node.
	 */
	@Override
	protected void absOnResume() {
		long time = PerformanceTimer.start();
		NodeListState data = (NodeListState)mInstanceData;
		if(mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE){
			mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			mLeftPainTreeView.setVisibility(View.INVISIBLE);
		}
		if(data != null && data.getLeftPainExpanded() == true &&  data.getTargetService() != null){
			createFolderTree(data.getTargetService());
		}
		
		//キャッシュしたサービス番号が有効な場合、そのノードのクリックを実行する
		if(serviceSelectedIndex >= 0 && mNodeList.size() > serviceSelectedIndex && serviceSelectedIndex >= 0) {
			IconTopNode node = (IconTopNode)mNodeList.get(serviceSelectedIndex);
			// Reset before performClick so the replay happens once, even if the click leads back
			// through onResume.
			serviceSelectedIndex = -1;
			node.getRootView().performClick();
		}

		PerformanceTimer.end(time);
	}
	
	
	/**
	 * Persists the node list through IconTopNode instead of writing anything into outState.
	 */
	@Override
	protected void absOnSaveInstanceState(Bundle outState) {
		long time = PerformanceTimer.start();
		IconTopNode.saveNodeListObject(IconTopActivity.this, mNodeList);
		PerformanceTimer.end(time);
	}

	/**
	 * Stores the returned menus for the target service and builds the pane from them. The target
	 * is then cleared. Cached "MailList" and "ScheduleGroupList" objects are dropped so later
	 * screens reload them.
	 */
	@Override
	protected void absResultGetMenuTree(int requestCode, ServerResponse response) {
		long time = PerformanceTimer.start();
		
		mInstanceData.setFolderList(mTargetService,
				((MenuTree) response).getMenus());

		createFolderTree(mTargetService);

		mTargetService = null;

		// キャッシュクリア
		setGlobalObject(
				"MailList", 
				null);
		setGlobalObject(
				"ScheduleGroupList", 
				null);
		
		existPollingResponse(response);
		
		PerformanceTimer.end(time);

	}

	/**
	 * Order matters: the layout must be set before findViewById, and mInstanceData and
	 * mServiceList must be loaded before initializeServiceList, which returns early if either is
	 * null.
	 */
	@Override
	public void absonCreate(Bundle savedInstanceState) {
		long time = PerformanceTimer.start();

		setContentView(LayoutIds.icontop_background);
		prepareToolbarItems();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInstanceData = (NodeListState)mApplication.restoreInstance(getClass());
		mServiceList = getServiceList();
		mAccountList = getAccountList();
		mRootView = (ViewGroup)findViewById(ViewIds.IconTopBackground);
		mGridView = (IconTopSortableGridView)findViewById(ViewIds.IconTopSortableGridView);
		initializeServiceList();

		PerformanceTimer.end(time);
	}

	
	@Override
	protected ActivityData createActivityData() {
		return new NodeListState();
	}
	
	
	/**
	 * Inflates one tree row and lets IconTopRowBuilder fill it for the given service and folder
	 * (null gives the root row). The row's image is made focusable so key navigation can reach it.
	 */
	@Override
	protected ViewGroup createFolderRow(ServiceItem service, FolderItem folder) {
		long time = PerformanceTimer.start();
		
		ViewGroup view = (ViewGroup)mInflater.inflate(LayoutIds.treeview_item_ux, null);

		view  = new IconTopRowBuilder(this, view, service, folder).makeViewGroup();
		
		ImageView imgView = (ImageView)view.findViewById(ViewIds.TreeViewItem_ItemImage);
		imgView.setFocusable(true);
		PerformanceTimer.end(time);
		return view;
	}
	
	
	/**
	 * Grid descendants are blocked from focus while the pane is open, so key focus stays in the
	 * tree. Each call inflates a fresh pane that replaces the previous one in mRootView. The state
	 * is marked expanded so absOnResume rebuilds the pane later. On Galaho devices focus is moved
	 * to the root row's text button.
	 */
	@Override
	protected void createFolderTree(ServiceItem targetService) {
		long time = PerformanceTimer.start();
		Button first = null;
		mGridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		LinearLayout treeLayoutParent =
			(LinearLayout)mInflater.inflate(LayoutIds.desktop_tree, null);
		View treeRoot = treeLayoutParent.findViewById(ViewIds.TreeLayoutParent);

		ScrollView scrollView = 
			(ScrollView)treeRoot.findViewById(ViewIds.SelectLayoutScroll);
		LinearLayout selectLayout = 
			(LinearLayout)treeRoot.findViewById(ViewIds.SelectLayout);

		// ビュークリア
		selectLayout.removeAllViews();
		// Removing the old pane first keeps only one tree attached to mRootView.
		if(mLeftPainTreeView != null)
			mRootView.removeView(mLeftPainTreeView);
		mLeftPainTreeView = treeRoot;

		// フォルダーツリー作成
		// ルートノード作成
		if (null != mInstanceData.getFolderList()) {
			
			// Only the root row is added here; it is built with a null folder, and its text button
			// gets focus later.
			ViewGroup rootView = createFolderRow(targetService, null);

			selectLayout.addView(rootView);
			first = (Button)rootView.findViewById(ViewIds.TreeViewItem_ItemText);

			
		} else {
			PerformanceTimer.warm("folderItem is empty.");
			
		}

		// A ScrollView can hold just one direct child, so it is emptied before selectLayout is
		// added.
		scrollView.removeAllViews();
		scrollView.addView(selectLayout);

		NodeListState state = (NodeListState)this.mInstanceData;
		treeLayoutParent.
		findViewById(ViewIds.TreeLayoutRight).
		setOnClickListener(new LeftPainHideListener(this));
		mRootView.addView(mLeftPainTreeView);
		state.setLeftPainExpanded(true);
		this.setScalableViewSize();
		if(first != null && mApplication.isGalaho())
			first.requestFocus();
		PerformanceTimer.end(time);
	}


	@Override
	protected FolderImageResolver createResourceWrapperImpl() {
		return new IconTopResourceResolver(this);
	}
	
	@Override
	protected void doLogout() {
		long time = PerformanceTimer.start();
		// The node list is saved before the base logout runs, so the current grid layout is kept.
		IconTopNode.saveNodeListObject(IconTopActivity.this, mNodeList);
		super.doLogout();
		PerformanceTimer.end(time);
	}

	@Override
	protected ServerResponse doNetAccess(int id, ServerRequest request) throws ApplicationException {
		// The address list is fetched through AddressApi. Every other id goes to the base class.
		switch (id) {
		case STATUS_GET_ADDRESS_LIST:
			return ((AddressApi) getDataAccessInstance(AddressApi.class))
					.getAddressList((FolderDetailRequest) request);
		default:
			return super.doNetAccess(id, request);
		}
	}
	
	@Override
	protected MenuTree getFolderList(MenuTreeRequest request)
	throws ClientException, ServiceUnavailableException, ResponseException
	{
		// mTargetService must be set before this call; "Address.do" services take their tree from
		// AddressApi.
		if(mTargetService.getUri().equals("Address.do")) {
			return ((AddressApi) getDataAccessInstance(AddressApi.class)).getMenuTree(request);
		}
		else
			return super.getFolderList(request);
	}


	@Override
	protected MenuTree getMenuTree(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException, DataException,
			ResponseException {
		// Same routing as getFolderList: "Address.do" goes to AddressApi, and every other uri goes
		// to the base class.
		if(mTargetService.getUri().equals("Address.do")) {
			return ((AddressApi) getDataAccessInstance(AddressApi.class)).getMenuTree(request);
		}
		else
			return super.getMenuTree(request);
	}


	/**
	 * Loads the saved node list for the current services. Each node whose service passes
	 * enableService gets a click action, and the rest are dropped for good. The filtered list is
	 * then drawn and saved back, so hidden services also leave the stored list.
	 */
	@Override
	protected void initializeServiceList() {
		long time = PerformanceTimer.start();
		if (mInstanceData == null || mServiceList == null)
			return;

		saveUCServiceInfo();
		mNodeList = IconTopNode.loadNodeListObject(this, mServiceList);
		if (mNodeList != null) {
			ArrayList list = new ArrayList();
			for (Iterator<?> iter = mNodeList.iterator(); iter.hasNext();) {
				IconTopNode node = (IconTopNode)iter.next();
				ServiceItem service = node.getServiceItem();
				if (enableService(service)) {
					// Folder shortcut nodes get a listener chosen by folder type; every other node
					// type gets the service-level action.
					switch (node.getNodeType()) {
					case NODE_FOLDER:
						setFolderAction(node, node.getRootView());
						break;
					default:
						setServiceAction(service, node.getRootView());
					}
					list.add(node);
				}
			}
			mNodeList = list;
			mGridView.Draw(mNodeList);
			if (mApplication.isGalaho())
				mGridView.setOnClickListener();
			saveNodeList();
		}
		PerformanceTimer.end(time);
	}
	

	@Override
	protected boolean isTargetItemAsyncMode(int requestCode) {
		// The base decision wins when it says async; otherwise selectNode decides, which fails if
		// no node is selected.
		boolean general = super.isTargetItemAsyncMode(requestCode);
		if(general == false)
			general = selectNode.getAsyncMode();
		return general;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PerformanceTimer.debug("resultCode:[%d]", resultCode);
		// Returning from any child screen redraws the grid wallpaper.
		if(mGridView != null)
			mGridView.redrawWallpaper();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long time = PerformanceTimer.start();
		// Back always saves the instance data first. With the pane open, it only hides the pane
		// and returns before logout and super.onKeyDown. Otherwise it logs out and then passes the
		// key to the base class.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mInstanceData != null) {
				mApplication.saveInstance(getClass(),mInstanceData);
			}
			
			if(mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE){
				mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
				mLeftPainTreeView.setVisibility(View.INVISIBLE);
				return false;
			}
			
			doLogout();
		}
		PerformanceTimer.end(time);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNetDialogCancelClicked() {
		long time = PerformanceTimer.start();
		super.onNetDialogCancelClicked();
		PerformanceTimer.end(time);
	}

	@Override
	protected boolean postNetAccess(int id, ServerResponse response) {
		// A false result from the base class stops all handling here and is returned as is.
		if (!super.postNetAccess(id, response))
			return false;
		switch (id) {
		// Saves the available functions when present. Then it opens CardListActivity in Mode 3
		// with an empty CardPage (total 0) for the target folder. mViewType's root tag must be an
		// Integer.
		case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT: {
			if (response != null && ((ServiceListResponse) response).getAvailableFunctions() != null)
					setServiceAvailableFunctions(mTargetService.getProviderNo(), ((ServiceListResponse) response).getAvailableFunctions());
			
			int providerNo = mTargetService.getProviderNo();
			String uri = mTargetService.getUri();
			String menuId = mTargetFolder.getFolderId();
			
			CardPage cardListResponse = new CardPage();
			cardListResponse.setCardList(new ArrayList());
			cardListResponse.setProviderNo(providerNo);
			cardListResponse.setFolderId(menuId);
			cardListResponse.setMenuId(FolderType.GALCONTACT);
			cardListResponse.setUrl(uri);
			cardListResponse.setTotal(0);

			Intent intent = new Intent(this, CardListActivity.class);
			intent.putExtra("Mode", 3);
			intent.putExtra("CardListResponse", cardListResponse);
			intent.putExtra("index", (Integer)mViewType.getRootView().getTag());
			mViewType = null;
			startActivity(intent);
			break;
		}
		case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE: {
			List availableFunctions = ((ServiceListResponse)response).getAvailableFunctions();
			
			// transform is true only when functions came back; it is passed as showDialog, so the
			// open dialog is reused in that case and a new one is shown otherwise.
			boolean transform = false;
			if(availableFunctions != null && response != null) {
				setServiceAvailableFunctions(mTargetService.getProviderNo(), 
						((ServiceListResponse)response).getAvailableFunctions());
				transform = true;
			}
			mTargetService.setAvailableFunctions(availableFunctions);
			getMailList(mTargetService, mTargetFolder, mTargetFolder.getFolderId(), transform);
			break;			
		}
		case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH: {
			if (response != null && ((ServiceListResponse) response).getAvailableFunctions() != null)
				setServiceAvailableFunctions(mTargetService.getProviderNo(), ((ServiceListResponse) response).getAvailableFunctions());
			
			List availableFunctions = ((ServiceListResponse) response).getAvailableFunctions();
			mTargetService.setAvailableFunctions(availableFunctions);
			
			// With TrashFolderMailOperation available, the trash folder opens as a mail list in
			// the dialog that is already open. Otherwise the dialog is closed and the user is
			// asked to confirm emptying the folder.
			boolean serviceAvailable = ServiceUtil.isAvailableFunction(mTargetService, "TrashFolderMailOperation");
			
			String folderName = mTargetFolder.getName();
			String confirm = String.format(getString(StringRes.Main_TrashConfirm), folderName);
			String menuId = mTargetFolder.getFolderId();
			
			if(serviceAvailable == true)
				getMailList(mTargetService, mTargetFolder, menuId, true);
			else {
				dismissNetDialog();
				long time = PerformanceTimer.start();
				showYesNoDialog(folderName, confirm, trashDialogHandler);
				PerformanceTimer.end(time);				
			}
			break;
		}
		case STATUS_GET_ADDRESS_LIST:
			// The raw address response is handed to AddressListActivity in "Detail" mode under the
			// target folder's name.
			Intent intent = new Intent(this, AddressListActivity.class);
			intent.putExtra("AddressResponse", response);
			intent.putExtra("FolderName", mTargetFolder.getName());
			intent.putExtra("SelectMode", "Detail");
			startActivity(intent);
			break;
		}

		// Once the base class has accepted the response, true is returned for every id, including
		// ones not handled here.
		return true;
	}
	
	public void saveNodeList() {
		IconTopNode.saveNodeListObject(IconTopActivity.this, mNodeList);
	}
	
	/**
	 * Picks a click listener from the folder type. Nothing is attached when the folder is null or
	 * its id is empty, and favourite groups also get none. Trash folders get both a click and a
	 * long-click listener.
	 */
	public void setFolderAction(IconTopNode node, View folderView) {
		long time = PerformanceTimer.start();
		ServiceItem service = node.getServiceItem();
		FolderItem folder = node.getFolderItem();
		if (folder != null) {
			String menuId = folder.getFolderId();
			FolderType type = folder.getFolderType();
			if (!StringUtils.isEmpty(menuId)) {
				if(type == FolderType.CALENDAR){
					folderView.setOnClickListener(new FolderShortcutClickListener(this, folder,service, node, menuId, type));
				}
				else if(type == FolderType.CONTACT) {
					folderView.setOnClickListener(new ContactListClickListener(this, service, menuId, type, folder));
				} else if (type == FolderType.GALCONTACT) {
					folderView.setOnClickListener(new GalContactClickListener(this, service, menuId, folder));
				}
				else if(type == FolderType.TRASH){
					// The availability flag is read here and passed by value, so trash listeners
					// keep the value from when the grid was set up.
					boolean serviceAvailable = ServiceUtil.isAvailableFunction(service, "TrashFolderMailOperation");
					
					String folderName = folder.getName();
					String confirmMessage = String.format(getString(StringRes.Main_TrashConfirm), folder.getName());
					folderView.setOnLongClickListener(new TrashLongClickListener(this, folder,service, serviceAvailable, folderName, confirmMessage));
					folderView.setOnClickListener(new TrashClickListener(this, folder,service, serviceAvailable, menuId, folderName, confirmMessage));
				}
				else if(type == FolderType.FILEMANAGER_FOLDER){
					folderView.setOnClickListener(new FileListClickListener(this, folder,service, menuId));
				}
				else if (type == FolderType.FILEMANAGER_FAVOLITE_GROUP) {
					//お気に入りにはクリック処理を設定しない
				}
				else {
					// Every remaining folder type opens a detail view for "Address.do" services
					// and a mail list for all other services.
					if (service.getUri().equals("Address.do")) {
						folderView.setOnClickListener(new FolderDetailClickListener(this, folder, service, menuId));
					} else {
						folderView.setOnClickListener(new MailListClickListener(this, folder, service, menuId));
					}
				}
			}
		}
		PerformanceTimer.end(time);
	}

		
	@Override
	protected void setServiceAction(ServiceItem service, View root) {
		long time = PerformanceTimer.start();
		if (service.getUri().equals("Address.do")) {
			// "Address.do" services get their own menu listener, which receives this start time;
			// every other service uses the base action.
			root.setOnClickListener(new ServiceMenuClickListener(this, service, time));
		} else {
			super.setServiceAction(service, root);
		}
	}



	@Override
	protected void showReLogin(String message, String expire) {
		long time = PerformanceTimer.start();
		// The re-login screen is chosen from the stored auth method. STANDARD picks the PassLogic
		// screen when the application auth type is 2. Any unlisted value falls back to the
		// application's own auth type and SecureMatrix flag.
		AuthType authType = AuthType.fromValue(mAppPrefs.getString(getString(StringRes.AppSharedPref_AuthMethod), ""));
		
		Class<?> reLoginClass = null;
		switch (authType) {
		case STANDARD:
			reLoginClass = (mApplication.getAuthType() == 2)
					? ReLoginPassLogicActivity.class
					: ReLoginUxActivity.class;
			break;
		case NSAS:
			reLoginClass = NsasReLoginUxActivity.class;
			break;
		case SECUREMATRIX:
			reLoginClass = ReLoginSecureMatrixActivity.class;
			break;
		case VPNSSO:
			reLoginClass = VPNSSOReLoginActivity.class;
			break;
		default:
			reLoginClass = (mApplication.getAuthType() == 2)?ReLoginPassLogicActivity.class:
				(mApplication.isAuthTypeSecureMatrix()?ReLoginSecureMatrixActivity.class:ReLoginUxActivity.class);
			break;
		}
		
		// The chosen class is given to the dialog callback, which acts on the user's answer.
		showYesNoDialog(message, expire, new AuthDialogCallback(this, authType, this, reLoginClass));
		PerformanceTimer.end(time);
	}



	/**
	 * Renames every node service and list service with a matching provider number, since they are
	 * handled as separate lists. The grid is then rebuilt through initializeServiceList. Nothing
	 * happens when mServiceList is null.
	 */
	@Override
	protected void updateServiceName(int providerNo, String name) {
		long time = PerformanceTimer.start();
		if (mServiceList == null) {
			return;
		}
		
		if (mNodeList != null)
		for(Iterator i = mNodeList.iterator(); i.hasNext(); ) {
			IconTopNode node = (IconTopNode)i.next();
			ServiceItem service = node.getServiceItem();
			if (service.getProviderNo() == providerNo) {
				service.setName(name);
			}
		}
		
		for(Iterator i = mServiceList.iterator();i.hasNext();) {
			ServiceItem service = (ServiceItem)i.next();
			if (service.getProviderNo() == providerNo) {
				service.setName(name);
			}
		}
		
		initializeServiceList();	
		PerformanceTimer.end(time);
	}

	/**
	 * Matches nodes by folder id and provider number. A non-null new name that differs is copied,
	 * and enableSetReadUnread is always copied on a match. The grid is redrawn and saved only when
	 * a name changed: renaming "Inbox" to "Mail" redraws, while a change to the read flag alone
	 * does not.
	 */
	@Override
	protected void updateShortCutInfo(FolderItem folder, int mProviderNo) {
		long time = PerformanceTimer.start();
		boolean draw = false;
		if(folder == null || mNodeList == null)
			return;
		for(Iterator i = mNodeList.iterator(); i.hasNext(); ) {
			IconTopNode node = (IconTopNode)i.next();
			FolderItem item =node.getFolderItem();
			if(item == null)
				continue;
			if(item.getFolderId().equals(folder.getFolderId())) {
				if(node.getServiceItem().getProviderNo() == mProviderNo) {
					if(folder.getName() != null && !item.getName().equals(folder.getName())) {
						item.setName(folder.getName());
						draw = true;
					}
					item.enableSetReadUnread = folder.enableSetReadUnread;
					
				}
			}
		}
		if(draw == true){
			mGridView.Draw(mNodeList);
			if (mApplication.isGalaho())
				mGridView.setOnClickListener();
			saveNodeList();
		}
		PerformanceTimer.end(time);
	}
}
