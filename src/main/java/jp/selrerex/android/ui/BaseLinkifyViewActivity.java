/*
 * Abstract activity base that shows a text body in a WebView and turns taps on mailto, tel and web
 * links into action sheets, browser launches or server queries. onCreate creates the
 * WebLinkDelegate and sets the layout and WebView from subclass hooks. It then installs the client
 * and the long-click listener, and finally calls replacing() to run a LinkReplaceTask on
 * getBody(). Web link queries travel through doNetAccess and postNetAccess, which pass
 * WebLinkActionRequest traffic to the delegate and all other traffic to the superclass. onDestroy
 * tears the WebView down and sets the field to null, so nothing may touch mWebView after that.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.queue.LinkReplaceTask;
import jp.selrerex.android.ui.queue.RefreshRunner;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.util.StringUtils;

public abstract class BaseLinkifyViewActivity  extends TimerBaseActivity{
	
	/**
	 * Fixed at 0; onUriAction sends it as TargetAccountProviderNo when isMcfgwMode() is true.
	 */
	protected final int providerNo = 0;
	
	protected WebView mWebView = null;
	

	protected LinkReplaceTask task = null;

	// Activity起動時のモード
	private int mLanchBrowserMode = 1;
	
	/**
	 * Created in onCreate; the web link query path and postNetAccess both call it, so they depend
	 * on onCreate having run first.
	 */
	private WebLinkDelegate weblinkNetDelegate = null;
	
	final boolean shouldOverrideUrlLoadingMail(final String url){
		final String address = Uri.decode(url.replaceAll("mailto:", "").replaceAll("\\?.*", ""));
		
		MailActionHelper.showMailActionSheet(this,
			    address,
			    new MailActionListener(this,address));
		return true;
	}
	
	final boolean shouldOverrideUrlLoadingTel(final int targetProviderNo,final String url){
		if(targetProviderNo == -1) {
			LinkyfyLinkActionHelper.showTelNoActionSheet(this,url);
		} else {
			LinkyfyLinkActionHelper.showTelNoActionSheet(this,url);
		}
		return true;
	}


	private boolean shouldOverrideUrlLoadingURL(final String url) {
		// lanchUri is used only in the view-intent branch; the in-app browser branch receives the
		// unmodified url.
		String lanchUri = LinkyfyLinkActionHelper.getURL(mLanchBrowserMode,getSelrerexApplication(), url);
    	
    	// Only mode 1, when the launch mode is not on, opens the in-app browser. Any other mode,
    	// or that launch mode, sends lanchUri in a view intent.
    	if (mLanchBrowserMode == 1 && !mApplication.isMcForGwLanchMode()) {
			WebLinkDelegate.openURLWithSelrerexBrW(this,url);
		} else {
			WebLinkDelegate.openURLWithViewIntent(this,lanchUri);
		}
    	return true;
	}

	final boolean shouldOverrideUrlLoadingURLNew(final String url) {
		// When the server supports web link queries, non-http(s) links are consumed with true and
		// nothing opens, and http(s) links are resolved by a server query. Otherwise the local
		// open logic decides.
		if (mApplication.isWeblinkQuerySupportServer()) {
			if (!WebLinkDelegate.isHttpOrHttpsScheme(url)) {
				return true;
			}
			
			return weblinkNetDelegate.doQueryWeblinkAction(getSessionId(),url);
		}else {
			return shouldOverrideUrlLoadingURL(url);
		}
	}
    
    /**
     * Shared by every LinkReplaceTask that replacing() creates.
     */
    private final RefreshRunner runner = new LinkifyLoadRunnable(this);
    
    
    protected WebViewClient createWebViewClient(){
    	return new LinkifyWebViewClient(this);
    }
    
    protected abstract String getBody();

	protected abstract WebView getWebView();

	protected abstract int getContentViewId();
	

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
    	long stime = PerformanceTimer.start();
        super.onCreate(savedInstanceState);
        

        weblinkNetDelegate = new WebLinkDelegate(this);
        
        // The layout must be set before getWebView(), because subclasses look the WebView up in
        // it.
        setContentView(getContentViewId());
		
		mWebView = getWebView();
        
		mWebView.setWebViewClient(createWebViewClient());
        mWebView.setOnLongClickListener(new CopyPasteLongClickListener(this));
        // Link replacement starts only after the WebView, its client and the long-click listener
        // are in place.
        replacing();
        PerformanceTimer.end(stime);
    }
    
	@Override
	protected void onDestroy() {
		long stime = PerformanceTimer.start();
		super.onDestroy();
		// Skipped if the WebView was never obtained, or if this teardown has already run and
		// cleared the field.
		if(mWebView != null){
			mWebView.stopLoading();
			mWebView.loadUrl("about:blank");
			unregisterForContextMenu(mWebView);
			mWebView.removeAllViews();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.clearHistory();
			mWebView.clearCache(true);
			mWebView.clearView();
			mWebView.freeMemory();

			// WebViewのonPauseをリフレクションで呼び出す
			try {
				// onPause is called by reflection, and any Throwable is only logged, so a missing
				// or failing method still lets destroy() below run.
				Class.forName("android.webkit.WebView").getMethod("onPause",(Class[]) null).invoke(mWebView, (Object[]) null);
			} catch(Throwable t) {
				PerformanceTimer.err(t);
			}

			mWebView.destroy();
			mWebView = null;

			System.gc();
		}
		PerformanceTimer.end(stime);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		long stime = PerformanceTimer.start();
		Uri uri = intent.getData();
		// Only intents that carry data reach onUriAction; the superclass is called in every case.
		if(uri != null) {
			onUriAction(uri);
		}
    	super.onNewIntent(intent);
    	PerformanceTimer.end(stime);
    }
    
    void onUriAction(final Uri uri) {
    	long stime = PerformanceTimer.start();
    	if(uri != null){
			String address = "";
			final String ad = uri.getQueryParameter("addr");
			if(!StringUtils.isEmpty(ad)){
				address = ad;
			}
			if(!StringUtils.isEmpty(address)){
				final Intent intent = new Intent(this,mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
				if(mApplication.isMcfgwMode()){
					intent.putExtra("TargetAccountProviderNo", providerNo);
				}
				intent.putExtra("ReplyFwdMode",MailEditActivity.MODE_NORMAL);
				intent.putExtra("ToAddrSingle",address);
				startActivity(intent);
			}
		}
		PerformanceTimer.end(stime);
    }
    
	@Override
	public boolean postNetAccess(final int requestNo,final ServerResponse sResp){
		
		// If the superclass returns false, handling stops here and the network dialog stays up.
		if(!super.postNetAccess(requestNo, sResp)){
			return false;
		}
		

		dismissNetDialog();
		return weblinkNetDelegate.postNetAccess(requestNo, sResp);
	}
	
	@Override
	protected ServerResponse doNetAccess(final int requestNo, final ServerRequest request) throws ApplicationException{
			// The cast is valid only because isWebLinkRequest is checked first; any other request
			// goes to the superclass.
			return WebLinkDelegate.isWebLinkRequest(request) ?
					weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request) : super.doNetAccess(requestNo,request);
	}
    
	protected void replacing() {
		// Any earlier task is cancelled before a new one is created, and each call starts a fresh
		// task on the current getBody().
		if(task != null) {
			task.cancel(true);
		}
		task = new LinkReplaceTask(this,runner);
		String body = getBody();
		PerformanceTimer.debug("Body:[%s]", body);
		task.execute(body);
	}
		    
}
