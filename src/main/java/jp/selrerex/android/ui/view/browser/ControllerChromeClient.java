/*
 * Routes chrome events for one WebView managed by a WebViewManager2 to either the ActivityContext
 * controller or the manager. JavaScript alert and confirm become UI-thread dialogs whose handlers
 * complete the JsResult. Geolocation prompts become a yes/no dialog answered by
 * ControllerGeolocationConfirm, while title and progress go to the manager. File-chooser requests
 * create an UploadHandler that is stored on the WebView's WebViewInfo2 before the picker launches;
 * popup creation and closing are decided by the manager, and a refused popup shows an alert.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.SuppressLint;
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
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.view.browser.upload.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;
import jp.selrerex.android.ui.view.browser.upload.UploadHelper;

/**
 * WebChromeClientのイベントをWebViewManagerとコントローラへ通知するクラスです。
 */
public class ControllerChromeClient extends WebChromeClient {
	private static String LOGTAG = "WebChromeClientMain2";
    /**
     * Request code passed to UploadHelper.createHandler by both file-chooser paths.
     */
    private final int INTENT_CODE = 5999;
	
	private ActivityContext controller;
	private WebViewManager2 webViewManager;
	private WebView webView;
	
	public ControllerChromeClient(ActivityContext controller, WebViewManager2 webViewManager, WebView webView) {
		this.controller = controller;
		this.webViewManager = webViewManager;
		this.webView = webView;
	}

	/**
	 * Always returns true, so only the upload branches below run.
	 */
	private boolean enableFileUpload() {
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		Log.v(LOGTAG, "onJsConfirm");
		controller.showYesNoDialogOnUiThread("browser", message,
				new JsConfirmCallback(this, result));
		// Returning true tells WebView the dialog is handled, so the page waits until
		// JsConfirmCallback confirms or cancels result.
		return true;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Log.v(LOGTAG, "setWebChromeClient " + message);
		controller.showAlertOnUiThread("browser", message,
				new JsCancelAction(this, result));
		// The page waits until JsCancelAction cancels result.
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		
		Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
        // A null or empty provider list is read as location being off for the whole device.
        final String locationProviders = Settings.Secure 
                .getString(controller.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED); 

        Log.v(LOGTAG, "locationProviders: " + locationProviders);
        boolean isGeolocationSettingOFF =  ((locationProviders == null) || locationProviders.equals(""));
        
        if(isGeolocationSettingOFF){
        	Log.v(LOGTAG, "isGeolocationSettingOFF=" + isGeolocationSettingOFF + "; return;");
        	// Denies with retain false, so the next request from this origin asks again.
        	callback.invoke(origin, false, false);
        	return;
        }
        
		final String title = controller.getString(StringIds2.WebBrowserView_ConfirmUseGeolocation_Title);
		final String message = String.format(controller.getString(StringIds2.WebBrowserView_ConfirmUseGeolocation_Message), origin);
		controller.showYesNoDialog(title, message,
    			new ControllerGeolocationConfirm(this, callback, origin));
		
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Progress and title events are dropped when no manager was given.
		if (webViewManager != null){
			webViewManager.onProgressChanged(view, progress);
		}
	}

	/**
	 * Webページのタイトルを受信したことを通知します。
	 * @param view タイトルを受信したWebView
	 * @param title Webページのタイトル
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (webViewManager != null){
			webViewManager.onReceivedTitle(view, title);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
		boolean handled = false;
		Log.v("", "getFileChooser: 5.0 =< current ");
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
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
	        // Here webView is the method parameter, which hides the field of the same name, so the
	        // id matches the WebView that asked.
	        final UploadHandler uploadHandler = UploadHelper.createHandler(this.INTENT_CODE, 
	        		webViewManager.getWebViewId(webView), callback, fileChooserParams); 
	        try {
	        	// The handler is stored before the launch, so if startActivity throws, the
	        	// WebViewInfo2 still holds it. An IllegalArgumentException from
	        	// setFileChooserHandler is not caught here.
	        	this.setFileChooserHandler(webView, uploadHandler);
	            uploadHandler.startActivity(controller); 
	            handled = true;
	        } catch (ActivityNotFoundException e) {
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
			openFileChooser(callback, "", "");
		}
	}
	
	public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
		Log.v("", "getFileChooser: 3.0 =< current ");
		Log.v("", "acceptType:" + acceptType);
		if (!enableFileUpload()) {
			Log.v("", "FileUpload is disable.");
		} else {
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
	        // Here webView is the field, the WebView given at construction, because this method
	        // has no parameter of that name.
	        final UploadHandler uploadHandler = UploadHelper.createHandler(
	        		this.INTENT_CODE, webViewManager.getWebViewId(webView), callback, acceptType, capture); 
	        try {
	        	this.setFileChooserHandler(webView, uploadHandler);
	            uploadHandler.startActivity(controller);
	        } catch (ActivityNotFoundException e) {
	        	// With no return value to report failure, callback is answered with null to end
	        	// the pending upload.
	        	callback.onReceiveValue(null);
	        }
		}
	}
    
	/**
	 * Looks up the WebViewInfo2 by the manager's id for view. Only an info that is a
	 * FileChooserHandlerHolder can take the handler; any other type, including a null lookup
	 * result, throws IllegalArgumentException.
	 */
	private void setFileChooserHandler(WebView view, UploadHandler uploadHandler){
		String id = this.webViewManager.getWebViewId(view);
		WebViewInfo2 webViewInfo = this.webViewManager.getWebViewInfo(id);
        if (webViewInfo instanceof FileChooserHandlerHolder) {
	        FileChooserHandlerHolder target = (FileChooserHandlerHolder)webViewInfo;
	        target.setFilechooserhandler(uploadHandler);
        } else {
            throw new IllegalArgumentException("controller must implement IFileChooserHandlerHolder interface");
        }		
	}
	
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, android.os.Message resultMsg) {
    	// The manager decides whether a popup may open; a null result means it refused.
    	WebView targetView = this.webViewManager.onCreateWindow(view, isDialog, isUserGesture);
    	boolean result = false;
    	if(targetView == null){
    		// 新しいWindowを生成できない場合はエラーダイアログを表示する
    		String title = controller.getString(StringIds2.WebBrowser_too_many_windows_dialog_title);
        	String message = controller.getString(StringIds2.WebBrowser_too_many_windows_dialog_message);
    		this.controller.showAlert(title, message, null);
    	} else {
    		((WebView.WebViewTransport)resultMsg.obj).setWebView(targetView);
    		// Sending after setWebView delivers the new WebView, and result true tells WebView a
    		// window was created.
    		resultMsg.sendToTarget();
            result = true;
    	}
    	return result;
    }

	@Override
	public void onCloseWindow(WebView webView) {
		Log.e(LOGTAG, "onCloseWindow:" + webView);
		// Close events are dropped when no manager was given.
		if (this.webViewManager != null){
			this.webViewManager.onCloseWindow(webView);
		}
	}
}
