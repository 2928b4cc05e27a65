/*
 * Adds a floating toolbar, action sheets, a logout-timer check and a periodic security check on
 * top of BaseActivity. Three ActivationTimer objects are built in onCreate. onResume registers
 * them with the application's short periodic timer, and onPause removes them, so they tick only
 * while the activity is in front. Showing any dialog or action sheet disables the toolbar, and
 * dismissing it re-enables the toolbar and usually rechecks login. Logout and the attachment list
 * both go through startNetAccess with the request codes 65535 and 65534. doNetAccess does the
 * work, and postNetAccess cleans up or opens AttachListActivity. Service, account and address
 * lists are shared between activities as global objects.
 */
package jp.selrerex.android.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.resources.StyleIds;
import jp.selrerex.android.ui.security.GalaxyExtension;
import jp.selrerex.android.ui.security.ScreenCaptureFileWatcher;
import jp.selrerex.android.ui.util.ActivationTimer;
import jp.selrerex.android.ui.util.AnyConnectIntents;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.MenuTapListener;
import jp.selrerex.android.ui.view.ToolbarDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.MenuEvent;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.HolderType;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class TimerBaseActivity extends BaseActivity implements ActivityContext, MenuTapListener {
	/**
	 * Count of fixed leading toolbar slots in the icon UI (Back, Menu, ServiceList).
	 * getToolbarDefaultItemNum uses one fewer for other UI types.
	 */
	public static final int TOOLBAR_DEFAULT_NUM = 3;
	/**
	 * Activation time given to the toolbar controller each time it is rearmed, in createToolbar,
	 * hideToolbar and onResume.
	 */
	public static final int TOOLBAR_SHOW_IN_MILLISEC = 600;
	/**
	 * Activation time for the logout-timer notifier. checkLogin, onResume and resetActivationTime
	 * rearm it with this value.
	 */
	public static final int LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC = 5000;
	public static final int SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC = 1000;

	public static final int RESULT_FOR_RELOGIN = 1333;

	/**
	 * Values stored in the scale-level preference. getScaleLevel maps them to Scale, and any other
	 * value becomes MEDIUM.
	 */
	public static final int SCALE_LEVEL_SMALL = 0;
	public static final int SCALE_LEVEL_MEDIUM = 1;
	public static final int SCALE_LEVEL_LARGE = 2;

	/**
	 * Global-object key for the service index that checkRestart copies into serviceSelectedIndex.
	 */
	protected static final String SERVICETRANSITION_SELECTEDINDEX = "selectedIndex";
	/**
	 * Global-object key for the Boolean flag that checkRestart reads to unwind activities down to
	 * the top activity.
	 */
	protected static final String RECURSIVE_CLOSE_TO_TOP = "isRestartService";
	protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 999;

	/**
	 * Slot array of length BOX_NUM. The leading slots hold the default items, later slots hold
	 * items added by callers, and null marks an empty slot. The dialog receives this array through
	 * setItems, so edits made after the toolbar exists show only after updateToolbar or after a
	 * new toolbar is built.
	 */
	private ToolbarItem[] mToolbarItems = null;
	/**
	 * Built lazily by createToolbar. It is set back to null whenever it is dismissed, so the next
	 * createToolbar builds a fresh dialog.
	 */
	private ToolbarDialog mToolbar = null;
	/**
	 * Action sheet currently shown, set by showActionSheet and cleared when it is dismissed or the
	 * activity pauses.
	 */
	protected ActionSheetDialog mActionSheet = null;
	/**
	 * Default menu sheet, built once in onCreate. Its items come from setMenuActionSheetItem.
	 */
	private ActionSheetDialog mMenuActionSheet;
	private ActivationTimer mToolbarController;
	private ActivationTimer mLogoutTimerNotifier;
	/**
	 * Set to null by killSecurityViolationNotificaton. onResume and onPause then skip it.
	 */
	ActivationTimer mSecurityViolationNotifier;

	ViewGroup mRootView = null;
	/**
	 * Cleared only by killToolbar. Once false, neither enableToolbar nor onResume creates the
	 * toolbar again.
	 */
	private boolean mNeedToolbar = true;

	//for Galaxy
	boolean mIsGalaxy = false;

	//for logout timer
	private boolean mDisableLogoutTimer = false;

	/**
	 * Stays -1 until checkRestart copies a stored index in the top activity.
	 */
	protected int serviceSelectedIndex = -1;
	/**
	 * Obtained when the activity is constructed. onPause calls restore on it and onResume calls
	 * checkAndRename, both only on devices where isGalaxy is true.
	 */
	private ScreenCaptureFileWatcher mCaptureWatcher = GalaxyExtension.getCaptureFileWather();

	/**
	 * Toolbar slot count taken from getToolbarDefaultSize in onCreate: 5 for TYPE_TREE and 6 for
	 * any other UI type.
	 */
	public int BOX_NUM;
	String mMessageTag;
	/**
	 * Chooses the mail service in getAttachList and must be non-null before request 65534 runs,
	 * because it is dereferenced directly.
	 */
	String mExecAction = null;
	private ActionListener phoneCallAction = null;

	/**
	 * When the global restart flag is true, any activity that is not the task top finishes itself
	 * on resume. The stack therefore unwinds until the top activity resumes, picks up the saved
	 * service index and clears the flag. Example: the flag is true and a detail activity resumes,
	 * so it finishes; icontopactivity then resumes, copies the index and sets the flag to false.
	 */
	private void checkRestart() {
		Object restart = getGlobalObject(RECURSIVE_CLOSE_TO_TOP);
		if (null != restart) {
			// The cast assumes a Boolean was stored under this key.
			boolean need = (Boolean)restart;
			if (need) {
				boolean istaskroot = isTaskTop();
				if (istaskroot) {
					// isTaskTop is true only for icontopactivity, so this name check always holds
					// here. The index is read only on that path.
					if (getClass().getSimpleName().toLowerCase().equals("icontopactivity")) {
						Object serviceindex = getGlobalObject(SERVICETRANSITION_SELECTEDINDEX);
						if (null != serviceindex) {
							serviceSelectedIndex = (Integer)serviceindex;
						}
					}
					setGlobalObject(RECURSIVE_CLOSE_TO_TOP, false);
				}
				else {
					finish();
				}
			}
		}
	}

	/**
	 * Each factory makes an item with its drawable and a listener bound to the given activity.
	 * prepareDefaultToolbarItem uses them to fill the default slots.
	 */
	public static ToolbarItem createBackToolbarItem(TimerBaseActivity activity) {
		ToolbarItem item = new ToolbarItem("Back", activity.getResources().getDrawable(DrawableIds.toolbar_ic_back));
		item.setActionListener(new BackActionListener(activity));
		return item;
	}

	public static ToolbarItem createIcMenuToolbarItem(TimerBaseActivity activity) {
		ToolbarItem item = new ToolbarItem("Menu", activity.getResources().getDrawable(DrawableIds.toolbar_ic_menu));
		item.setActionListener(new ShowActionSheetListener(activity));
		return item;
	}

	public static ToolbarItem createServiceListToolbarItem(TimerBaseActivity activity) {
		ToolbarItem item = new ToolbarItem("ServiceList", activity.getResources().getDrawable(DrawableIds.toolbar_ic_tasks));
		item.setActionListener(new ServiceListActionListener2(activity));
		return item;
	}

	/**
	 * Records whether the app should exit and stops the application logout timer first. With no
	 * session there is nothing to send, so it only resets the timeout flag and rechecks login.
	 * Otherwise it shows the net dialog and starts request 65535, which doNetAccess and
	 * postNetAccess complete. getSessionId itself runs checkLogin each time it is called.
	 */
	final void doLogout(boolean doExitApp) {
		mApplication.setExitApplication(doExitApp);
		mApplication.shutdownLogoutTimer();

		if (getSessionId() == null) {
			mApplication.resetTimeoutOccured();
			checkLogin();
			return;
		}

		String message = getString(StringIds2.NetDialog_LogoutMessage);
		showNetDialog(getString(StringIds2.NetDialog_NetTitle), message, false);
		startNetAccess(65535, new ServiceListRequest(getSessionId()));
	}

	/**
	 * Caches the window's decor view on first use. It is shared by postRootView and
	 * setScalableViewSize.
	 */
	private void ensureRootView() {
		if (mRootView == null) {
			mRootView = (ViewGroup)getWindow().getDecorView();
		}
	}

	/**
	 * Picks the data-access class by exact match on mExecAction and returns null for any other
	 * action string.
	 */
	private MailPageResponse getAttachList(MailRequest2 request2)
			throws ClientException, ServiceUnavailableException, ResponseException {
		String act = mExecAction;
		MailPageResponse response = null;

		if (act.equals("Pop.do")) {
			PopService ms = (PopService)getDataAccessInstance(PopService.class);
			response = ms.getAttachList(request2);
		} else if (act.equals("Exchange.do")) {
			ExchangeService ms = (ExchangeService)getDataAccessInstance(ExchangeService.class);
			response = ms.getAttachList(request2);
		} else if (act.equals("Imap.do")) {
			ImapActions ms = (ImapActions)getDataAccessInstance(ImapActions.class);
			response = ms.getAttachList(request2);
		} else if (act.equals("Notes.do")) {
			NotesService ms = (NotesService)getDataAccessInstance(NotesService.class);
			response = ms.getAttachList(request2);
		} else if (act.equals("Svgt.do")) {
			MailApiSettings ms = (MailApiSettings)getDataAccessInstance(MailApiSettings.class);
			response = ms.getAttachList(request2);
		}
		return response;
	}

	/**
	 * Same action-to-class mapping as getAttachList. It returns null for an unknown action, and
	 * getMailService then passes that null on.
	 */
	private Class getcls(String act) {
		Class cls = null;
		if (act.equals("Pop.do")) {
			cls = PopService.class;
		} else if (act.equals("Exchange.do")) {
			cls = ExchangeService.class;
		} else if (act.equals("Imap.do")) {
			cls = ImapActions.class;
		} else if (act.equals("Notes.do")) {
			cls = NotesService.class;
		} else if (act.equals("Svgt.do")) {
			cls = MailApiSettings.class;
		}
		return cls;
	}

	//keyCodeが決定キー(DPAD_CENTER / ENTER)かどうか判定して返す
	public static final boolean isConfirmKey(int keycode) {
		boolean result = false;
		switch (keycode) {
		case KeyEvent.KEYCODE_ENTER:
			result = true;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Fills slots 0 and 1, and slot 2 only in the icon UI. In other UIs slot 2 is left as it was,
	 * so callers clear or allocate the array first.
	 */
	private void prepareDefaultToolbarItem() {
		mToolbarItems[0] = createBackToolbarItem(this);
		mToolbarItems[1] = createIcMenuToolbarItem(this);
		if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
			mToolbarItems[2] = createServiceListToolbarItem(this);
		}
	}

	/**
	 * Copies items into the slots that follow the default items. Items beyond the array's capacity
	 * are dropped without error, and any slots left over are nulled. Example: 6 slots and icon UI
	 * give start 3; two items fill slots 3 and 4 and slot 5 is nulled; five items copy only the
	 * first three.
	 */
	public void addToolbarItems(ToolbarItem[] items) {
		if (items == null) {
			Log.e(mMessageTag, "add ToobarItems is null.");
			throw new NullPointerException("add ToobarItems is null.");
		}
		int start = getToolbarDefaultItemNum();

		int j = start;
		for (int i=0; i<items.length && j<mToolbarItems.length; i++, j++) {
			mToolbarItems[j] = items[i];
		}

		for (; j<mToolbarItems.length; j++) {
			mToolbarItems[j] = null;
		}
	}

	@Override
	protected void checkLogin() {
		if (!mApplication.isLogin()) {
			if (!isTaskRoot()) {
				if (isTaskTopMenu()) {
					Log.i(mMessageTag, "LogoutTimer Expired, so show login");
					finish();
					startLoginActivity();
				} else {
					Log.i(mMessageTag, "Activity.finsh because of LogoutTimer Expired");
					finish();
				}
			}
			// Mode flags and the zip password are reset on every logged-out check, whether or not
			// the activity finished.
			if ( mApplication.isMcfgwMode() ) {
				mApplication.setBrowserLanchMode(false);
				mApplication.setmMcfgwMode(false);
				mApplication.setShrotCutMode(false);
			}
			mApplication.clearZipPassword();
		} else if (!mDisableLogoutTimer) {
			mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
		}
	}

	/**
	 * タイムゾーン種別が2または3の場合にtrueを返す
	 */
	protected boolean checkMailTimeZone() {
		boolean checkTimeZone = false;

		int timezone = SelrerexApplication.getTimeZoneType();

		switch (timezone) {
		case 2:
		case 3:
			checkTimeZone = true;
			break;
		default:
			break;
		}

		return checkTimeZone;
	}

	@Override
	public ActionSheetDialog createActionSheet() {
		return new ActionSheetDialog(this, StyleIds.Selrerex_ActionSheet);
	}

	/**
	 * Reuses an existing toolbar dialog. It always rearms the controller, whose listener was set
	 * up in onCreate.
	 */
	public void createToolbar() {
		if (mToolbar == null) {
			mToolbar = new ToolbarDialog(this, StyleIds.Selrerex_Toolbar, BOX_NUM, mApplication.isGalaho());
			mToolbar.setOwnerActivity(this);
			mToolbar.setCallbacks(this);
			mToolbar.setItems(mToolbarItems);
		}
		mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
	}

	/**
	 * Invalidates the controller so its timer stops acting, then destroys the dialog. The next
	 * createToolbar then rebuilds the dialog with the current item array.
	 */
	public void disableToolbar() {
		mToolbarController.setValid(false);
		if (mToolbar != null) {
			mToolbar.dismiss();
			mToolbar = null;
		}
	}

	/**
	 * Handles dismissal like the dialog callbacks: it restores the toolbar and rechecks login.
	 */
	protected void dismissActionSheet() {
		if (mActionSheet != null) {
			mActionSheet.dismiss();
			mActionSheet = null;
		}

		enableToolbar();
		checkLogin();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the isGalaho device, F1 key-down brings the toolbar up when it is absent or hidden.
		// The key event is still passed to super.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && mApplication.isGalaho()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_F1) {
				if ((mToolbar != null && !mToolbar.isShowing()) || mToolbar == null) {
					enableToolbar();
					showToolbar();
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	protected void doLogout() {
		doLogout(true);
	}

	@Override
	protected ServerResponse doNetAccess(int requestCode, ServerRequest request) throws ApplicationException {
		ServerResponse response = null;

		switch (requestCode) {
		case 65535:
			if (isAppliConnect()) {
				if (mApplication.getLaunchFlag() != SelrerexApplication.LAUNCHFROM_BROWSER) {
					if (mApplication.getLaunchFlag() != SelrerexApplication.LAUNCHFROM_NCOM_SECUREBROWSER) {
						ServiceDataAccess tda = (ServiceDataAccess)getDataAccessInstance(ServiceDataAccess.class);
						try {
							tda.logoutUser((ServiceListRequest)request);
						} catch (Exception e) {
							Log.i(getClass().getSimpleName(), "Exception occurs on Logout", e);
						}
					}
				}
			}else {
				ServiceDataAccess tda = (ServiceDataAccess) getDataAccessInstance(ServiceDataAccess.class);
				try {
					tda.logoutUser((ServiceListRequest)request);
				} catch (Exception e) {
					Log.i(getClass().getSimpleName(), "Exception occurs on Logout", e);
				}
			}

			mApplication.clearSession();
			response = new ServerResponse();
			response.setCode(ServerResponse.CODE_SUCCESS);
			break;
		case 65534:
			// Returns null when mExecAction matches none of the known actions.
			response = getAttachList((MailRequest2)request);
			break;
		default:
			response = super.doNetAccess(requestCode, request);
		}

		return response;
	}

	/**
	 * Does nothing once killToolbar has cleared mNeedToolbar.
	 */
	public void enableToolbar() {
		if (mNeedToolbar) {
			createToolbar();
		}
	}

	/**
	 * If the response carries a MenuEvent, it removes the event from the response so it is handled
	 * only once, and asks the user to confirm with a listener that holds the event. It returns
	 * true only when that dialog was shown.
	 */
	public boolean existPollingResponse(ServerResponse response) {
		boolean ret = false;
		if (response != null) {
			MenuEvent evt = response.getEvent();
			if (isDebugMode()) Log.d(getClass().getSimpleName(), "existPollingResponse called : event exist? " + Boolean.toString(evt != null));
			if (evt != null) {
				String title = getString(StringIds2.YesNo_Svg_ConfirmTitle);
				String message = getString(StringIds2.YesNo_Svg_ConfirmMessage);
				AttachListConfirmListener listener = new AttachListConfirmListener(this, evt);
				response.setEvent(null);
				showYesNoDialog(title, message, listener);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Returns whatever is stored under "AccountList", or null if nothing was stored. The cast
	 * assumes a List.
	 */
	public List getAccountList() {
		List list = null;

		list = (List)getGlobalObject("AccountList");
		if (!mApplication.isLogin()) {
		}

		return list;
	}

	/**
	 * Returns the child list of the first GROUPHOLDER entry in the address menu, or null if there
	 * is no menu or no such entry.
	 */
	public List getAddressGroupList() {
		List menulist = getAddressMenuList();
		if (menulist != null) {
			for (Iterator itr = menulist.iterator(); itr.hasNext();) {
				AddressHolder holder = (AddressHolder)itr.next();
				if (holder.getType() == HolderType.GROUPHOLDER) {
					return holder.getChildList();
				}
			}
		}
		return null;
	}

	public List getAddressMenuList() {
		List list = null;

		list = (List)getGlobalObject("AddressMenuList");
		if (!mApplication.isLogin()) {
		}

		return list;
	}

	@Override
	public Handler getHandler() {
		return mHandler;
	}

	//電子メールDataAccessを取得する
	public MailService getMailService(String act) {
		return (MailService)getDataAccessInstance(getcls(act));
	}

	//キャンセル無し電子メールDataAccessを取得する
	public MailService getMailServiceWithoutCancel(String act) {
		return (MailService)getDataAccessInstanceWithoutCancel(getcls(act));
	}

	/**
	 * The preference default is MEDIUM, or SMALL in Mcfgw mode. The default only matters when the
	 * preference is unset. Example: the preference is absent in Mcfgw mode, so the level is 0 and
	 * the result is SMALL; a stored 2 gives LARGE in any mode; a stored 5 falls through to MEDIUM.
	 */
	public Scale getScaleLevel() {
		int level = mAppPrefs.getInt(getString(StringIds2.AppSharedPref_ScaleLevel), SCALE_LEVEL_MEDIUM);

		if (mApplication.isMcfgwMode()) {
			level = mAppPrefs.getInt(getString(StringIds2.AppSharedPref_ScaleLevel), SCALE_LEVEL_SMALL);
		}
		Scale scale;
		switch(level) {
		case SCALE_LEVEL_SMALL:
			scale = Scale.SMALL;
			break;
		case SCALE_LEVEL_LARGE:
			scale = Scale.LARGE;
			break;
		case SCALE_LEVEL_MEDIUM:
		default:
			scale = Scale.MEDIUM;
		}

		return scale;
	}

	/**
	 * Returns null when the service list has no item for the tab.
	 */
	protected List getServiceAvailableFunctions(int tab) {
		List list = getServiceList();
		ServiceItem item = ServiceUtil.getServiceItem(list, tab);
		return (item == null) ? null : item.getAvailableFunctions();
	}

	public ServiceItem getServiceItem(int offset) {
		return ServiceUtil.getServiceItem(getServiceList(), offset);
	}

	public List getServiceList() {
		List list = null;

		list = (List)getGlobalObject("ServiceList");
		if (!mApplication.isLogin()) {
		}
		return list;
	}

	@Override
	public String getSessionId() {
		checkLogin();
		return super.getSessionId();
	}

	/**
	 * Number of slots that prepareDefaultToolbarItem fills: 3 in the icon UI and 2 otherwise.
	 * addToolbarItems starts after them.
	 */
	public int getToolbarDefaultItemNum() {
		if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
			return TOOLBAR_DEFAULT_NUM;
		} else {
			return (TOOLBAR_DEFAULT_NUM - 1);
		}
	}

	/**
	 * Returns 6 for any UI type except TYPE_TREE, which gets 5. It also returns 5 if the
	 * application is null.
	 */
	public int getToolbarDefaultSize() {
		int size = 5;

		SelrerexApplication application = (SelrerexApplication)getApplication();
		if (application != null) {
			if (application.getUserInterfaceType() != SelrerexApplication.TYPE_TREE) {
				size = 6;
			} else {
				size = 5;
			}
		}

		return size;
	}

	/**
	 * Shows the message, then logs out without exiting the app.
	 */
	public void haltByLostMemory() {
		Toast.makeText(getApplicationContext(),
				getResources().getText(StringIds2.HaltByLostMemory),
				Toast.LENGTH_LONG).show();
		doLogout(false);
	}

	public View.OnFocusChangeListener handleToolbarListener() {
		return new TimerFocusChangeListener(this);
	}

	/**
	 * Rearms the controller so the toolbar timer starts counting again, then hides the dialog. A
	 * NullPointerException is logged as a warning instead of being thrown.
	 */
	protected void hideToolbar() {
		try {
			mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
			if (mToolbar != null) {
				mToolbar.hide();
			}
		} catch (NullPointerException e) {
			Log.w("hideToolbar", e);
		}
	}

	protected boolean isAvailableMailMessageIdAsOffset(int offset) {
		// Reads the service list straight from the application, not through getServiceList.
		return ServiceUtil.isAvailableMailMessageIdAsOffset(
				(List)mApplication.getGlobalObject("ServiceList"), offset);
	}

	public boolean isServiceActive(String service) {
		List list = getServiceList();
		return (list == null) ? false : ServiceUtil.isServiceActive(list, service);
	}

	@Override
	public boolean isTaskRoot() {
		boolean rootActivity = true;

		if (VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
			rootActivity = super.isTaskRoot();
		} else {

			String name = getClass().getSimpleName().toLowerCase();

			if (name.equals("entryactivity")) {
				rootActivity = true;
			} else if (name.equals("pincodeactivity")) {
				rootActivity = (screenMode != PINCODE_MODE_APPLILOCK);
			} else {
				rootActivity = false;
			}

		}

		return rootActivity;
	}

	public boolean isTaskTop() {
		if (!VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
			if (getClass().getSimpleName().toLowerCase().equals("icontopactivity")) return true;
		}
		return false;
	}

	public boolean isTaskTopMenu() {
		if (!VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
			String name = getClass().getSimpleName().toLowerCase();
			if (name.equals("icontopactivity") || name.equals("topactivity")) return true;
		}
		return false;
	}

	/**
	 * Stops the notifier, disables the application timer and sets the flag, so checkLogin and
	 * onResume stop rearming the notifier.
	 */
	protected void killLogoutTimer() {
		if (mLogoutTimerNotifier != null) {
			mLogoutTimerNotifier.setValid(false);
		}

		mApplication.disableLogoutTimer();
		mDisableLogoutTimer = true;
	}

	/**
	 * Removing the task and then nulling the field keeps onResume and onPause from handling this
	 * notifier again.
	 */
	protected void killSecurityViolationNotificaton() {
		if (mSecurityViolationNotifier != null) {
			mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
		}
		mSecurityViolationNotifier = null;
	}

	/**
	 * Turns the toolbar off for the rest of this activity's life, because mNeedToolbar is never
	 * set back to true.
	 */
	protected void killToolbar() {
		disableToolbar();
		mNeedToolbar = false;
	}

	/**
	 * Returns true by default. Subclasses can override it to change the result.
	 */
	protected boolean onBackActionFired() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BOX_NUM = getToolbarDefaultSize();
		mToolbarItems = new ToolbarItem[BOX_NUM];
		mMessageTag = getClass().getSimpleName();

		prepareDefaultToolbarItem();

		ToolbarShowRunnable toolbarRunnable = new ToolbarShowRunnable(this);
		mToolbarController = new ActivationTimer();
		mToolbarController.setNotifyLisetener(new ToolbarTimerListener(this, toolbarRunnable));

		LogoutTimerCheckRunnable run = new LogoutTimerCheckRunnable(this);
		mLogoutTimerNotifier = new ActivationTimer();
		mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
		mLogoutTimerNotifier.setNotifyLisetener(new LogoutTimerListener(this, run));

		if (GalaxyExtension.isGalaxy(isDebugMode())) {
			mIsGalaxy = true;
		}

		// The security check runnable receives the ActivityManager so that it can query the
		// system.
		ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		SecurityCheckRunnable securityRunnable = new SecurityCheckRunnable(this, manager);
		mSecurityViolationNotifier = new ActivationTimer();
		mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
		mSecurityViolationNotifier.setNotifyLisetener(new SecurityViolationTimerListener(this, securityRunnable));

		mMenuActionSheet = new ActionSheetDialog(this, StyleIds.Selrerex_ActionSheet);
	}

	@Override
	protected void onDismissAlertDialog() {
		super.onDismissAlertDialog();
		enableToolbar();
		checkLogin();
	}

	@Override
	protected void onDismissNetDialog() {
		super.onDismissNetDialog();
		enableToolbar();
	}

	@Override
	protected void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();
		enableToolbar();
		checkLogin();
	}

	@Override
	protected void onExecuteNetAccess() {
		updateLogoutTimer();
	}

	@Override
	protected void onPause() {
		dismissNetDialog();
		if (mActionSheet != null) {
			mActionSheet.dismiss();
			mActionSheet = null;
		}

		mApplication.stopShortPeriodicTimer();
		if (mSecurityViolationNotifier != null) {
			mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
		}
		mApplication.removeShortPeriodicTask(mLogoutTimerNotifier);
		mApplication.removeShortPeriodicTask(mToolbarController);

		if (mToolbar != null) {
			mToolbar.dismiss();
			mToolbar = null;
		}

		//for Galaxy
		if (GalaxyExtension.isGalaxy(isDebugMode())) mCaptureWatcher.restore();

		//for logout timer
		if (mDisableLogoutTimer) {
			Log.v(getClass().getSimpleName(), "force to update logout timer");
			// When this activity disabled the logout timer, the timer is forcibly updated and
			// restarted on leaving, so it runs again for other screens.
			updateLogoutTimer(true);
			mApplication.restartLogoutTimer();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLogin();
		checkRestart();
		setScalableViewSize();

		if (mNeedToolbar) createToolbar();

		if (!mDisableLogoutTimer) {
			mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
			mApplication.addShortPeriodicTask(mLogoutTimerNotifier);
		}
		mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
		if (!mApplication.isGalaho()) {
			mApplication.addShortPeriodicTask(mToolbarController);
		}
		if (mSecurityViolationNotifier != null) {
			mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
			mApplication.addShortPeriodicTask(mSecurityViolationNotifier);
		}
		mApplication.startShortPeriodicTimer();

		//for Galaxy
		if (GalaxyExtension.isGalaxy(isDebugMode())) {
			mCaptureWatcher.checkAndRename();
		}
	}

	@Override
	protected void onShowAlertDialog() {
		disableToolbar();
		super.onShowAlertDialog();
	}

	@Override
	protected void onShowNetDialog() {
		disableToolbar();
		super.onShowNetDialog();
	}

	@Override
	protected void onShowYesNoDialog() {
		disableToolbar();
		super.onShowYesNoDialog();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (!mApplication.isGalaho()) hideToolbar();
		updateLogoutTimer();
	}

	/**
	 * A focused view hides the toolbar. Losing focus closes the input method and brings the
	 * toolbar back. Null views are ignored.
	 */
	public void performOnGetForcus(View v) {
		if (v == null) return;
		disableToolbar();
	}

	public void performOnLostFocus(View v) {
		if (v == null) return;
		dismissInputMethodKey(v);
		enableToolbar();
	}

	/**
	 * Returns false when no action has been set through setPhoneCallAction.
	 */
	public boolean phoneCall() {
		if (phoneCallAction != null) {
			Log.i(getClass().getSimpleName(), "call phoneCall");
			phoneCallAction.onActionFired();
			return true;
		}
		return false;
	}

	@Override
	protected void pincodeCheckLogin() {
		mApplication.clearSession();
		mApplication.resetTimeoutOccured();
		checkLogin();
	}

	protected void pincodeLogout() {
		doLogout(false);
	}

	@Override
	protected boolean postNetAccess(int reqType, ServerResponse response) {
		boolean cmdOK = super.postNetAccess(reqType, response);
		if (reqType == 65535) {
			dismissNetDialog();
			checkLogin();
			if (mApplication.getAnyConnectClientLoginFlag() == 1){
				AnyConnectIntents.disconnect(this);
			}

			if (mApplication.isWifiAutoConnect()) {
				try {
					// Throws IllegalArgumentException when the receiver was never registered,
					// which is why it is caught and ignored.
					unregisterReceiver(TopActivity.mReceiver);
				} catch (IllegalArgumentException e) {
					// 未登録の場合は処理なし
				}
			}

			//PinCodeActivityでTOPBUTTONがONの場合は終了する
			if (getClass().getSimpleName().toLowerCase().equals("pincodeactivity")) {
				String topActivity = mAppPrefs.getString("TOPBUTTON", null);
				if (null != topActivity) {
					if (topActivity.equals("ON")) {
						finish();
					}
				}
			}

			return false;
		}

		if (cmdOK) {
			switch (reqType) {
			case 65534:
				MailPageResponse res = (MailPageResponse)response;
				Intent intent = new Intent(this, AttachListActivity.class);
				intent.putExtra("MailBody", res);
				intent.putExtra("Mode", AttachListActivity.CONV_MODE);
				startActivity(intent);
				dismissNetDialog();
				cmdOK = false;
				break;
			default:
				break;
			}
		}

		return cmdOK;
	}

	/**
	 * Posts to the decor view, so the runnable runs on the UI thread after pending layout work.
	 */
	public void postRootView(Runnable run) {
		ensureRootView();
		if (mRootView != null) {
			mRootView.post(run);
		}
	}

	/**
	 * Overwrites from slot 0, default slots included, and nulls the rest. It rejects null input,
	 * an empty array, or more items than there are slots. Example: with 6 slots and 2 items, slots
	 * 0 and 1 are set and slots 2 to 5 become null; 7 items throw IllegalArgumentException.
	 */
	public void replaceToolbarItems(ToolbarItem[] items) {
		if (items == null) {
			Log.e(mMessageTag, "replace ToobarItems is null.");
			throw new NullPointerException("replace ToobarItems is null.");
		} else if (items.length < 1 || mToolbarItems.length < items.length) {
			String message = String.format("Illegal replace ToolbarItem num [%d]", items.length);
			Log.e(mMessageTag, message);
			throw new IllegalArgumentException(message);
		}

		int i = 0;
		for ( ; i<items.length; i++) {
			mToolbarItems[i] = items[i];
		}

		for (; i<mToolbarItems.length; i++) {
			mToolbarItems[i] = null;
		}
	}

	protected void resetActivationTime() {
		mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
	}

	public void resetToolbarItems() {
		resetToolbarItems(getToolbarDefaultSize());
	}

	/**
	 * Allocates a new array when the length differs from num, capped at BOX_NUM. It then clears
	 * every slot and puts the defaults back. Example: BOX_NUM 6 and num 8 give an array of length
	 * 6, and a second call with 8 allocates again because 6 differs from 8. An existing dialog
	 * sees the new array only after updateToolbar.
	 */
	public void resetToolbarItems(int num) {
		if (mToolbarItems == null || mToolbarItems.length != num) {
			mToolbarItems = new ToolbarItem[Math.min(BOX_NUM, num)];
		}

		for (int i = 0; i<mToolbarItems.length; i++) {
			mToolbarItems[i] = null;
		}

		prepareDefaultToolbarItem();
	}

	public void setMenuActionSheetItem(List items) {
		mMenuActionSheet.setActionSheetItems(items);
	}

	public void setPhoneCallAction(ActionListener action) {
		phoneCallAction = action;
	}

	protected void setScalableViewSize() {
		ensureRootView();

		Scale scale = getScaleLevel();
		UIScalableViewUtil.setScalableViewSize(mRootView, scale);
	}

	/**
	 * Updates the item inside the shared list, then stores the list again under "ServiceList".
	 * Nothing is stored when no item matches the tab.
	 */
	protected void setServiceAvailableFunctions(int tab, List list) {
		List serviceList = getServiceList();
		ServiceItem item = ServiceUtil.getServiceItem(serviceList, tab);
		if (item != null) {
			item.setAvailableFunctions(list);
			setGlobalObject("ServiceList", serviceList);
		}
	}

	public void showActionSheet() {
		showActionSheet(mMenuActionSheet);
	}

	@Override
	public void showActionSheet(ActionSheetDialog actionsheet) {
		mActionSheet = actionsheet;
		disableToolbar();
		if (mActionSheet.isLogoutButtonEnable()) {
			mActionSheet.setOnLogoutActionListener(new ActionSheetLogoutListener(this));
		}
		mActionSheet.setOnCancelActionListener(new TimerActionSheetDismissListener(this));
		mActionSheet.setOnDismissListener(new ActionSheetDismissListener(this));
		mActionSheet.show();
	}

	@Override
	protected void showReLogin(String title, String message) {
		final AuthType authType = AuthType.fromValue(mAppPrefs.getString(getString(StringIds2.AppSharedPref_AuthMethod), ""));
		Class<?> reLoginActivityClass = null;

		switch (authType) {
		case STANDARD:
			if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
				reLoginActivityClass = ReLoginPassLogicActivity.class;
			} else {
				reLoginActivityClass = mApplication.dispatchActivity(DispatchActivityType.RELOGIN_ACTIVITY);
			}
			break;
		case NSAS:
			reLoginActivityClass = mApplication.dispatchActivity(DispatchActivityType.NSASRELOGIN_ACTIVITY);
			break;
		case SECUREMATRIX:
			reLoginActivityClass = ReLoginSecureMatrixActivity.class;
			break;
		case VPNSSO:
			reLoginActivityClass = VPNSSOReLoginActivity.class;
			break;
		default:
			if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
				reLoginActivityClass = ReLoginPassLogicActivity.class;
			} else {
				if (mApplication.isAuthTypeSecureMatrix()) {
					reLoginActivityClass = ReLoginSecureMatrixActivity.class;
				} else {
					reLoginActivityClass = ReLoginActivity.class;
				}
			}
		}

		showYesNoDialog(title, message, new SessionConfirmListener(this, authType, this, reLoginActivityClass));
	}

	/**
	 * Invalidates the controller so it does not act again, then shows the existing dialog. It does
	 * nothing when no toolbar exists.
	 */
	protected void showToolbar() {
		mToolbarController.setValid(false);
		if (mToolbar != null) mToolbar.show();
	}

	/**
	 * The platform answer, bypassing the class-name logic in isTaskRoot.
	 */
	public boolean superIsTaskRoot() {
		return super.isTaskRoot();
	}

	@Override
	public void tapedMenu() {
		disableToolbar();
	}

	protected void updateLogoutTimer() {
		updateLogoutTimer(false);
	}

	/**
	 * Any Throwable is logged and swallowed, so callers such as onUserInteraction and onPause keep
	 * going.
	 */
	protected void updateLogoutTimer(boolean force) {
		try {
			mApplication.updateLogoutTimer(force);
		} catch (Throwable e) {
			Log.e(getClass().getSimpleName(), "Error on updateLogoutTimer", e);
		}
	}

	/**
	 * Pushes the current slot array to the shown toolbar after addToolbarItems,
	 * replaceToolbarItems or resetToolbarItems.
	 */
	public void updateToolbar() {
		if (mToolbar != null) mToolbar.setItems(mToolbarItems);
	}
}
