/*
 * Routes WebView chrome events for one WebViewTab to the owning WebBrowserActivity. JavaScript
 * alert and confirm go to the activity's direct dialogs, and load progress goes to its progress
 * bar. Geolocation prompts become a yes/no dialog answered through BrowserGeolocationConfirm.
 * File-chooser requests create an UploadHandler that the activity keeps to receive the picker
 * result. Popup requests either open a new tab linked to this one or show an alert when the
 * activity refuses more windows; the activity and tab are fixed at construction and shared by
 * every callback.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.WebBrowserActivity;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;
import jp.selrerex.android.ui.view.browser.upload.UploadHelper;

public class BrowserChromeClient extends WebChromeClient {
	private static String LOGTAG = "browser";
    /**
     * Request code passed to UploadHelper.createHandler by both file-chooser paths of this client.
     */
    private final int INTENT_CODE = 5999;
	
	private WebBrowserActivity _activity;
	
	private WebViewTab webviewTab;
	
	public BrowserChromeClient(WebBrowserActivity activity, WebViewTab webviewTab){
		_activity = activity;
		this.webviewTab = webviewTab;
	}

	/**
	 * Always returns true, so every file-chooser method below takes its upload branch and the
	 * disabled branches only log.
	 */
	private boolean enableFileUpload() {
		return true;
	}

    private String getWebViewId(WebView view){
        String tag = "dir_";
        tag += Integer.toString(view.hashCode());
        return tag;
    }

    /**
     * Builds "dir_" plus the hash code of the tab's WebView as the id given to UploadHelper. A
     * null tab or WebView yields "dir_unknown" instead of throwing, so all such tabs share that
     * one id.
     */
    private String getWebViewId(WebViewTab tab){
        String tag = "dir_";
        if(tab == null || tab.getWebView() == null){
            tag += "unknown";
        } else {
            tag += Integer.toString(tab.getWebView().hashCode());
        }
        return tag;
    }

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		Log.v(LOGTAG, "onJsConfirm");
		// The activity's boolean goes straight back to WebView; true means the activity takes
		// charge of confirming or cancelling result.
		return _activity.showYesNoDialogDirect(message, result);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Log.v(LOGTAG, "setWebChromeClient " + message);
		return _activity.showAlertDirect(message, result);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		
		Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
        // LOCATION_PROVIDERS_ALLOWED holds the enabled providers as one string; null or "" is read
        // as location being off for the whole device.
        final String locationProviders = Settings.Secure 
                .getString(_activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED); 

        Log.v(LOGTAG, "locationProviders: " + locationProviders);
        boolean isGeolocationSettingOFF =  ((locationProviders == null) || locationProviders.equals(""));
        
        if(isGeolocationSettingOFF){
        	Log.v(LOGTAG, "isGeolocationSettingOFF=" + isGeolocationSettingOFF + "; return;");
        	// Denies without asking, with retain false so WebView does not remember the refusal
        	// and asks again on the next request.
        	callback.invoke(origin, false, false);
        	return;
        }
        
		final String title = _activity.getString(StringIds2.WebBrowserView_ConfirmUseGeolocation_Title);
		final String message = String.format(_activity.getString(StringIds2.WebBrowserView_ConfirmUseGeolocation_Message), origin);
		// The page's request stays pending until the dialog's handler invokes callback.
		_activity.showYesNoDialog(title, message,
    			new BrowserGeolocationConfirm(this, callback, origin));
		
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		_activity.setProgressBarValue(progress);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
		boolean handled = false;
		Log.v("", "getFileChooser: 5.0 =< current ");
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
			// This check guards only the diagnostic logging; the handler below is created on every
			// API level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Log.v("", "getFilenameHint:" + fileChooserParams.getFilenameHint());
				Log.v("", "isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
				Log.v("", "mode:" + fileChooserParams.getMode());
				Log.v("", " MODE_OPEN:" + FileChooserParams.MODE_OPEN);
				Log.v("", " MODE_SAVE:" + FileChooserParams.MODE_SAVE);
				Log.v("", " MODE_OPEN_MULTIPLE:" + FileChooserParams.MODE_OPEN_MULTIPLE);
				String[] acceptTypes = fileChooserParams.getAcceptTypes(); 
				if(acceptTypes != null){
					for(int i = 0; i < acceptTypes.length; i++){
						Log.v("", "acceptTypes[" + i + "]:" +  acceptTypes[i]);
					}
				}
			}
	        // The id comes from this client's tab, not from the webView argument.
	        final UploadHandler uploadHandler = UploadHelper.createHandler(this.INTENT_CODE, this.getWebViewId(this.webviewTab), callback, fileChooserParams); 
	        try {
	            // startActivity throws ActivityNotFoundException when nothing handles the picker
	            // intent. The handler is stored only after a successful launch, so the activity
	            // never keeps a handler whose picker did not open.
	            uploadHandler.startActivity((Activity)_activity); 
	            _activity.setFilechooserhandler(uploadHandler);
	            handled = true;
	        } catch (ActivityNotFoundException e) {
	        	// Returning false tells WebView that this client will not invoke callback.
	        	handled = false;
	        }
		}
		return handled;
	}
	
	public void openFileChooser(ValueCallback<Uri> callback) {
		Log.v("", "getFileChooser: 3.0 > current");
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
			// Forwards "" for both acceptType and capture to the three-argument form.
			openFileChooser(callback, "", "");
		}
	}
	
	public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
		Log.v("", "getFileChooser: 3.0 =< current ");
		Log.v("", "acceptType:" + acceptType);
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
			// Passes null capture, unlike the one-argument form's "", so the shorter forms give
			// UploadHelper different capture values.
			openFileChooser(callback, acceptType, null);
		}
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		Log.v("", "getFileChooser: 4.1 =< current ");
		Log.v("", "acceptType:" + acceptType);
		Log.v("", "capture:" + capture);

		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
	        final UploadHandler uploadHandler = UploadHelper.createHandler(this.INTENT_CODE, this.getWebViewId(this.webviewTab), callback, acceptType, capture); 
	        try {
	            uploadHandler.startActivity((Activity)_activity); 
	            _activity.setFilechooserhandler(uploadHandler);
	        } catch (ActivityNotFoundException e) {
	        	// This form has no return value to signal failure, so it answers callback with
	        	// null itself to end the pending upload.
	        	callback.onReceiveValue(null);
	        }
		}
	}
    
	/**
	 * Always returns false, so dialog popups are never refused as too many and never reuse the
	 * tab's sub WebView.
	 */
	private boolean enableMultipleDialogCheck(){
		return false;
	}
	
	private boolean enableMaxWindowCountCheck(){
		return true;
	}
	
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, android.os.Message resultMsg) {
    	Log.e(LOGTAG, "onCreateWindow:dialog:" + isDialog);
    	boolean isOver = (isDialog && webviewTab.getSubWebView() != null);
    	boolean tooManyDialog = 
    			(this.enableMultipleDialogCheck() && isOver);
    	// The window limit is left to the activity; enableMaxWindowCountCheck always returns true,
    	// so canCreateNewWindow decides.
    	boolean tooManyWindow = 
    			(this.enableMaxWindowCountCheck() && !_activity.canCreateNewWindow());
        boolean shouldCallSuper = true;
        if (tooManyDialog) {
        	final String title = _activity.getString(StringIds2.WebBrowser_too_many_subwindows_dialog_title);
        	final String message = _activity.getString(StringIds2.WebBrowser_too_many_subwindows_dialog_message);
        	_activity.showAlert(title, message, null);
        } else  if (tooManyWindow) {
        	final String title = _activity.getString(StringIds2.WebBrowser_too_many_windows_dialog_title);
        	final String message = _activity.getString(StringIds2.WebBrowser_too_many_windows_dialog_message);
        	_activity.showAlert(title, message, null);
        } else {
        	this.createWindow(isDialog, resultMsg);
        	shouldCallSuper = false;
        }
    	// Returns true only when createWindow ran. If the activity refuses, the alert is shown,
    	// shouldCallSuper stays true and false is returned, so WebView gets no new window.
    	return !shouldCallSuper;
    }

	private void createWindow(final boolean isDialog, final android.os.Message resultMsg){
        // resultMsg.obj carries the WebViewTransport that must be filled before the message is
        // sent.
        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        // Because enableMultipleDialogCheck returns false, this branch is not taken and every
        // popup becomes a new tab.
        if (isDialog && this.enableMultipleDialogCheck()) {
        	_activity.setSubWebView(webviewTab);
			_activity.setWebViewTab(this.webviewTab);
			_activity.setContentView();
            transport.setWebView(this.webviewTab.getSubWebView());
		} else {
		    WebViewTab tab = _activity.createNewWebViewTab();
		    // Records this tab as the opener of the new tab before it becomes the activity's
		    // current tab.
		    tab.setParentWevViewTab(this.webviewTab);
		    _activity.setWebViewTab(tab);
			_activity.setContentView();
		    transport.setWebView(tab.getWebView());
		}
		// Sending only after setWebView hands the filled transport back; sending earlier would
		// deliver it without a WebView.
		resultMsg.sendToTarget();
	}

	@Override
	public void onCloseWindow(WebView webView) {
		Log.e(LOGTAG, "onCloseWindow:" + webView);
		// Closes this client's tab whichever webView is passed in.
		this.webviewTab.closeWebView();
	}
}
