/*
 * WebView tied to a WebBrowserActivity that logs most loading and focus calls before passing them
 * to WebView. On each measure pass it compares the view's height plus the toolbar with the visible
 * screen height, then asks the activity to hide or create its toolbar. Stopping a load also tells
 * the activity the resource load was cancelled, and interrupts waiting platform connection threads
 * through BrowserUtil.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.resources.DimenIds;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.selrerex.android.ui.WebBrowserActivity;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class WebViewBrowser extends WebView {
	/**
	 * The same object as the context given to super, kept with its own type for the toolbar and
	 * progress layout calls.
	 */
	private WebBrowserActivity _activity;
	private static String LOGTAG = "WebViewBrowser";

	/**
	 * @param activity
	 */
	public WebViewBrowser(WebBrowserActivity activity) {
		super(activity);
		_activity = activity;
		
		// Software layer rendering is forced only from API level 19 on; older versions keep the
		// default layer type.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ 
			Log.v(LOGTAG, "set LAYER_TYPE_SOFTWARE null");
             setLayerType( View.LAYER_TYPE_SOFTWARE, null ); 
        } 

		
    }

	/* (非 Javadoc)
	 * @see android.webkit.WebView#addFocusables(java.util.ArrayList, int)
	 */
	@Override
	public void addFocusables(ArrayList views, int direction) {
		Log.v(LOGTAG, "addFocusables");
		super.addFocusables(views, direction);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#addFocusables(java.util.ArrayList, int, int)
	 */
	@Override
	public void addFocusables(ArrayList views, int direction,
			int focusableMode) {
		Log.v(LOGTAG, "addFocusables");
		super.addFocusables(views, direction, focusableMode);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#dispatchUnhandledMove(android.view.View, int)
	 */
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		Log.v(LOGTAG, "dispatchUnhandledMove:" + focused + ":direction:" + direction);
		// focused and its parent must be non-null, or these logging lines throw before super runs.
		Log.v(LOGTAG, "Parent:" + focused.getParent().getClass().getName());
		Log.v(LOGTAG, "RootView:" + focused.getRootView().getClass().getName());
		return super.dispatchUnhandledMove(focused, direction);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadData(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		Log.v(LOGTAG, "loadData=" + encoding);
		super.loadData(data, mimeType, encoding);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadDataWithBaseURL(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		Log.v(LOGTAG, "loadDataWithBaseURL=" + encoding);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadUrl(java.lang.String)
	 */
	@Override
	public void loadUrl(String url) {
		Log.v(LOGTAG, "loadUrl:" + url);
		Log.v(LOGTAG, "loadUrl2:" + url);
		super.loadUrl(url);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#onChildViewAdded(android.view.View, android.view.View)
	 */
	@Override
	public void onChildViewAdded(View parent, View child) {
		// Only logs; super is not called for this callback.
		Log.v(LOGTAG, "onChildViewAdded");
	}

	/**
	 * 画面の高さとWebViewの高さの差によってツールバーの表示を切り替える
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: ToolBarHeight 96, measured height 1500, status bar 72 and screen 1920 give 1920
		// - 72 - 1596 = 252, which is above 128, so the toolbar is disabled. A measured height of
		// 1700 gives 52, and the toolbar is created.
		int toolBarHeight = getResources().getDimensionPixelSize(DimenIds.ToolBarHeight);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		height += toolBarHeight;
		
		// Relies on the context being an Activity, which the constructor supplies.
		Activity activity = (Activity)getContext();
		Rect rect = new Rect();
		Window window = activity.getWindow();
		View view = window.getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		// The top of the visible display frame is taken as the status bar height.
		int statusBarHeight = rect.top;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int screenHeight = AndroidDeviceHelper.getDisplaySize(display).getHeight();
		int diff = (screenHeight - statusBarHeight) - height;
		
		// A visible progress layout takes its own height off the gap.
		if (_activity.getProgressLayout() != null && _activity.getProgressLayout().getVisibility() == View.VISIBLE) {
			diff -= _activity.getProgressLayout().getHeight();
		}
		
		Log.v(LOGTAG, "diff=" +diff + " screenHeight=" + screenHeight + " statusBarHeight=" + statusBarHeight + " height=" + height);
		
		if (diff > 128) {
			_activity.disableToolbar();
		} else {
			_activity.createToolbar();
		}
		// The measure specs reach super unchanged; only the toolbar state depends on them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#postUrl(java.lang.String, byte[])
	 */
	@Override
	public void postUrl(String url, byte[] postData) {
		Log.v(LOGTAG, "postUrl");
		super.postUrl(url, postData);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#setWebViewClient(android.webkit.WebViewClient)
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		Log.i(LOGTAG, "setWebViewClient" + client);
		super.setWebViewClient(client);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#stopLoading()
	 */
	@Override
	public void stopLoading() {
		// super stops first, then the activity is told the load was cancelled, and then waiting
		// connection threads are interrupted.
		super.stopLoading();
		_activity.canceledLoadResource();
		BrowserUtil.cancelConnection();
	}
}
