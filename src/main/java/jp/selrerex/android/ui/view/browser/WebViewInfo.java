/*
 * Holds the state of one WebView: its id, provider number, index, title, load progress and flags,
 * plus the upload handler used for file choosing. The listener is held only through a weak
 * reference, so a listener with no other holder can be collected, after which getListener returns
 * null. Setting a listener immediately replays the current title and progress to it.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.view.browser.upload.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.upload.UploadHandler;

public class WebViewInfo implements FileChooserHandlerHolder,WebViewInfo2 {
	private final String TAG = "WebViewInfo";
	final WebView view;
	final String id;
	final int providerNo;
	final int index;
	/**
	 * Null until setWeakListener is first called.
	 */
	WeakReference listenerRef;
	UploadHandler fileChooserHandler;
	WebViewAction onPageFinishedAction;
	String title;
	int progress;
	boolean isLoading;
	boolean isError;
	boolean isInitialzing;

	WebViewInfo(String id, WebView view, int provider, int index) {

		this.id = id;
		this.view = view;
		this.providerNo = provider;
		this.index = index;
		title = "";
		// A new info starts as initializing with an empty title, so a replay to a new listener
		// passes an empty title rather than null.
		isInitialzing = true;
	}

	WebViewListener getListener() {
		WebViewListener listener;
		if (listenerRef != null)
			listener = (WebViewListener) listenerRef.get();
		else
			listener = null;
		return listener;
	}

	boolean setWeakListener(WebViewListener webViewListener) {

		WebViewListener previousListener;
		if (listenerRef != null)
			previousListener = (WebViewListener) listenerRef.get();
		else
			previousListener = null;
		if (previousListener != null)
			Log.d(TAG, "listener updated");
		// Passing null still replaces the reference and so clears the listener; the method returns
		// true in every case.
		listenerRef = new WeakReference(webViewListener);
		if (webViewListener != null) {
			webViewListener.onReceivedTitle(id, title);
			webViewListener.onProgressChanged(id, progress);
		}
		return true;
	}

	public String getId() {
		return id;
	}

	public WebView getView() {
		return view;
	}

	public int getProviderNo() {
		return providerNo;
	}

	@Override
	public UploadHandler getFilechooserhandler() {
		return fileChooserHandler;
	}

	@Override
	public void setFilechooserhandler(UploadHandler fileChooserHandler) {
		this.fileChooserHandler = fileChooserHandler;
	}

}
