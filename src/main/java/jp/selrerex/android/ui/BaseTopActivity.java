/*
 * Drives the top screen of a mail and groupware client: it keeps the service list, the account
 * list and the service, folder and views the user last tapped, and it routes server work by
 * numeric status code. A tap listener or autoOpenMenu fills the mTarget* fields and calls
 * startNetAccess. doNetAccess then picks a backend data-access class from the target service's URI
 * string, such as "Exchange.do" or "Notes.do", and postNetAccess consumes the response by opening
 * another activity, growing the folder tree or refreshing the mail list. Many handlers clear the
 * mTarget* fields when they finish, so those fields are shared state that lasts for one request.
 * Lifecycle methods restore saved ActivityData, build the lists once per global flag and pass
 * screen-specific work to the abstract abs* hooks and factory methods.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ActivityData;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.ui.queue.MailListTaskQueue;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.MenuEvent;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.NavigationMenu;
import jp.selrerex.common.data.crm.SimpleParam;
import jp.selrerex.common.data.auth2.AuthService;
import jp.selrerex.common.data.auth2.LoginRequestKeys;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileListResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.ClearTrashResult;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService2;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.mail.ProviderRequest;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleService;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Concrete subclasses supply the folder-row views, the service list layout and the image resolver;
 * this class owns the request routing and lifecycle order that call into them.
 */
public abstract class BaseTopActivity extends TimerBaseActivity {

	/**
	 * Status codes given to startNetAccess select the branch in both doNetAccess and
	 * postNetAccess. Both switches match on the raw value, so every code must be distinct; a code
	 * not matched here falls through to the superclass.
	 */
	public static final int STATUS_CLEAR_TRASH = 10;
	public static final int STATUS_GET_CONTACT_LIST = 20;
	public static final int STATUS_GET_SCHEDULE = 110;
	public static final int STATUS_GET_SITEMAP = 500;

	public static final int STATUS_GET_MENU_TREE = 1;
	public static final int STATUS_GET_MAIL_LIST = 2;
	public static final int STATUS_GET_FOLDER_LIST = 3;
	public static final int STATUS_PASSLOGIC_CHGPASS1 = 30;
	public static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 40;

	public static final int STATUS_GET_FOLDER_TREE = 1000;
	public static final int STATUS_GET_FILE_LIST = 1001;
	/**
	 * The four available-functions codes send the same request in doNetAccess but branch
	 * differently in postNetAccess. HTML_MAIL_SEND (1006) and GET_ADDRESS_LIST (1007) match no
	 * case in either switch here, so they reach the superclass default branch.
	 */
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE = 1002;
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH = 1003;
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT = 1004;
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE = 1005;
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_SEND = 1006;
	public static final int STATUS_GET_ADDRESS_LIST = 1007;

	public static final String TOPDATA_KEY = "TopActivity_Data";
	public static final String MAILLIST_KEY = "TopActivity_MailList";
	/**
	 * Per-account radio setting read by isGetFolderTypeALL: the value "step" asks for one folder
	 * level per request, and any other value asks for the whole tree at once.
	 */
	static final String KEY_MENU_FOLDER_GETTING_TYPE = "menuFolderGettingType";
	static final String VAL_MENU_FOLDER_GETTING_ALL = "all";
	static final String VAL_MENU_FOLDER_GETTING_STEP = "step";

	// 上位アクティビティから起動された場合のIntentパラメータ
	public static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

	// 個別ActivityからOnActivityResultで返却されるリクエストコード
	public static final int RESULT_FOR_LOGIN = 10;
	public static final int RESULT_FOR_SERVICE_SETTING = 20;
	/**
	 * Request code for the SecureMatrix password screen; the PassLogic password screen uses the
	 * literal 999 in both startActivityForResult and onActivityResult.
	 */
	protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 998;

	public static final int MAIL_MIN_COUNT = 20;

	/**
	 * When this boolean extra is true, onResume replays a login result and then removes the extra,
	 * so the replay happens on only one resume.
	 */
	public static final String IS_ACTIVATION_FROM_BROWSER_KEY = "isActivationFromBrowser";

	// 携帯化ゲートウェイのアクション
	public static final String MCFORGW_ACTION_CONTACT = "Contact";
	public static final String MCFORGW_ACTION_GADDRESS = "GAddress";
	public static final String MCFORGW_ACTION_MAIL = "Mail";
	public static final String MCFORGW_ACTION_NEWMAIL = "NewMail";
	public static final String MCFORGW_ACTION_SCHEDULE = "Schedule";
	public static final String MCFORGW_ACTION_WEB = "Web";

	/**
	 * Cached image-ID source for tree icons, created on first use by the subclass factory.
	 */
	protected FolderImageResolver resourceWrapper = null;

	protected abstract FolderImageResolver createResourceWrapperImpl();

	/**
	 * Lazily creates the resolver through createResourceWrapperImpl on the first call and returns
	 * the same instance afterwards.
	 */
	public FolderImageResolver getResourceWrapper() {
		if (resourceWrapper == null) {
			resourceWrapper = createResourceWrapperImpl();
		}
		return resourceWrapper;
	}

	// 共通プロパティ
	//
	protected List mAccountList;
	protected List<ServiceItem> mServiceList;
	/**
	 * Service saved before an APN change; onDidFinishedApnSetting copies it into mTargetService to
	 * open the browser for that provider.
	 */
	ServiceItem m_Item;
	/**
	 * Target fields are set before a request is started and are read, and often cleared, by the
	 * matching postNetAccess branch. A stale or null value here changes which backend the get*
	 * methods call.
	 */
	public ServiceItem mTargetService = null;
	public FolderItem mTargetFolder = null;
	/**
	 * Container, expand button and icon of the tapped folder row; insertSubMenuFolder fills them
	 * from a folder response and then nulls them.
	 */
	public ViewGroup mTargetChildContainer = null;
	public ImageButton mTargetExpandBtn = null;
	public ImageView mTargetFolderImage = null;
	/**
	 * Per-screen state saved through the application, keyed by concrete class, in
	 * onSaveInstanceState, and brought back in onRestoreInstanceState.
	 */
	public ActivityData mInstanceData = null;
	/**
	 * Start month of the async monthly schedule fetch, passed as the "TargetMonthCal" extra to the
	 * calendar screen.
	 */
	protected Calendar mTargetMonth = null;

	protected ListView mListView = null;
	protected LayoutInflater mInflater;

	protected boolean isStockServiceTree = true;
	protected TextView mTargetUnreadView = null;

	/**
	 * Base date of the sync monthly schedule request, passed to the calendar screen when the sync
	 * response has a calendar.
	 */
	protected Calendar mBaseCalendar = null;
	// WiFi Auto Connect
	protected static WifiManager mWifiManager = null;
	protected static int countWifiConnect = 0;
	protected static int countWifiDisConnect = 0;
	protected static BroadcastReceiver mReceiver = new WifiStateReceiver();

	/**
	 * When true, urlCheck accepts every URL without consulting whiteLists, which holds
	 * comma-separated substrings.
	 */
	protected boolean urlLinkAccessCtl = false;
	protected String whiteLists = "";
	protected String paramAction = null;
	protected String paramProviderNo = null;
	protected String paramMailAddress = null;
	protected String paramUrl = null;
	/**
	 * URI used by the get* dispatchers in gateway mode when no target service is set.
	 */
	protected String mServiceUri = null;

	/**
	 * Set in onCreate when the PIN screen is launched; the next onResume clears it and returns
	 * early, skipping the rest of the resume work once.
	 */
	private boolean pincodeInputFlag = false;

	@Override
	public void checkLogin() {
		long start = PerformanceTimer.start();

		super.checkLogin();

		if (!mApplication.isLogin()) {
			if (isDebugMode()) {
				Log.d(getClass().getSimpleName(), "I have no session.");
			}

			// オブジェクトをクリア
			mApplication.clearGlobalObject();
			mApplication.clearZipPassword();
			mApplication.clearAllInstance();

			mInstanceData = null;
			mTargetService = null;
			mTargetFolder = null;
			mTargetUnreadView = null;
			mServiceList = null;
			mAccountList = null;

			// アプリ終了要求が出ている場合のみ終了処理
			if (mApplication.canExit()) {
				// 終了要求解除
				mApplication.setExitApplication(false);
				mApplication.resetTimeoutOccured();
				mApplication.setLaunchFlag(SelrerexApplication.LAUNCHFROM_UNKNOWN);
				finish();
			}

		}

		PerformanceTimer.end(start);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		long start = PerformanceTimer.start();

		super.onRestoreInstanceState(savedInstanceState);

		// プロパティ復元
		mInstanceData = (ActivityData) mApplication
				.restoreInstance(getClass());
		mServiceList = getServiceList();
		mAccountList = getAccountList();

		// サービスリストを初期化
		initializeServiceList();

		// メール一覧更新
		updateMailList((MailListResponse) getGlobalObject("MailList"));

		PerformanceTimer.end(start);
	}

	@Override
	protected void onResume() {
		long start = PerformanceTimer.start();
		Intent intent = getIntent();
		initTopActivity(intent);
		super.onResume();

		// The first resume after the PIN screen is launched does nothing else, so no dialog or
		// auto-open fires under the PIN screen.
		if (pincodeInputFlag) {
			pincodeInputFlag = false;
			PerformanceTimer.end(start);
			return;
		}

        // Gateway parameters are read again on each resume because the application may have new
        // launch values since onCreate.
        if (mApplication.isMcfgwMode()) {
            urlLinkAccessCtl = mApplication.isOutsideConnection();
            whiteLists = mApplication.getWhitelists();
            paramAction = mApplication.getParamAction();
            paramProviderNo = mApplication.getParamProviderNo();
            paramMailAddress = mApplication.getParamMailAddress();
            paramUrl = mApplication.getParamUrl();
        }

		// GetConditionFlag chooses the APN restore path; the true branch handles a return from the
		// web browser.
		if (GetConditionFlag() == false) {
			mApnManager.RestoreApn();
		} else { // GetConditionFlag() == true
			// Webブラウザから復帰した場合の処理
			mApnManager.RestoreApnForResumeWebBrowser();
		}

		// Webブラウザからの起動パラメータが有る場合
		if (getIntent().getBooleanExtra(IS_ACTIVATION_FROM_BROWSER_KEY, false)) {
			onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
			// 起動パラメータをクリア
			getIntent().removeExtra(IS_ACTIVATION_FROM_BROWSER_KEY);
        } else if(mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
		}

		// NewPincodeLenの値をチェックする。
		String newPincodeLen = mAppPrefs.getString("NewPincodeLen", null);
		String dialogEnable = (String) mApplication
				.getGlobalObject("dialogEnable");
		if (newPincodeLen != null && !newPincodeLen.equals("") &&
				dialogEnable == null) {
			// NewPincodeLenのsharedpreferenceが存在する場合は、該当メッセージを表示する。
			mApplication.setGlobalObject("dialogEnable", "true");
			showYesNoDialog(getResources().getString(
					StringRes.YesNo_NoticeTitle), getResources().getString(
					StringRes.Alert_PincodeChangeLen),
					new PincodeLaunchHandler(this));
		}

		// Order matters here: auto-open may start a menu-tree request, the subclass resume hook
		// runs next, and the cached mail list is redrawn last.
		autoOpenMenu();

		absOnResume();

		// メール一覧更新
		updateMailList((MailListResponse) getGlobalObject("MailList"));
		PerformanceTimer.end(start);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Screen state goes to the application rather than the Bundle; a null mInstanceData is
		// simply not saved.
		long start = PerformanceTimer.start();

		super.onSaveInstanceState(outState);

		// プロパティ保存
		if (mInstanceData != null) {
			mApplication.saveInstance(getClass(), mInstanceData);
		}

		// 個別プロパティを保存
		absOnSaveInstanceState(outState);

		PerformanceTimer.end(start);
	}

	/**
	 * Opens the service named by the "FirstOpen" preference once after a login. The
	 * "autoopenservice_didloginflag" global is reset to "false" first, so later resumes skip this.
	 * Example: FirstOpen "3" selects the first service whose provider number is 3 and starts a
	 * menu-tree request for it. The value "-1" means nothing is configured.
	 */
	protected void autoOpenMenu() {
		long start = PerformanceTimer.start();

		String boolString = (String) getGlobalObject("autoopenservice_didloginflag");

		// A missing flag counts as "false", so no auto-open happens.
		if (boolString == null) {
			boolString = "false";
		}

		if (boolString.equals("true")) {
			setGlobalObject("autoopenservice_didloginflag", "false");
			String keyValue = mAppPrefs.getString("FirstOpen", "-1");

			if (!keyValue.equals("-1")) {
				// Integer.valueOf throws NumberFormatException if the preference holds anything
				// other than a decimal integer.
				int key = Integer.valueOf(keyValue);
				for (Iterator iter = mServiceList.iterator(); iter.hasNext();) {
					ServiceItem element = (ServiceItem) iter.next();
					if (element.getProviderNo() == key) {
						// UIタイプが0のときにアドレス帳の場合は警告を表示して中断する
						if (getSelrerexApplication().getUserInterfaceType() == SelrerexApplication.TYPE_TREE
								&& element.getUri().equals("Address.do")) {
							showAlert(StringRes.empty,
									StringRes.Alert_AddressUISettingWarning);
							return;
						}

						String sessionId = getSessionId();
						MenuTreeRequest request = new MenuTreeRequest(
								sessionId, key);
						String message = getString(StringRes.NetDialog_GetMenuTree);
						// mTargetService must be set before startNetAccess because getMenuTree
						// reads its URI to pick the backend.
						mTargetService = element;
						setupFolderRequest(request, key);
						showNetDialog(message);
						startNetAccess(STATUS_GET_MENU_TREE, request);
						return;
					}
				}
				PerformanceTimer.end(start);
			}
		}
	}

	/**
	 * Returns true, meaning a recursive fetch, for every value except exactly "step", including a
	 * missing setting. Example: "all" gives true, "step" gives false.
	 */
	protected boolean isGetFolderTypeALL(int providerNo) {
		String str = AccountLookup.getRadio(mAccountList, providerNo, KEY_MENU_FOLDER_GETTING_TYPE);
		return VAL_MENU_FOLDER_GETTING_STEP.equals(str) == false;
	}

	/**
	 * Copies the account's folder-fetch mode onto the menu request, so "step" accounts receive one
	 * level and the rest receive the full tree.
	 */
	protected void setupFolderRequest(MenuTreeRequest menu_request, int providerNo) {
		boolean is_recursive = isGetFolderTypeALL(providerNo);
		menu_request.setIsRecursive(is_recursive);
	}

	/**
	 * プロバイダナンバーから、サービスの位置を取得します。 サービスが取得できない場合は、-1を返します。
	 */
	protected int getServiceItemPos(int providerNo) {
		// Linear search for the first service with this provider number; returns -1 when the list
		// is null or nothing matches.
		long start = PerformanceTimer.start();

		if (mServiceList == null) {
			return -1;
		}

		for (int i = 0, n = mServiceList.size(); i < n; i++) {
			if (providerNo == mServiceList.get(i)
					.getProviderNo()) {
				return i;
			}
		}
		PerformanceTimer.end(start);
		return -1;
	}

	/**
	 * 任意の要素から、サービスの位置を取得します。 サービスが取得できない場合は、-1を返します。
	 */
	protected int getServiceItemPos(ServiceItem serviceItem) {
		// Compares by reference (==), so only the exact instance held in mServiceList is found; an
		// equal but separate ServiceItem gives -1. It also returns -1 while mInstanceData is null.
		long start = PerformanceTimer.start();

		if (serviceItem == null) {
			return -1;
		}

		if (mInstanceData == null) {
			return -1;
		}

		if (mServiceList == null) {
			return -1;
		}

		for (int i = 0, n = mServiceList.size(); i < n; i++) {

			if (serviceItem == mServiceList.get(i)) {
				return i;
			}
		}
		PerformanceTimer.end(start);
		return -1;
	}

	/**
	 * Recursively collapses a tree row. It acts only when the row's child container has children:
	 * it switches a FolderItem row to its closed-folder icon, shows the expand icon, hides the
	 * container and then collapses every child row. Each child must be a ViewGroup with the same
	 * tree-item IDs.
	 */
	public void collapseChildTree(ViewGroup viewGroup) {
		long start = PerformanceTimer.start();

		ViewGroup baseContainer = (ViewGroup) viewGroup.findViewById(IdRes.TreeViewItem_ChildContainer);
		if (baseContainer.getChildCount() > 0) {
			ImageButton expandButton = (ImageButton) viewGroup.findViewById(IdRes.TreeViewItem_ExpandBtn);
			Object tag = viewGroup.getTag();
			if (tag instanceof FolderItem) {
				FolderItem currentFolder = (FolderItem) tag;
				ImageView folderImage = (ImageView) viewGroup.findViewById(IdRes.TreeViewItem_ItemImage);
				folderImage.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(
						currentFolder.getFolderType()));
			}

			expandButton.setImageResource(getResourceWrapper().getTreeExpand());
			baseContainer.setVisibility(View.GONE);

			for (int i = 0, n = baseContainer.getChildCount(); i < n; i++) {
				ViewGroup child = (ViewGroup) baseContainer.getChildAt(i);
				collapseChildTree(child);
			}
		}

		PerformanceTimer.end(start);
	}

	/*
	 * @see jp.selrerex.android.ui.TimerBaseActivity#doNetAccess(int,
	 * jp.selrerex.common.data.ServerRequest)
	 */
	@Override
	protected ServerResponse doNetAccess(int index, ServerRequest request)
			throws ApplicationException {
		long start = PerformanceTimer.start();

		ServerResponse response = null;

		switch (index) {
		case STATUS_GET_MENU_TREE:
			response = getMenuTree((MenuTreeRequest) request);
			break;

		case STATUS_GET_MAIL_LIST:
			response = getMailList((MailRequest3) request);
			break;

		case STATUS_CLEAR_TRASH:
			response = clearTrash((ProviderRequest) request);
			break;

		case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE:
		case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
		case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT:
		case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
			response = getAvailableFunctions((ServiceListRequest) request);
			break;

        case STATUS_GET_SCHEDULE:
            // Schedule fetch is two calls: the group list first, stored as the "ScheduleGroupList"
            // global with its menu event kept, and then the monthly data in async or sync form.
            ServerResponse scheduleGroupList = getScheduleGroupList((FolderMenuRequest) request);
            MenuEvent menuEvent = scheduleGroupList.getEvent();
			ScheduleGroupList groupList = (ScheduleGroupList) scheduleGroupList;
            setGlobalObject("ScheduleGroupList", groupList);
            int providerNo = ((FolderMenuRequest)request).getProviderNo();
            // Async mode is chosen when the provider supports the second calendar interface; the
            // response is then a CalendarListResponse, which postNetAccess uses to pick the
            // calendar screen.
            if (isTargetItemAsyncMode(providerNo)) {
                // 以下は非同期モード
                ServiceItem serviceItem = ServiceUtil.getServiceItem(getServiceList(), ((FolderMenuRequest)request).getProviderNo());
                int serviceId = serviceItem.getServiceId();
                String userId = ((FolderMenuRequest)request).getFolderId();
				FolderType type = FolderType.getFolderType(((FolderMenuRequest)request).getMenuId());
                ServiceAccount bufferAccount = AccountLookup.find(mAccountList, providerNo);
                // The CalendarManager is stored as a global so the calendar screen reuses the same
                // provider, folder and account context.
                CalendarManager calManager = new CalendarManager(mApplication, serviceId, providerNo, userId, type, bufferAccount);
                this.setGlobalObject("CalendarManager", calManager);
                jp.selrerex.common.data.calendar.ScheduleApi scheduleService =
                        (jp.selrerex.common.data.calendar.ScheduleApi)getDataAccessInstance(jp.selrerex.common.data.calendar.ScheduleApi.class);
                // The month start comes from the account's begin-date setting. Clones keep the
                // request dates and mTargetMonth independent, so a later change to one Calendar
                // does not move the others.
                Calendar now = CalendarUtils.getBeginDate(CalendarUtils.getMonthlyScheduleBeginDateType(bufferAccount));
                Calendar startOfDate = (Calendar)now.clone();
                mTargetMonth = (Calendar)startOfDate.clone();
                updateNetDialogMessage(getString(StringRes.NetDialog_GetSchedule_Month));
                response = calManager.getMonthlySchedulesOutline(scheduleService, getSessionId(), now, null, startOfDate, 0, null);

            } else {
			    // 以下は同期モード
                String userId = groupList.getFolderId();
                // Sync mode asks for the month containing the base date, for the group's owner
                // user, starting at "first".
                String groupUserId = ScheduleGroupUtils.getOwnerUserId(groupList.getGroup());
                RecurrenceFrequency recurrenceFrequency = RecurrenceFrequency.MONTHLY;
                mBaseCalendar =  ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH);
                ScheduleRequest s_request = new ScheduleRequest(
                    getSessionId(),
                    providerNo,
                    userId,
                    mBaseCalendar,
                    recurrenceFrequency);
                s_request.setUserID(groupUserId);
                s_request.setStart("first");

                updateNetDialogMessage(getString(StringRes.NetDialog_GetSchedule_Month));
                response = getSchedule(s_request);
                // The group list's menu event is copied onto the schedule response so it survives
                // as the response passed to postNetAccess.
                if (response != null && menuEvent != null) {
                    response.setEvent(menuEvent);
                }
            }
            break;

		case STATUS_GET_FOLDER_LIST:
			response = getFolderList((MenuTreeRequest)request);
			break;

		case STATUS_GET_CONTACT_LIST:
			response = getContactList((ContactRequest) request);
			break;

		case STATUS_GET_FOLDER_TREE:
			response = getFolderTree((FolderTreeRequest) request);
			break;

		case STATUS_GET_FILE_LIST:
			response = getFileList((FileListRequest) request);
			break;

		case STATUS_GET_SITEMAP:
			response = ((CrmService) getDataAccessInstance(CrmService.class)).getSitemap((SimpleParam) request);
			break;

		case STATUS_PASSLOGIC_CHGPASS1:
			return ((PassLogicApi) getDataAccessInstance(PassLogicApi.class)).passLogicChgPass1((PassLogicRequest) request);
		case BaseTopActivity.STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			return ((AuthService) getDataAccessInstance(AuthService.class)).getMatrixForPasswordChange((LoginRequestKeys) request);
		default:
			response = super.doNetAccess(index, request);
			break;
		}

		PerformanceTimer.end(start);
		return response;
	}

	/**
	 * Picks the mail backend from the service URI. In gateway mode a null target service falls
	 * back to mServiceUri; otherwise mTargetService must be non-null. A URI outside the six listed
	 * gives a null result. The same URI resolution is repeated in the other get* and clearTrash
	 * methods.
	 */
	protected MailListResponse getMailList(MailRequest3 request) throws ClientException, ServiceUnavailableException, ResponseException {
		long start = PerformanceTimer.start();

		MailListResponse result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getRecvMail(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getRecvMail(request);
		} else if (serviceUri.equals("Imap.do")) {
			result = ((ImapActions) getDataAccessInstance(ImapActions.class))
					.getRecvMail(request);
		} else if (serviceUri.equals("Pop.do")) {
			result = ((PopService) getDataAccessInstance(PopService.class))
					.getRecvMail(request);
		} else if (serviceUri.equals("Svgt.do")) {
			result = ((MailApiSettings) getDataAccessInstance(MailApiSettings.class))
					.getRecvMail(request);
		} else if (serviceUri.equals("Draft.do")) {
			result = ((MailService2) getDataAccessInstance(MailService2.class))
					.getRecvMail(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	protected ScheduleGroupList getScheduleGroupList(FolderMenuRequest request) throws ClientException, ResponseException {
		long start = PerformanceTimer.start();

		ScheduleGroupList result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		// Only for services with the time-zone interface and time-zone types 2 or 4 does the
		// request carry the device default time zone; otherwise none is set.
		if (ServiceUtil.isAvailableTimeZoneInterface((List) mApplication.getGlobalObject("ServiceList"), request.getProviderNo())) {
			int intTimeZoneType = SelrerexApplication.getTimeZoneType();
			if (2 == intTimeZoneType || 4 == intTimeZoneType) {
				String defaultTimeZone = TimeZoneUtil.getDefaultTimeZone();
				request.setmTimeZone(defaultTimeZone);
			}
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getScheduleGroupList(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getScheduleGroupList(request);

		} else if (serviceUri.equals("Rabbit.do")) {
			// The "Rabbit.do" backend is looked up under ScheduleApi and cast to ScheduleService.
			result = ((ScheduleService) getDataAccessInstance(ScheduleApi.class)).getScheduleGroupList(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	protected ScheduleResponse getSchedule(ScheduleRequest request) throws ClientException, ResponseException {
		long start = PerformanceTimer.start();

		ScheduleResponse result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getSchedule(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getSchedule(request);

		} else if (serviceUri.equals("Rabbit.do")) {
			result = ((ScheduleService) getDataAccessInstance(ScheduleApi.class)).getSchedule(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	/**
	 * Supports five URIs, including the file manager; any other URI returns a null tree.
	 */
	protected MenuTree getMenuTree(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, DataException, ResponseException {
		long start = PerformanceTimer.start();

		MenuTree result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getMenuTree(request);
		} else if (serviceUri.equals("Imap.do")) {
			result = ((ImapActions) getDataAccessInstance(ImapActions.class)).getMenuTree(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getMenuTree(request);

		} else if (serviceUri.equals("Rabbit.do")) {
			result = ((ScheduleService) getDataAccessInstance(ScheduleApi.class)).getMenuTree(request);
		} else if (serviceUri.equals("FileManager.do")) {
			result = ((FileManagerService) getDataAccessInstance(FileManagerService.class)).getMenuTree(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	/**
	 * Always fetches a single folder level, whatever the account setting. It reads mTargetService
	 * directly, so the gateway fallback to mServiceUri does not apply here.
	 */
	protected MenuTree getFolderList(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		long start = PerformanceTimer.start();

		MenuTree result = null;

		request.setIsRecursive(false);
		String serviceUri = mTargetService.getUri();

        if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getFolderList(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getFolderList(request);
		} else if (serviceUri.equals("Imap.do")) {
			result = ((ImapActions) getDataAccessInstance(ImapActions.class)).getFolderList(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	/**
	 * Clears the trash on the Exchange, Notes or IMAP backend; other URIs return null.
	 */
	private ClearTrashResult clearTrash(ProviderRequest request) throws ClientException, ServiceUnavailableException, DataException, ResponseException {
		long start = PerformanceTimer.start();

		ClearTrashResult result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).clearTrash(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).clearTrash(request);
		} else if (serviceUri.equals("Imap.do")) {
			result = ((ImapActions) getDataAccessInstance(ImapActions.class))
					.clearTrash(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	/**
	 * Only Exchange and Notes provide contact lists here; other URIs return null.
	 */
	protected CardPage getContactList(ContactRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		long start = PerformanceTimer.start();

		CardPage result = null;

		String serviceUri = null;
		if (mApplication.isMcfgwMode()) {
			if(mTargetService == null) {
				serviceUri = mServiceUri;
			}else{
				serviceUri = mTargetService.getUri();
			}
		}else {
			serviceUri = mTargetService.getUri();
		}

		if (serviceUri.equals("Exchange.do")) {
			result = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getContactList(request);
		} else if (serviceUri.equals("Notes.do")) {
			result = ((NotesService) getDataAccessInstance(NotesService.class)).getContactList(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	@Override
	protected boolean postNetAccess(int index, ServerResponse response) {
		boolean isComplete = false;
		if (super.postNetAccess(index, response)) {
			switch (index) {
			case STATUS_CLEAR_TRASH: {
				ClearTrashResult clearTrashResult = (ClearTrashResult) response;
				// On timeout the user is offered a retry; mTargetFolder must still be set because
				// its name is the dialog title, so the targets are cleared only on success.
				if (clearTrashResult.isTimeout()) {
					updateLogoutTimer();

					String title = mTargetFolder.getName();
					String message = getResources().getString(
							StringRes.Main_TrashRetry);
					ClearTrashConfirmHandler confirmHandler = new ClearTrashConfirmHandler(this);
					dismissNetDialog();
					showYesNoDialog(title, message, confirmHandler);
					return true;
				}
				String title = mTargetFolder.getName();
				String message = getResources().getString(
						StringRes.Main_TrashComplete);
				dismissNetDialog();
				showAlert(title, message);
				mTargetFolder = null;
				mTargetService = null;
				return true;
			}
			case STATUS_GET_MENU_TREE:
				resultGetMenuTree(index, response);
				break;
			case STATUS_GET_CONTACT_LIST: {
				dismissNetDialog();
				CardPage contactListInfo = (CardPage) response;
				List contactList = contactListInfo.getCardList();
				// A null or empty card list shows an alert unless a polling response is pending;
				// otherwise the targets are cleared and the card list screen opens in mode 2 with
				// the page.
				if (contactList == null || contactList.size() == 0) {
					String title = getString(StringRes.Alert_ContactListTitle);
					String message = getString(StringRes.Alert_NoContactList);

					if (!existPollingResponse(response)) {
						showAlert(title, message);
					}
					return true;
				} else {
					mTargetService = null;
					mTargetFolder = null;
					Intent intent = new Intent(this, CardListActivity.class);
					intent.putExtra("Mode", 2);
					intent.putExtra("CardListResponse", contactListInfo);
					startActivity(intent);
				}
				break;
			}

			case STATUS_GET_SCHEDULE: {
				SelrerexApplication app = (SelrerexApplication)this.getApplication();
				// The response type decides the calendar screen: a CalendarListResponse means
				// async mode and the second calendar activity.
				Class cls = app.dispatchActivity((response instanceof CalendarListResponse) ?
						DispatchActivityType.CALENDER2_MONTH_ACTIVITY : DispatchActivityType.CALENDER_MONTH_ACTIVITY);
				if (response instanceof CalendarListResponse ) {
					// 非同期モード
					Intent intent = new Intent(this, cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("TargetMonthCal", mTargetMonth);
					startActivity(intent);
				} else {
					// 同期モード
					ScheduleResponse scheduleResponse = (ScheduleResponse) response;
					// In sync mode the calendar screen opens only when the response has a
					// calendar; the response is cached as the "ScheduleList" global for that
					// screen.
					if (scheduleResponse.getCalendar() != null) {
						cls = app.dispatchActivity(DispatchActivityType.CALENDER_MONTH_ACTIVITY);
						Intent intent = new Intent(this, cls);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("TargetMonthCal", mBaseCalendar);
						setGlobalObject("ScheduleList", scheduleResponse);
						startActivity(intent);
					}
				}

				break;
			}

			case STATUS_GET_MAIL_LIST: {
				MailListResponse mailListResponse = (MailListResponse) response;
				// The read-flag setting is reset so it is enabled only when a target folder
				// supplies it below.
				mInstanceData.setEnableSetReadFlg(false);
				List availableFunctions = mailListResponse.getAvailableFunctions();
				// 可能な機能をアップデート
				if(availableFunctions != null) {
					List nowFunctions = new ArrayList();
					List serviceFunctions = getServiceAvailableFunctions(mTargetService.getProviderNo());
					if(serviceFunctions != null) {
						nowFunctions.addAll(serviceFunctions);
					}
					int countBefore = nowFunctions.size();
					for(int i=0; i<availableFunctions.size(); i++) {
						FunctionInfo functionInfo = (FunctionInfo) availableFunctions.get(i);
						String name = functionInfo.getName();
						boolean isNewInfo = true;
						for(int j=0; j<nowFunctions.size(); j++) {
							FunctionInfo targetInfo = (FunctionInfo) nowFunctions.get(j);
							String targetName = targetInfo.getName();
							if(name.equals(targetName)) {
								isNewInfo = false;
								break;
							}
						}
						if(isNewInfo) {
							nowFunctions.add(functionInfo);
						}
					}
					int countAfter = nowFunctions.size();
					if(countBefore != countAfter) {
						setServiceAvailableFunctions(mTargetService.getProviderNo(), nowFunctions);
					}
				}

				updateShortCutInfo(mailListResponse.getFolderInfo(), mailListResponse.getProviderNo());

				// メール件数が0件の場合は"メールがありません"と表示する
				int nTotalCnt = mailListResponse.getTotalCount();
				if (nTotalCnt == 0) {
					String title = null;
					String message = null;
					if (mailListResponse.getMenuId() == FolderType.DRAFT) {
						title = getResources().getString(
								StringRes.Alert_DraftListTitle);
						message = getResources().getString(
								StringRes.Alert_DraftListNoItem);
					} else if (mailListResponse.getMenuId() == FolderType.PUBLIC) {
						title = getResources().getString(
								StringRes.Alert_ItemListTitle);
						message = getResources().getString(
								StringRes.Alert_ItemListNoItem);
					} else {
						title = getResources().getString(
								StringRes.Alert_MailListTitle);
						message = getResources().getString(
								StringRes.Alert_MailListNoMail);
					}

					// フォルダの未読件数を反映する.
					if (mTargetFolder != null && mTargetUnreadView != null) {
						// The unread label is set to 0 and then to the server's unread count, with
						// the folder model updated in between.
						updateUnreadCount(0, mTargetUnreadView);
						mTargetFolder.updateUnreadCount(mailListResponse
								.getUnreadCount());
						// 未読件数の更新
						updateUnreadCount(mailListResponse.getUnreadCount(),
								mTargetUnreadView);
					}
					if (mTargetFolder != null) {
						mInstanceData
								.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
					}
					mTargetUnreadView = null;

					dismissNetDialog();

					// 0件の場合もポーリング処理があるか否かをチェック
					if (!existPollingResponse(response)) {
						showAlert(title, message);
					}
					// メールリストの自動更新を行う。
					updateMailList(mailListResponse);

					// メールリストの情報を保持する。
					setGlobalObject("MailList", mailListResponse);

					return true;
				} else {
					// フォルダの未読件数を反映する.
					if (mTargetFolder != null) {
						mTargetFolder.updateUnreadCount(mailListResponse
								.getUnreadCount());
						mInstanceData
								.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
						// The "enableSetReadUnread" global is read by updateMailList; while it is
						// unset, the mail list is not drawn in place.
						setGlobalObject("enableSetReadUnread",
								mTargetFolder.enableSetReadUnread);
					} else {
						setGlobalObject("enableSetReadUnread", false);
					}
					// 未読件数の更新
					if (mTargetUnreadView != null) {
						updateUnreadCount(mailListResponse.getUnreadCount(),
								mTargetUnreadView);
					}
					// Targets are released before navigating, so a later request must set them
					// again.
					mTargetService = null;
					mTargetFolder = null;
					mTargetUnreadView = null;

					// メールリストの情報を保持する。
					setGlobalObject("MailList", mailListResponse);

					// The list is refreshed in place only when this screen has a list view and the
					// URL is one of the four displayable mail URIs; otherwise the mail list
					// activity is opened.
					if (!(mListView != null && canDisplayList(mailListResponse
							.getUrl()))) {
						// メール一覧を表示（Activity移動）
						Class cls = ((SelrerexApplication)this.getApplication()).dispatchActivity(DispatchActivityType.MAIL_LIST_ACTIVITY);
						Intent intent = new Intent(this, cls);
						intent.putExtra("OpenNew", true);
						boolean enableSetReadFlg = mInstanceData
								.getEnableSetReadFlg();
						intent.putExtra("enableSetReadFlag", enableSetReadFlg);
						startActivity(intent);
					} else {
						// A fresh SearchCondition replaces any earlier search, so the in-place
						// list shows the whole folder.
						setGlobalObject("MailSearchCondition",
								new SearchCondition());

						// メールリストの自動更新を行う。
						updateMailList(mailListResponse);
					}
					break;
				}
			}

			case STATUS_GET_FOLDER_LIST: {
				MenuTree folderList = (MenuTree) response;
				insertSubMenuFolder(folderList);
				break;
			}

			case STATUS_GET_SITEMAP: {
				setGlobalObject("SitemapResponse", (NavigationMenu) response);
				Intent intent = new Intent(this, SitemapActivity.class);
				intent.putExtra("IsSitemap", true);
				startActivity(intent);
				break;
			}
			case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE: {

				// リクエストに対する処理
				MatrixLoginResponse matrixLoginResponse = (MatrixLoginResponse) response;

				// The password-change screen opens only for a required-change or success status
				// that also passes the configuration-type check. Those are the only paths that
				// dismiss the dialog and return true; every other path returns false.
				if (matrixLoginResponse.isSMXStatusPaswordchangeRequired()
				    || matrixLoginResponse.isSMXStatusSuccess() ) {
					// パスワード変更が必須の場合、または正常の場合
					if (SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, matrixLoginResponse)) {
						Intent changeSecureMatrixPasswordIntent = new Intent(
								this,
								SecureMatrixPasswordSettingInputActivity.class);

						changeSecureMatrixPasswordIntent.putExtra("securematrix_response",
								response);
						changeSecureMatrixPasswordIntent.putExtra("securematrix_username",
								mApplication.getLoginId());
						changeSecureMatrixPasswordIntent.putExtra("securematrix_authkey",
								mApplication.getAuthKey());
						changeSecureMatrixPasswordIntent.putExtra("securematrix_sessioncookie",
							((MatrixLoginResponse) response).getSecureMatrixSessionCookie());
						changeSecureMatrixPasswordIntent.putExtra("securematrix_hasvalidsession",
								true);
						changeSecureMatrixPasswordIntent.putExtra("securematrix_beforelogin",
								false);
						changeSecureMatrixPasswordIntent.putExtra("securematrix_startTopMenuActivity",
								false);

						// onActivityResultでのrequestCodeを指定。
						startActivityForResult(changeSecureMatrixPasswordIntent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
						dismissNetDialog();
						isComplete = true;
					}

				} else {
                    // エラーダイアログを表示する。
                    SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, matrixLoginResponse);
				}
				return isComplete;
			}
			case STATUS_PASSLOGIC_CHGPASS1: {
				Intent changePasswordIntent = new Intent(
						this,
						PasslogicAuthPasswordInputActivity.class);
				changePasswordIntent.putExtra("passlogic_inputtype_key", PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWCHANGE1);
				changePasswordIntent.putExtra("passlogic_response_key", response);
				changePasswordIntent.putExtra("passlogic_startLoginActivity", false);

				// onActivityResultでのrequestCodeを指定。
				startActivityForResult(changePasswordIntent, 999);
				dismissNetDialog();
				return true;
			}
			case STATUS_GET_FOLDER_TREE: {
				MenuTree folderTree = (MenuTree) response;
				insertSubMenuFolder(folderTree);
				break;
			}
			case STATUS_GET_FILE_LIST: {
				FileListResponse fileListResponse = (FileListResponse) response;

				Intent intent = new Intent(this, FileListActivity.class);
				intent.putExtra("Folder", fileListResponse);
				startActivity(intent);
				break;
			}
			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE: {
				// Stores the returned functions and then chains the schedule request for the
				// target folder. It returns before the shared tail, so the progress dialog stays
				// up with a new message. mTargetFolder and mTargetService must be set.
				if(response != null && ((ServiceListResponse)response).getAvailableFunctions() != null) {
					setServiceAvailableFunctions(mTargetService.getProviderNo(),
							(((ServiceListResponse)response).getAvailableFunctions()));
				}
				// スケジュール取得に移行
				String folderId = mTargetFolder.getFolderId();
				FolderType menuId = mTargetFolder.getFolderType();
				int providerNo = mTargetService.getProviderNo();
				updateNetDialogMessage(getString(StringRes.NetDialog_GetScheduleGroup));
				startNetAccess(STATUS_GET_SCHEDULE, new FolderMenuRequest(getSessionId(), providerNo, folderId, menuId));
				return true;
			}
			// These codes return true without the shared tail, so nothing is shown or dismissed
			// here.
			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
				return true;
			// Falls to the shared tail, which only dismisses the dialog.
			case BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT:
				break;
			case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
				return true;
			default:
				break;
			}
			dismissNetDialog();
			isComplete = true;
		}

		return isComplete;
	}

	protected abstract void absResultGetMenuTree(int index, ServerResponse response);

	/**
	 * The service-settings item is hidden while the account list is empty or null, whatever the
	 * service parameter says.
	 */
	protected boolean isVisibleServiceSetting(ServiceItem item){
		boolean ret = false;
		if (mAccountList != null && mAccountList.size() > 0) {
			ret = isServiceItemSettingParamVisible(item, "service.visibility");
		}
		return ret;
	}

	/**
	 * A missing parameter counts as visible; only the exact value "hidden" hides the item.
	 */
	private boolean isServiceItemSettingParamVisible(ServiceItem item, String settingParamName){
		boolean ret;
		String settingParam = item.getParam(settingParamName);
		ret = settingParam == null || !settingParam.equals("hidden");
		return ret;
	}

	protected boolean isVisiblePasswordSetting(ServiceItem item){
		return isServiceItemSettingParamVisible(item, "password.visibility");
	}

	protected ActionItem createPasswordSettingActionSheetItem() {
		long start = PerformanceTimer.start();
		Resources r = getResources();
		ActionItem actionItem = new ActionItem(r.getString(StringRes.Main_ActionSheet_PasswordSetting));
		actionItem.setActinListener(new PasswordChangeActionListener(this));

		PerformanceTimer.end(start);
		return actionItem;
	}

	protected boolean isVisibleAppSetting(ServiceItem item){
		return  isServiceItemSettingParamVisible(item, "application.visibility");
	}

	/**
	 * Builds the preference action sheet with up to three items in a fixed order (service list,
	 * password, app settings), each included only if visible. The sheet opens when the view is
	 * tapped.
	 */
	protected void createPreferenceAction(View view, ServiceItem item) {
		long start = PerformanceTimer.start();

		ActionSheetDialog dialog = createActionSheet();

		Resources r;
		List actionItems = new ArrayList();

		ActionItem actionItem;

		// サービス設定メニューの追加
		if (isVisibleServiceSetting(item)){
			r = getResources();
			actionItem = new ActionItem(r
					.getString(StringRes.Main_ActionSheet_ServiceList));
			actionItem
					.setActinListener(new ServiceListActionListener(this));
			actionItems.add(actionItem);
		}

		// パスワード変更メニューの追加
		if (isVisiblePasswordSetting(item)) {
			ActionItem passwordSettingItem = createPasswordSettingActionSheetItem();
			if (passwordSettingItem != null) {
				actionItems.add(passwordSettingItem);
			}
		}

		if (isVisibleAppSetting(item)) {
			r = getResources();
			actionItem = new ActionItem(r
					.getString(StringRes.Main_ActionSheet_AppSetting));
			actionItem.setActinListener(new AppSettingActionListener(this));
			actionItems.add(actionItem);
		}

		dialog.setActionSheetItems(actionItems);
		dialog.setLogoutButtonEnable(false);

		view.setOnClickListener(new ActionSheetClickListener(this, dialog));

		PerformanceTimer.end(start);
	}

	protected void handleToolbar(boolean isEnable) {
		if (isEnable) {
			enableToolbar();
		} else {
			disableToolbar();
		}
	}

	/**
	 * サービスタップ時のアクションイベントをセット
	 *
	 * @param view 対象View
	 */
	protected void setServiceAction(ServiceItem item, View view) {
		// Attaches the tap behaviour for a service by its URI. Any URI not listed falls back to
		// the folder-tree listener, which fetches a menu tree.
		long start = PerformanceTimer.start();

		String serviceUri = item.getUri();
		if (serviceUri.equals("Preference.do")) {
			createPreferenceAction(view, item);
		} else if (serviceUri.equals("New.do")) {
			view.setOnClickListener(new MailEditClickListener(this));
		} else if (serviceUri.equals("Draft.do")) {
			view.setOnClickListener(new DraftListClickListener(this, item));
		} else if (serviceUri.equals("Pop.do")) {
			view.setOnClickListener(new MailListClickListener(this, item));
		} else if (serviceUri.equals("Card.do")) {
			view.setOnClickListener(new CardListClickListener(this));
		} else if (serviceUri.equals("Mss.do")) {
			view.setOnClickListener(new MssTopClickListener(this));
		} else if (serviceUri.equals("Crm.do")) {
			view.setOnClickListener(new SitemapClickListener(this, item));
		} else if (serviceUri.equals("Svgt.do")) {
			view.setOnClickListener(new UnknownFolderMailClickListener(this, item));
		} else if (serviceUri.equals("WebBrowser.do")) {
			view.setOnClickListener(new ApnChangeClickListener(this, item));
		} else if (serviceUri.equals("FileManager.do")) {
			createFileManagerFolderTreeAction(view, item);
		} else if (serviceUri.equals("UnifiedCom.do")) {
			//UCメニュー
			view.setOnClickListener(new DialerClickListener(this, item));
		} else if (serviceUri.equals("Address.do")) {
			view.setOnClickListener(new AddressUiWarningClickListener(this));
		} else {
			createFolderTreeAction(view, item);
		}

		PerformanceTimer.end(start);
	}

	/**
	 * フォルダツリーの作成を行います。
	 *
	 * @param item
	 *            ServiceItem
	 */
	protected abstract void createFolderTree(ServiceItem item);

	/**
	 * フォルダツリーのアクションを定義します。
	 *
	 * @param view
	 *            View
	 * @param serviceItem
	 *            ServiceItem
	 */
	protected void createFolderTreeAction(View view, ServiceItem serviceItem) {
		// Folder-tree services and the file manager both use MenuTreeClickListener.
		view.setOnClickListener(new MenuTreeClickListener(this, serviceItem));
	}

	protected void createFileManagerFolderTreeAction(View view, ServiceItem serviceItem) {
		long start = PerformanceTimer.start();
		view.setOnClickListener(new MenuTreeClickListener(this, serviceItem));
		PerformanceTimer.end(start);
	}

	/** フォルダ行を作成します。 */
	protected abstract ViewGroup createFolderRow(ServiceItem serviceItem, FolderItem folder);

	/**
	 * メール一覧更新
	 *
	 * @param mailInfo
	 *            メール一覧レスポンス
	 */
	private void updateMailList(MailListResponse mailInfo) {
		// Acts only when the screen has a list view. The list is drawn only for a displayable URL
		// with the "enableSetReadUnread" global set; otherwise the old adapter's rows are removed.
		// Example: a null mailInfo clears the list.
		long start = PerformanceTimer.start();

		if (mListView != null) {

			if (mailInfo != null &&
					canDisplayList(mailInfo.getUrl()) &&
					getGlobalObject("enableSetReadUnread") != null) {
				MailListAdapter adapter = new MailListAdapter(this,
						mailInfo.getMailItemList(), mailInfo.getMenuId());
				adapter.setScaleLevel(getScaleLevel());

				// The global may hold a Boolean, so it is converted through its string form; any
				// value other than "true", ignoring case, gives false.
				boolean enableSetReadUnread = Boolean.valueOf(
						getGlobalObject("enableSetReadUnread").toString())
						.booleanValue();

				if (enableSetReadUnread) {
					// 未読管理を可能な設定
					adapter.setRead(enableSetReadUnread);
					adapter.setOnReadButtonListener(new ReadStateClickListener(this));
				}

				mListView.setAdapter(adapter);

				// The background per-mail fetch runs only for providers that do not use the
				// message ID as a paging offset.
				if (!isAvailableMailMessageIdAsOffset(mailInfo.getProviderNo())) {
					executeTask(mailInfo, adapter);
				}
			} else {
				MailListAdapter oldAdapter = (MailListAdapter) mListView
						.getAdapter();
				// null 対策
				if (oldAdapter != null) {
					oldAdapter.removeAll();
				}
			}

			existPollingResponse(mailInfo);
		}
		PerformanceTimer.end(start);
	}

	/**
	 * Literal-first equals means a null URL gives false rather than an exception.
	 */
	private boolean canDisplayList(String url) {
		return "Exchange.do".toString().equals(url)
				|| "Notes.do".toString().equals(url)
				|| "Imap.do".toString().equals(url)
				|| "Pop.do".toString().equals(url);
	}

	/**
	 * メールマークFlagを更新
	 *
	 * @param mail
	 *            Mail
	 */
	protected void updateReadState(MailMessage mail) {
	}

	/** サービス表示名の変更を反映します。 */
	protected abstract void updateServiceName(int providerNo, String name);

	/**
	 * 未読件数の表示処理.
	 *
	 * @param num
	 *            未読件数
	 * @param unreadView
	 *            未読表示View
	 */
	public void updateUnreadCount(int num, TextView unreadView) {
		long start = PerformanceTimer.start();

		// Negative counts hide the label, while 0 shows "0".
		if (num >= 0) {
			unreadView.setText(Integer.toString(num));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}

		PerformanceTimer.end(start);
	}

	/** 同期指定受信タスクを作成する */
	private MailListTaskQueue queue = null;

	private void executeTask(MailListResponse response, MailListAdapter adapter) {
		long start = PerformanceTimer.start();

		SelrerexApplication application = (SelrerexApplication) getApplication();

		queue = (queue != null) ? queue : MailListTaskQueue.createTaskQueue(
				this, application
						.getDataAccessController());
		// Starts execution only when at least one task was created for this response and adapter.
		int size = queue.initilizeCreateTasks(response, adapter);
		if (size > 0) {
			queue.executeTask(AppConstants.AsyncTaskExecuteMode());
		}

		PerformanceTimer.end(start);
	}

	/**
	 * クリーンアップ（参照上位ターゲット非依存）
	 *
	 */
	protected void destractPreviousFolderTree() {
		long start = PerformanceTimer.start();
		PerformanceTimer.end(start);
	}

	/**
	 * Setup runs only while the "initTopMenuActivity" global is null or any value other than
	 * "false"; setting it to "false" makes later resumes skip list building, receiver registration
	 * and the password check.
	 */
	protected void initTopActivity(Intent intent) {
		long start = PerformanceTimer.start();

		String initTopMenu = (String) mApplication.getGlobalObject("initTopMenuActivity");
		if (initTopMenu == null || !initTopMenu.equals("false")) {
			mApplication.setGlobalObject("initTopMenuActivity", "false");
			mInstanceData = createActivityData();
			mServiceList = getServiceList();
			mAccountList = getAccountList();
			initializeServiceList();

			if (mApplication.isWifiAutoConnect()) {
				IntentFilter filter = new IntentFilter();
				// The receiver listens for connectivity changes, and both counters start from zero
				// at registration.
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(mReceiver, filter);
				countWifiConnect = 0;
				countWifiDisConnect = 0;
			}

			// パスワード有効期限切れの場合はパスワード設定画面を表示する
			boolean isPwdExpired;
			if (intent != null) {
				isPwdExpired = intent.getBooleanExtra("bPwdExpired", false);
			} else {
				isPwdExpired = false;
			}
			// An expired password opens the password screen unless the application is exiting.
			if (isPwdExpired && !mApplication.canExit()) {
				Intent passwordIntent = new Intent(this, PasswordSettingActivity.class);
				passwordIntent.putExtra("bPwdExpired", isPwdExpired);
				startActivity(passwordIntent);
			}

			PerformanceTimer.end(start);
		}
	}

	protected abstract void initializeServiceList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		long start = PerformanceTimer.start();

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only RESULT_OK results are handled. The "ResultUpdatePos" extra is an index into the
			// reloaded account list, so data must be non-null here. If the renamed provider is the
			// current target service, the cached mail list is dropped and the service list is
			// rebuilt.
			case RESULT_FOR_SERVICE_SETTING: {
				int index = data.getIntExtra("ResultUpdatePos", -1);
				ServiceItem target = mInstanceData.getTargetService();
				if(index != -1) {
					mAccountList = getAccountList();
					int providerNo = ((ServiceAccount) mAccountList.get(index)).getProviderNo();
					updateServiceName(providerNo, ((ServiceAccount) mAccountList.get(index)).getName());
					// サービスリストを更新して選択状態にする
					if(target != null) {
						if(target.getProviderNo() == providerNo) {
							setGlobalObject("MailList", null);
							destractPreviousFolderTree();
							// サービスリスト再構築
							initializeServiceList();
						}
					}
				}

				break;
			}
			case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:{
				String title = getString(StringRes.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
				String message = getString(StringRes.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);

				showAlert(title, message);
				break;
			}
			case 999:{
				// パスワード変更成功したかをチェックし、成功した場合メッセージを表示する
				boolean isChangePasswordSuccessed = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
				if (data != null && isChangePasswordSuccessed) {
					String title = getString(StringRes.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
					String message = getString(StringRes.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm);
					showAlert(title, message);
				}
				break;
			}
			case AppSettingActivity.AppSettingActivityTopActivityRequest: {
				finish();
				break;
			}
			default:
				break;
			}
		}

		// The superclass always sees the result, whatever the code or status.
		super.onActivityResult(requestCode, resultCode, data);
		PerformanceTimer.end(start);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		long start = PerformanceTimer.start();

		super.onCreate(savedInstanceState);

		// Marks a normal launch and keeps the Wi-Fi manager in the shared static field.
		mApplication.setLaunchFlag(SelrerexApplication.LAUNCHFROM_NORMAL);

		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);


        if (mApplication.isMcfgwMode()) {
            urlLinkAccessCtl = mApplication.isOutsideConnection();
            whiteLists = mApplication.getWhitelists();
            paramAction = mApplication.getParamAction();
            paramProviderNo = mApplication.getParamProviderNo();
            paramMailAddress = mApplication.getParamMailAddress();
            paramUrl = mApplication.getParamUrl();
        }

		// エントリーアクティビティを経由せず、タスクルートでもない場合は終了する
		if (!getIntent().getBooleanExtra(LAUNCH_FROM_ENTRY, false)
				&& !isTaskRoot()) {
			Log.v(this.getClass().getSimpleName(), "not taskRoot.");

			finish();
		} else {
			// Before the PIN screen is launched, the "TOPBUTTON" preference is removed and
			// "PincodeNewSetting" is reset to "", so isPincodeActivity is false on the next create
			// unless something sets them again.
			if (isPincodeActivity()) {
				pincodeInputFlag = true;

				SharedPreferences.Editor editor = mAppPrefs.edit();
				editor.remove("TOPBUTTON");
				editor.commit();
				Intent intent = new Intent(this, PincodeActivity.class);
				intent.putExtra("PINCODE_MODE", PINCODE_MODE_INSERT);
				mApplication.setGlobalObject("PincodeNewSetting", "");
				startActivity(intent);
			}

			absonCreate(savedInstanceState);

			PerformanceTimer.end(start);
		}
	}

	/**
	 * True when a new PIN setup was requested through the "NEWSETTING" global, or when a PIN
	 * length is stored and the "TOPBUTTON" preference is "ON".
	 */
	private boolean isPincodeActivity() {
		String newPinCodeSetting = (String) mApplication.getGlobalObject("PincodeNewSetting");
		String isTopButtton = mAppPrefs.getString("TOPBUTTON", null);
		return (newPinCodeSetting != null && newPinCodeSetting.equals("NEWSETTING"))
				|| (mAppPrefs.getInt("PincodeSize", 0) != 0 && isTopButtton != null && isTopButtton.equals("ON"));
	}

	/** oncreate後の処理は必ず呼び出す */
	protected abstract void absonCreate(Bundle savedInstanceState);

	protected abstract void absOnResume();

	protected abstract void absOnSaveInstanceState(Bundle outState);

	/**
	 * ショートカット情報を更新します。
	 *
	 * @param folderItem
	 * @param providerNo
	 */
	protected abstract void updateShortCutInfo(FolderItem folderItem, int providerNo);

	/**
	 * メニューツリー取得結果を処理します。
	 */
	protected void resultGetMenuTree(int status, ServerResponse response) {
		// Ignored while no target service is set. Otherwise the returned functions go to both the
		// stored service settings and the item itself before the subclass draws the tree.
		if (mTargetService != null) {
			if (response != null) {
				List availableFunctions = ((MenuTree) response).getAvailableFunctions();
				if (availableFunctions != null) {
					setServiceAvailableFunctions(mTargetService.getProviderNo(), availableFunctions);
					mTargetService.setAvailableFunctions(availableFunctions);
				}
			}
			absResultGetMenuTree(status, response);
		}
	}

	protected abstract ActivityData createActivityData();

	/**
	 * Persists the accounts of every "UnifiedCom.do" service under the UC preference key; nothing
	 * is written when no such service exists.
	 */
	protected void saveUCServiceInfo() {
		SharedPreferences prefs = mApplication.getAppPreferences();
		int[] ucServicesPos = getProviderNos(mServiceList,
				"UnifiedCom.do");
		if (ucServicesPos == null || ucServicesPos.length == 0) {
			return;
		}
		List serviceIdList = new ArrayList();
		for (int i = 0; i < ucServicesPos.length; i++) {
			int providerNo = ucServicesPos[i];
			ServiceAccount account = AccountLookup.find(mAccountList, providerNo);

			serviceIdList.add(account);
		}

		PrefsObjectStore.saveObj(prefs, getString(StringRes.AppSharedPref_UCService),
				serviceIdList);
	}

	/**
	 *
	 * サービスEnableチェック
	 *
	 * @param serviceItem
	 *            ServiceItem
	 * @return boolean
	 */
	protected final boolean enableService(ServiceItem serviceItem) {
		// Non-preference services are always enabled. The preference service is enabled if at
		// least one of its three menu items would be shown, the same checks createPreferenceAction
		// uses.
		if (!"Preference.do".equals(serviceItem.getUri())) {
			return true;
		}

		boolean isVisibleServiceSettings = isVisibleServiceSetting(serviceItem);
		boolean isVisiblePasswordSettings = isVisiblePasswordSetting(serviceItem);
		boolean isVisibleAppSetting = isVisibleAppSetting(serviceItem);
		return isVisibleServiceSettings || isVisiblePasswordSettings || isVisibleAppSetting;

	}

	/**
	 * ファイル一覧取得
	 *
	 * @return FileListResponse
	 */
	protected FileListResponse getFileList(FileListRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		long start = PerformanceTimer.start();
		FileListResponse result = null;

		// Only the file manager URI returns a list; mTargetService must be non-null.
		ServiceItem item = mTargetService;

		if (item.getUri().equals("FileManager.do")) {
			result = ((FileManagerService) getDataAccessInstance(FileManagerService.class)).getFileList(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	protected void insertSubMenuFolder(MenuTree folderInfo) {
		// Marks a file-manager folder as having loaded its subfolders, so the tree does not treat
		// it as unfetched.
		if (mTargetFolder instanceof FileManagerFolderItem) {
			((FileManagerFolderItem) mTargetFolder).setSubFolderStatus(true);
		}

		List menus = folderInfo.getMenus();
		if (menus != null) {
			// Each returned folder is added to the model even when createFolderRow returns null;
			// only non-null rows are added to the view.
			for (FolderItem folder : (List<FolderItem>) menus) {
				mTargetFolder.addChild(folder);
				ViewGroup row = createFolderRow(mTargetService, folder);
				if (row != null) {
					mTargetChildContainer.addView(row);
				}
			}
			mTargetChildContainer.setVisibility(View.VISIBLE);
			mTargetExpandBtn.setImageResource(getResourceWrapper().getTreeCollapse());
			if (mTargetFolder instanceof FileManagerFolderItem) {
				mTargetFolderImage.setImageResource(getResourceWrapper()
						.getOpenedFolderImageResouceId(FolderType.FILEMANAGER_FOLDER));
			}
		} else {
			// With no subfolders the expand button becomes INVISIBLE, which keeps its layout space
			// so rows stay aligned.
			mTargetExpandBtn.setVisibility(View.INVISIBLE);
		}

		// Releases the target row references after use; mTargetFolder stays set here.
		mTargetService = null;
		mTargetChildContainer = null;
		mTargetExpandBtn = null;
		mTargetFolderImage = null;
		setScalableViewSize();

		// Clears any mail list shown, since a folder expansion replaces the previous selection.
		if (mListView != null) {
			MailListAdapter oldAdapter = (MailListAdapter) mListView.getAdapter();
			if (oldAdapter != null) {
				oldAdapter.removeAll();
			}
		}
	}

	/**
	 * ファイルツリー一覧取得
	 *
	 * @param request
	 *            ServerRequest
	 * @return MenuTree
	 */
	protected MenuTree getFolderTree(FolderTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		long start = PerformanceTimer.start();

		MenuTree result = null;

		// Only the file manager URI returns a tree; mTargetService must be non-null.
		ServiceItem item = mTargetService;

		if (item.getUri().equals("FileManager.do")) {
			result = ((FileManagerService) getDataAccessInstance(FileManagerService.class)).getFolderTree(request);
		}

		PerformanceTimer.end(start);
		return result;
	}

	protected boolean isTargetItemAsyncMode(int providerNo) {
		// Async mode means the provider offers the second calendar interface; doNetAccess and
		// postNetAccess both branch on it.
		return (ServiceUtil.isAvailableCalendarInterface2(getServiceList(), providerNo));
	}

	/**
	 * 携帯化ゲートウェイURLがホワイトリストであるか
	 *
	 * @param url
	 *            チェックしたいURL
	 * @return true: アクセス制御なし、またはホワイトリストに含まれている、false:含まれていない
	 */
	protected boolean urlCheck(String url) {
		long start = PerformanceTimer.start();

		// Access control off means every URL passes. Otherwise a URL passes if it contains any
		// comma-separated whitelist entry as a substring. Example: list "host1,host2" accepts any
		// URL that contains "host2".
		if (urlLinkAccessCtl == true) {
			return true;
		}

		boolean ret = false;

		String[] list = whiteLists.split(",");
		for (String l : list) {
			if (url.indexOf(l) != -1) {
				ret = true;
				break;
			}
		}

		PerformanceTimer.end(start);
		return ret;
	}

	@Override
	protected void onDidFinishedApnSetting() {
		long start = PerformanceTimer.start();

		// Opens the browser for the service saved in m_Item before the APN change; m_Item must be
		// non-null.
		mTargetService = m_Item;
		WebLinkDelegate.openURLWithSelrerexBrW(this, null, mTargetService.getProviderNo());

		PerformanceTimer.end(start);
	}

	protected void prepareToolbarItems() {
		// Replaces the whole toolbar with a single Menu button that opens the action sheet.
		ToolbarItem item = new ToolbarItem("Menu", getResources().getDrawable(DrawableIds.toolbar_ic_menu));
		item.setActionListener(new ActionSheetActionListener(this));
		replaceToolbarItems(new ToolbarItem[]{ item });
	}

	/**
	 * 可能なユーザインターフェース機能を取得してサービスを更新します。
	 *
	 * @param request リクエスト
	 * @return レスポンス
	 */
	protected ServiceListResponse getAvailableFunctions(ServiceListRequest request)
			throws ClientException, ResponseException {
		// Used by all four available-functions status codes; postNetAccess decides what follows.
		return ((ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class)).getAvailableFunctions(request);
	}

}
