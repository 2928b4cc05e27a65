/*
 * Connects a WebView file input on API 21 and later to a chooser activity. startActivity builds
 * the chooser Intent from the first accepted MIME type and the capture flag, then launches it with
 * requestCode. When the matching result arrives, handleResultIntent resolves the chosen Uri and
 * passes it to the WebView's callback as a one-element array.
 */
package jp.selrerex.android.ui.view.browser.upload;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import jp.selrerex.android.ui.ActivityContext;

/**
 * API 21 (Android 5.0)以降のWebViewのファイルアップロード処理に対応するオロケーター。
 * ユーザーがrequestCodeと一致するonActivityResult呼び出し時にresultCodeを渡すことでUri取得処理を行う。
 */
class FileChooserHandler extends FileChooserBase {

	ValueCallback<Uri[]> filePathCallback;
	WebChromeClient.FileChooserParams fileChooserParams;

	FileChooserHandler(int requestCode, String uploadPath, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		super(requestCode, uploadPath);
		this.filePathCallback = filePathCallback;
		this.fileChooserParams = fileChooserParams;
	}

	/**
	 * @return acceptTypeをStringで取得する。複数指定できるが、weviewの場合はとりあえず１つのみ反映する。
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private String getAcceptType() {
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		return (acceptTypes == null || acceptTypes.length == 0) ? "*/*" : acceptTypes[0];
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public String getCapture() {
		// Gives "*" when capture is enabled and an empty string otherwise, the same string form
		// the legacy handler passes to getFileChooser.
		return fileChooserParams.isCaptureEnabled() ? "*" : "";
	}

	@Override
	public void handleResultIntent(Context applicationContext, int resultCode, Intent intent) {
		// Cancellation or any code other than RESULT_OK leaves result null without looking at the
		// intent.
		Uri result = (resultCode == Activity.RESULT_OK) ? getChooserResultUri(applicationContext, intent) : null;

		if (filePathCallback != null) {
			// The callback still receives null, so the WebView's pending file request is completed
			// even when nothing was chosen.
			if (result == null) {
				filePathCallback.onReceiveValue(null);
			} else {
				filePathCallback.onReceiveValue(new Uri[]{result});
			}
		}
	}

	@Override
	public void startActivity(Activity activity) {
		activity.startActivityForResult(getFileChooser(activity, getAcceptType(), getCapture()), requestCode);
	}

	@Override
	public void startActivity(ActivityContext activity) {
		activity.startActivityForResult(getFileChooser(activity.getApplication(), getAcceptType(), getCapture()), requestCode);
	}

}
