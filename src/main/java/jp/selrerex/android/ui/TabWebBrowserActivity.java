/*
 * Hosts several browser pages as tabs, where each tab's window id links a web view from the web
 * view manager, a pager fragment and a tab bar entry. onCreate builds the bookmark module, the
 * per-service trust policies and certificate validators, the web view manager, the pager and the
 * tab bar. It then opens the first tab from the intent's URL. Tabs opened or closed by page
 * content, by a fragment or from the menu go through openContent and closeContent, which keep
 * adapter, tab bar and web views in step and move mCurrentWindowId. The toolbar and action sheet
 * are rebuilt from the current tab's ServicePage, and toolbar refreshes that may arrive off the UI
 * thread are handed to runOnUiThread.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ssl.TrustPolicy;
import jp.selrerex.android.ui.bookmark.BookmarkManager;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.util.KeyboardVisibilityHelper;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.BrowserLaunchParams;
import jp.selrerex.android.ui.view.browser.WebViewEventListener;
import jp.selrerex.android.ui.view.browser.WebViewInfo;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.WebViewManager2;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerCallback2;
import jp.selrerex.android.ui.view.container.PageType;
import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.TabBar;
import jp.selrerex.android.ui.view.container.TabPagerAdapter;
import jp.selrerex.android.ui.view.container.TitledFragment;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.certificate.CertificateErrorManager;
import jp.selrerex.common.certificate.CertificateRuleStore;

/**
 * Receives web view events and container callbacks from its tabs; mCurrentWindowId picks the tab
 * whose page drives key handling, the toolbar and the menu.
 */
public class TabWebBrowserActivity extends TimerBaseActivity 
	implements WebViewEventListener, 
	ContainerCallback, 
	ContainerCallback2{
	  
	/**
	 * Upper bound on open tabs, checked by addWebTab; once the adapter holds this many entries,
	 * new windows are refused. Being public, static and not final, it is shared by every instance.
	 */
	public static int MAX_WINDOWCOUNT = 20;
	
	private static final String TAG="TabWebBrowserActivity";
	/**
	 * Request code handled in onActivityResult; on RESULT_OK it only logs, and only in debug mode.
	 */
	private final int RESULT_FOR_LOGIN=1;
	/** Request code of the capture preview, started by the tab's capture task. */
	private static final int REQUEST_PREVIEW = 9;
	/**
	 * When true, a Close item is appended to the toolbar and getToolbarDefaultSize reports one
	 * extra slot.
	 */
	boolean useCloseButton = false;
	/**
	 * When true, the action sheet ends with a close-tab item for the current window.
	 */
	boolean useCloseMenu = true;
	  
    TabPagerAdapter mAdapter;
    ViewPager mPager;

    TabBar mTabBar;
    WebViewManager mWebViewManager;
    
    /**
     * Window id of the tab the pager shows; set in onCreate and by updateTabActivityStatus, and
     * compared in refreshToolbar so only the visible tab's toolbar is rebuilt.
     */
    String mCurrentWindowId;
    /**
     * Created in onCreate for the intent's provider, shared with the web view manager, and
     * disposed in onDestroy.
     */
    BookmarkManager bookmarkModule;
    
    /**
     * 再ログイン処理中かを判断するフラグ
     */
    boolean onReLogin;

    /**
     * Opens a tab for a window requested by page content: the URL only chooses the provider, and
     * createWebView gets no URL. Returns the new window id, or null when MAX_WINDOWCOUNT tabs are
     * already open, in which case nothing is created.
     */
    final String addWebTab(WebViewManager2 targetView, String url){
    	String id = null;
		if(mAdapter.getCount() < MAX_WINDOWCOUNT){
			int providerNo = targetView.getProviderNo(
					url
					);
			id = targetView.createWebView(providerNo, null, null);
			openContent(
				WebBrowserFragment.newInstance(providerNo, id),
				id, 
				targetView.getTitle(getResources(), id));
		}
		return id;
    }
    
  /**
   * Used when a page closes its own window: on the last remaining tab the activity finishes
   * outright, with no confirmation dialog.
   */
  private void closeContentByWebChromeClient(String winId){
	  if(mAdapter.getCount() > 1){
		  closeContent(winId);
	  }
	  else{
		  finish();
	  }
  }
  
    /**
     * Closes a tab on a fragment's request; when it is the last tab, the back-confirmation dialog
     * is shown instead of closing it.
     */
    final void closeContentWithCheck(String id){
    	if(mAdapter.getCount() > 1){
    		closeContent(id);
    	}
    	else{
    		onBackActionFired();
    	}
    }
    
	/**
	 * Returns null for a null id, so prepareMenuActionSheet adds no close item when no tab is
	 * current.
	 */
	private ActionItem createCloseActionSheetItem(Resources resources, String id) {
		ActionItem item = null;
		if(id == null){
			
		}
		else{
		    item = new ActionItem(resources.getString(StringIds2.WebBrowser_close_tab));
		    item.setActinListener(new CloseContentAction(this, id));
		}
		return item;
	}
    
	/**
	 * Returns null for a null id; the title is the fixed text Close rather than a string resource.
	 */
	private ToolbarItem createCloseToolbarItem(Resources resources, String id) {
		ToolbarItem item = null;
		if(id == null){
			
		}
		else{
			item = new ToolbarItem(
					"Close", 
					resources.getDrawable(DrawableIds.toolbar_ic_delete));
		    item.setActionListener(new CloseActionListener(this, id));
		}
		return item;
	}

    /**
     * Returns true whenever the pager has two or more child views. With at most one it returns
     * false when there is no current web view, or when a view with no back or forward history has
     * no URL yet. It also returns false when that URL equals the intent's URL or is a session URL
     * for the intent's provider; otherwise it returns true.
     */
    final boolean firstPageLoaded(){
        boolean isLoadRawPage=true;
        
        if(mPager.getChildCount() <= 1){
        	
            final WebView view = getCurrentWebView();
            if(view != null){
	            if(view.canGoBack() == false && view.canGoForward() == false) {
	                final String url=view.getUrl();
	                if(url == null) {
	                    Log.d(TAG,"loadProxyProperties ssl error");
	                    isLoadRawPage = false;
	                } else {
		                final Intent intent = getIntent();
		                final int provideNo = getProviderNo(intent);
		                final String inputURL = getUrl(intent);
		                final boolean isMatchInputUrl = url.equals(inputURL);
	                	
		                if ( bookmarkModule.isUrlForSession(provideNo, url) || isMatchInputUrl){
		                    isLoadRawPage = false;
		                }
	                }
	            }
            } else {
                isLoadRawPage = false;
            }
        }
        return isLoadRawPage;
    }

    
	/**
	 * Resolves through the web view manager by mCurrentWindowId, so it follows whichever tab
	 * updateTabActivityStatus last selected.
	 */
	final WebView getCurrentWebView() {
		return mWebViewManager.getWebView(mCurrentWindowId);
	}

    /**
     * Returns -1 when the intent has no ProviderNo extra; startActivity only writes it for ids
     * above zero.
     */
    private static int getProviderNo(Intent intent) {
        return intent.getIntExtra("ProviderNo", -1);
    }

    private static String getUrl(Intent intent) {
        return intent.getStringExtra("URL");
    }

    /**
     * Uses the active fragment when it implements ServicePage and otherwise falls back to the web
     * view manager, so the result is non-null whenever mWebViewManager is set.
     */
    final ServicePage getServiceUI(String id){
    	Fragment objFragment = mAdapter.getActiveFragment(id);
    	ServicePage bui = (objFragment != null && objFragment instanceof ServicePage)
    			? (ServicePage)objFragment : null;
    	if(bui == null){
    		bui = this.mWebViewManager;
    	}
    	return bui;
		}

    /**
     * Defers the load to mHandler rather than running it in the caller's frame.
     */
    final void loadUrlOnActivityHandler(String url, boolean flag) {
        mHandler.post(new LoadUrlTask(this, flag, url));
    }

    /**
     * Every id and URL map to the one web view manager.
     */
    @Override
    public Object getServiceManager(int id, String url) {
		return mWebViewManager;
	}

  @Override
  public int getToolbarDefaultSize(){
    	// Reserves one more toolbar slot when the close button is enabled; prepareToolbar sizes
    	// its item array from this.
    	return useCloseButton ? (1 + super.getToolbarDefaultSize()) : super.getToolbarDefaultSize();
    }

    /**
     * Handles only the call-history save and passes any other status to the base class. Returns
     * null when the request is not a CallHistoryRequest or no CallHistoryApi instance is
     * available.
     */
    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest data)
      throws ApplicationException {
        ServerResponse result = null;

        switch(status) {
        case CallHistoryHelper.SAVE_CALLHISTORY:
            // save the call history before the phone call
            if(data instanceof CallHistoryRequest) {
                CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                result = (api != null) ? api.saveCallHistory((CallHistoryRequest) data) : null;
            }
            break;
        default:
            result = super.doNetAccess(status, data);
            break;
        }
        return result;
    }

    /**
     * Order matters. A pending file chooser of the current tab takes its own request code and
     * returns before the base handler runs. Next come bookmark screens, then login results. A
     * cancelled result finishes the browser unless it is the capture preview or a tab's camera
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(mWebViewManager != null){
    		WebViewInfo info = mWebViewManager.getWebViewInfo(mCurrentWindowId);
    		if(info != null){
    			UploadHandler handler = info.getFilechooserhandler();
    			if(handler != null && handler.isTargetRequest(requestCode)){
    				handler.handleResultIntent(this, resultCode, data);
    				return;
    			}
    		}
    	}
	    // After the bookmark module handles its result, the toolbar is rebuilt on the UI thread.
	    if(bookmarkModule.isResponsibleUIRequestCode(requestCode)){
	    	bookmarkModule.onActivityResult(requestCode, resultCode, data);
	    	onBookmarkToolbarChanged();
	    }else if(resultCode == Activity.RESULT_OK){
			switch(requestCode) {
              case RESULT_FOR_LOGIN:
                if(isDebugMode()) {
                  Log.d(this.getClass().getSimpleName(), "Login!!");
                }
                break;
              // A successful re-login posts ReLoginCompleteTask through
              // refreshSessionDependentModule.
              case RESULT_FOR_RELOGIN:
                  refreshSessionDependentModule();
                  break;
			}
		}
		// A tab's camera request arrives with the fragment's index above its low 16 bits.
		else if(resultCode == Activity.RESULT_CANCELED && requestCode != REQUEST_PREVIEW
				&& (requestCode & 0xffff) != WebBrowserFragment.REQUEST_IMAGE_CAPTURE){
            // Masking with 0xffff strips the fragment index, so 0x10000 plus the capture code
            // still matches and does not close the browser.
            finish();
        	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

    

  @Override
  protected boolean onBackActionFired() {
  	// Always shows a yes/no dialog and returns false; whether the browser closes is left to
  	// BackConfirmListener.
  	showYesNoDialog(
  			getString(StringIds2.YesNo_NoticeTitle), 
  			getString(StringIds2.YesNo_CloseBrowserView),
  	        new BackConfirmListener(this));
  	return false;
  }    
  @Override
  public void onCloseWindow(WebViewManager2 objWebView, String windowId) {
	  closeContentByWebChromeClient(windowId);
  }
    
    @Override
    public void onContentChanged() {
    	// Reinstalls the keyboard visibility listener each time the content view changes, which
    	// includes the setContentView and addContentView calls in onCreate.
    	KeyboardVisibilityHelper.setKeyboardVisibilityListener(
    	        this, new VisibilityChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(LayoutIds.tabactivity_main);
    	
        Intent intent = getIntent();
        
        final int providerId = getProviderNo(intent);
        final PageType pageType = (PageType)intent.getSerializableExtra("PageType");
        final String inputUrl = getUrl(intent);

        // onReLogin is read and set under the activity's lock in showReLogin; clearing it here
        // starts each creation with no re-login pending.
        synchronized(this){
            this.onReLogin= false;
        }

        	//prepare event callback
        	bookmarkModule = new BookmarkManager(this, providerId, new TabActivityCallbackAdapter(this));
        	bookmarkModule.tabEnable = true;
        	// Maps each network status the bookmark module lists to the module via
        	// addNetAccessMap.
        	for(Integer status : (Set<Integer>) bookmarkModule.getNetStatusList()) {
	            addNetAccessMap(status, bookmarkModule);
    	    }
            final boolean isAppliConnect = isAppliConnect();
        	FragmentManager objFMan = getSupportFragmentManager();

        	TabPagerListener listener = new TabPagerListener(this);
        	
        	BrowserLaunchParams launchParams = BrowserLaunchParams.newInstance(
        			getSelrerexApplication(), 
        			getIntent()) ;
        	
            // When the session cookie mode is supported, an invisible zero-size WebView is
            // attached to the layout and handed to the manager; otherwise null is passed.
            WebView webViewForcookie = null;
            if(ProxyUtil.isSessionImplCookieSupported()){
                webViewForcookie = new WebView(this);
                webViewForcookie.setVisibility(View.INVISIBLE);
                this.addContentView(webViewForcookie, new ViewGroup.LayoutParams(0, 0));
            }

        	// For each of the two service keys, takes the application's trust policy and builds a
        	// CertificateErrorManager from its ignoring rules and ignorable errors. Both maps go
        	// to the web view manager, and the validators are also added to the inherited
        	// certificateValidators map.
        	String[] services = new String[] {
        			"securebrowserservice", 
        			"securebrowserdirect"
        	};
	        Map<String, TrustPolicy> policyMap = new HashMap<String, TrustPolicy>();
            Map<String, CertificateErrorManager> validatorMap = new HashMap<String, CertificateErrorManager>();
	        for(String service : services) {
	        	TrustPolicy testPolicy = mApplication.getCertificatePolicy(service);
	        	CertificateRuleStore ruleStore = testPolicy.getIgnoringRuleStore();
	        	EnumSet ignorables = testPolicy.getIgnorable();
	        	CertificateErrorManager validator = new CertificateErrorManager(ruleStore, ignorables);
	        	policyMap.put(service, testPolicy);
	        	validatorMap.put(service, validator);
	        }
            certificateValidators.putAll(validatorMap);
        	
        	this.mWebViewManager = WebViewManager.newInstance(
        			this, 
    				this, 
    				isAppliConnect, 
    				objFMan, 
    				launchParams,
    				webViewForcookie,
    				policyMap,
    				validatorMap,
    				new EventFinishListener(this));
        	// The activity and the manager hold the one bookmark module created above.
        	mWebViewManager.bookmarkModule = bookmarkModule;
        	mWebViewManager.setServiceUIListener(new ToolbarChangeListener(this));

        	//prepare view
            mTabBar = (TabBar) findViewById(IdRes.tabbar);
            mTabBar.setOnTabBarListener(listener);

            // The adapter and tab bar must exist before any openContent call, since that method
            // adds to both.
            mAdapter = new TabPagerAdapter(objFMan);

            mPager = (ViewPager) findViewById(IdRes.pager);
            mPager.setAdapter(mAdapter);
            mPager.setOnPageChangeListener(listener);
        	
            // Only PageType.Web opens a tab; with no PageType extra, mCurrentWindowId stays null
            // and the toolbar is built for no window.
            if(pageType != null){
                switch(pageType) {
                case Web:
                    // Unlike tabs from addWebTab, this first tab is created with the intent's URL.
                    String windowId = mWebViewManager.createWebView(providerId, null, inputUrl);
                    String title = mWebViewManager.getTitle(getResources(), windowId);
					TitledFragment bwFragment = WebBrowserFragment.newInstance(
                            providerId,
                            windowId);
                    mCurrentWindowId = openContent(
                    		bwFragment,
                    		windowId, 
                            title);
                    break;
                }
            }

        prepareToolbar(mCurrentWindowId);

        bookmarkModule.startGetBookmark();
    }
    
  @Override
  public WebView onCreateWindow(
		  WebViewManager2 webview, 
		  String url, 
		  boolean isDialog,
		  boolean userGes,
		  boolean hasTargetFrame) {
      // When the tab limit is reached the id is null, nothing is shown, and getWebView is asked
      // for a null id. A new tab is brought to the front through mHandler only when hasTargetFrame
      // is false.
      String id = addWebTab(webview, url);
      if(id != null 
    		  && hasTargetFrame==false) {
      	mHandler.post(new ShowPageTask(this, id));
      }
      return webview.getWebView(id);
  }
    
  @Override
  protected void onDestroy() {
  	Log.v(TAG, "onDestroy");
  	super.onDestroy();
  	// The manager is cleaned up once and nulled, so the null checks in onPause, onResume and
  	// onActivityResult skip it afterwards.
  	if(this.mWebViewManager != null){
  		this.mWebViewManager.cleanup();
  		this.mWebViewManager = null;
  	}
  	this.bookmarkModule.dispose();
  }
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// getServiceUI falls back to the manager, so super.onKeyDown is reached only once
    	// mWebViewManager is null.
    	ServicePage browserUI = getServiceUI(mCurrentWindowId);
    	return (browserUI != null) ? browserUI.onKeyDown(keyCode, event, mCurrentWindowId) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Only on the isGalaho device are keys 1 and 3 also forwarded to the page here, once per
    	// press. The event still reaches super afterwards.
    	if(mApplication.isGalaho()) {
		    ServicePage browserUI = getServiceUI(mCurrentWindowId);
		    if(browserUI==null) {
		    	//do nothing
		    }else {
		        switch(event.getKeyCode()) {
		        case KeyEvent.KEYCODE_1:
		        case KeyEvent.KEYCODE_3:
		        	if(event.getAction() == KeyEvent.ACTION_DOWN) {
		        		browserUI.onKeyDown(event.getKeyCode(), event, mCurrentWindowId);
		        	}
		        	break;
		        default:
		            break;
		        }
		    }
    	}
    	return super.dispatchKeyEvent(event);
    }

  @Override
  protected void onPause() {
  	Log.v(TAG, "onPause");
  	super.onPause();
  	// The manager is paused before the adapter's pages; onResume resumes them in the same order.
  	if(this.mWebViewManager != null)
  		mWebViewManager.onPause();
  	mAdapter.onPause();
  }
  
  @Override
  public void onReceivedTitle(
		  WebViewManager2 webView, String windowId,  String title) {
	  // Writes the title to the tab bar entry at the window's current adapter position.
	  updateTitle(windowId, title);
  }

  @Override
  public void onProgressChanged(
		  WebViewManager2 webView, 
		  String windowId,  
		  int newProgress) {
	  
  }

  @Override
  protected void onResume() {
  	Log.v(TAG, "onResume");
  	super.onResume();
  	if(this.mWebViewManager != null)
  		mWebViewManager.onResume();
  	mAdapter.onResume();
  }

  @Override
  public void onSessionTimeout( WebViewManager2 webView ,  String windowId){
      String title = getString(StringIds2.Alert_SessionAlertTitle);
      String curMsg = getString(StringIds2.Alert_SessionTimeout);
      // Builds the session-expiry title and message from resources and posts ShowReLoginTask to
      // mHandler instead of acting inside the callback.
      mHandler.post(new ShowReLoginTask(this, title, curMsg));
  }

  @Override
  protected void onStart() {
      super.onStart();
  }

  /**
   * The adapter builds its entry from the fragment's class and arguments under the target id, so
   * the passed instance itself is not added. Only when the adapter returns an id does the fragment
   * get this activity as callback and the tab bar get an entry at the adapter's position. Returns
   * that id, or null.
   */
  public String openContent(TitledFragment fragment, String target, String title){
	  Fragment fg= fragment.castToFragment();
      Bundle arg = fg.getArguments();
      String id =  mAdapter.addContent(fg.getClass(), arg, -1, target, title);
      if(id != null){
          fragment.setCallback(this);
          
          int pos = mAdapter.getItemPosition(id);
      	  mTabBar.addTabBarItem(pos, title, id);          
      }
      return id;
  }

    @Override
    protected boolean postNetAccess(int status, ServerResponse data) {
        // The phone call starts only after the base handling succeeds for a SAVE_CALLHISTORY
        // response.
        boolean result = super.postNetAccess(status, data);

        if(result) {
            switch(status) {
            case CallHistoryHelper.SAVE_CALLHISTORY:
                phoneCall();
                break;
            default:
                break;
            }
        }
        return result;
    }

  @Override
  public void requestClose(TitledFragment source, boolean isHardClose) {
  	// The fragment's tag serves as its window id; isHardClose is not consulted.
  	String id = source.castToFragment().getTag();
  	closeContentWithCheck(id);
  }



    @Override
    public void showActionSheet() {
      // The menu is rebuilt for the current tab just before each display.
      prepareMenuActionSheet(mCurrentWindowId);
      super.showActionSheet();
    }


    public void showPage(String id){
    	// A null id is ignored; otherwise the pager moves to that tab's position.
    	if(id != null){
            int pos = mAdapter.getItemPosition(id);
            mPager.setCurrentItem(pos);
        }
    }
    
    @Override
    protected void showReLogin(
    		String title, 
    		String message) {

        // The flag is tested and set in one synchronized block, so of two concurrent callers only
        // one shows the dialog; later calls return until onReLogin is cleared, which in this class
        // happens in onCreate.
        synchronized(this){
            if(this.onReLogin){
                return;
            }
            this.onReLogin = true;
        }
        
    	super.showReLogin(title, message);
    }

    
  @Override
  public void updateTitle(TitledFragment source) {
  	Fragment f = source.castToFragment();
  	String id = f.getTag();
  	// Uses the fragment's tag as the window id, as requestClose does.
  	updateTitle(id, source.getTitle());
  }
  
  
  ////

  private void prepareMenuActionSheet(String winId) {
	// Page items come first, then the optional close item; a null list from the page adds nothing.
	ServicePage serviceUI = getServiceUI(winId);
  	  List<ActionItem> items = new ArrayList<ActionItem>();
  	  if(serviceUI != null ){
  		  List<ActionItem> array = null;
  		  array = serviceUI.getActionSheetItems(getResources(), winId);
  		  if(array != null){
  			  items.addAll(array);
  		  }
  	  }
  	  if(this.useCloseMenu){
  		ActionItem item = createCloseActionSheetItem(getResources(), winId);
  		if(item != null){
  			items.add(item);
  		}
  	  }
  	  setMenuActionSheetItem(items);
	}

  final void prepareToolbar(String winId) {
	  prepareToolbar(getServiceUI(winId), winId);
  }
  
  /**
   * Page items come first, then an optional Close item aimed at mCurrentWindowId rather than
   * winId. slot is the room after the default items: default size 5 with 2 default items gives 3.
   * toArray returns an array of at least slot length, with null after the last item, so 1 item
   * gives [item, null, null].
   */
  private void prepareToolbar(ServicePage serviceUI, String winId) {
	  List<ToolbarItem> items = new ArrayList<ToolbarItem>();
	  	  if(serviceUI != null ){
	  		  List<ToolbarItem> array = null;
	  		  array = serviceUI.getToolbarItems(getResources(), winId);
	  		  if(array != null){
	  			  items.addAll(array);
	  		  }
	  	  }
	  	  if(this.useCloseButton){
	  		ToolbarItem item = createCloseToolbarItem(getResources(), mCurrentWindowId);
	  		if(item != null){
	  			items.add(item);
	  		}
	  	  }
	  	  
	  	  int count = getToolbarDefaultItemNum() + items.size();
	      int slot = getToolbarDefaultSize() - getToolbarDefaultItemNum();
	  	  
	  	  resetToolbarItems(count);
	  	  addToolbarItems(items.toArray(new ToolbarItem[slot]));
	  	  updateToolbar();
}

/////


  final void refreshSessionDependentModule() {
      // Posts ReLoginCompleteTask to mHandler, so the work runs after the current result handling
      // returns.
      mHandler.post(new ReLoginCompleteTask(this));
  }

  private void updateTitle(String winId, String title){
	      // The position is looked up at call time, so a title lands on the right entry after
	      // earlier tabs have closed.
	      int pos = mAdapter.getItemPosition(winId);
	      mTabBar.updateTabBarItem(pos, title);
  }
  
  public static void startActivity(final Activity base, final String urlString, final int selrerexProviderId, final boolean isShortcut) {
      // Builds the intent onCreate reads: PageType.Web, the URL, the shortcut flag only when true,
      // and ProviderNo only for positive ids, so 0 later reads back as -1.
      Intent intent = new Intent(base, TabWebBrowserActivity.class);
      intent.putExtra("PageType", PageType.Web);
      if (isShortcut) {
          intent.putExtra("shortcut", true);
      }
      if(selrerexProviderId > 0) {
          intent.putExtra("ProviderNo", selrerexProviderId);
      }
      intent.putExtra("URL", urlString);
      base.startActivity(intent);
  }

  final void onBookmarkToolbarChanged() {
	  // Toolbar rebuilds are handed to runOnUiThread, so callers need not be on the UI thread.
	  runOnUiThread(new RefreshToolbarTask(this));
  }

  final void onWebToolbarChanged(ServicePage serviceUI, final String winId) {
	  runOnUiThread(new RefreshToolbarForContentTask(this, serviceUI, winId));
  }
  
final void refreshToolbar(ServicePage serviceUI, final String winId) {
	  
	  // Ignores changes for any tab but the current one, and does nothing while no tab is current.
	  if(mCurrentWindowId != null && mCurrentWindowId.equals(winId)){
		  prepareToolbar(serviceUI, winId);
	  }
  }

  
  ////
  
	final void updateTabActivityStatus(String id){
		  // Makes id the current tab and rebuilds its toolbar; the pager itself is not moved here.
		  this.mCurrentWindowId = id;
		  prepareToolbar(id);
        }

	/**
	 * Returns the closed tab's former position, -1 for a null id, or the negative lookup result
	 * for an unknown id. Tab bar entry, adapter entry and web view are removed in that order. If
	 * the closed tab was current, the tab that moves into its place becomes current, or the
	 * previous one when it was last: with 3 tabs, closing position 2 selects 1.
	 */
	public int closeContent(String id){
		int currentPosition;
		if(id==null){
            return -1;
        }
        int itemPosition=mAdapter.getItemPosition(id);
        if(itemPosition<0){
        	Log.d(TAG,"closeContent: id("+id+") not found");
        	// Even for an unknown id, the current tab and toolbar are resynced with the page the
        	// pager shows.
        	updateTabActivityStatus(mAdapter.getItemIdFromPagerPosition(mPager.getCurrentItem()));
                return itemPosition;
        }

        currentPosition=mAdapter.getItemPosition(mCurrentWindowId);
        // Last position before removal, used to tell whether the closed tab was the rightmost.
        int prevPosition = mAdapter.getCount()-1;
        mTabBar.removeTabBarItem(itemPosition);
        mAdapter.removeContent(id);
        mWebViewManager.destroyWebView(id);
        if(id.equals(mCurrentWindowId)){
                currentPosition = (itemPosition==prevPosition)?(itemPosition-1):itemPosition;
                String currentContentId=mAdapter.getItemId(currentPosition);
                updateTabActivityStatus(currentContentId);
                mPager.setCurrentItem(currentPosition);
                mTabBar.updateIndicatorPosition(currentPosition, 0, true);
        }
        return itemPosition;
}


}
