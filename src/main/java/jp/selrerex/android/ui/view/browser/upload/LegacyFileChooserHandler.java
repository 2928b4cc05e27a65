/*
 * The same chooser flow for WebView callbacks before API 21, which take a single Uri. The accept
 * type and capture strings are stored as given and passed to getFileChooser. handleResultIntent
 * returns one Uri, or null when the result is not RESULT_OK.
 */
package jp.selrerex.android.ui.view.browser.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import jp.selrerex.android.ui.ActivityContext;

/**
 * API 21 (Android 5.0)より前のWebViewのファイルアップロード処理に対応するオロケーター。
 * ユーザーがrequestCodeと一致するonActivityResult呼び出し時にresultCodeを渡すことでUri取得処理を行う。
 */
class LegacyFileChooserHandler extends FileChooserBase {

	ValueCallback<Uri> uploadMsg;
	String acceptType;
	String capture;

	LegacyFileChooserHandler(int requestCode, String uploadPath, ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		super(requestCode, uploadPath);
		this.uploadMsg = uploadMsg;
		this.acceptType = acceptType;
		this.capture = capture;
	}

	@Override
	public void handleResultIntent(Context applicationContext, int resultCode, Intent intent) {
		Uri result = null;

		if (resultCode == Activity.RESULT_OK) {
			result = getChooserResultUri(applicationContext, intent);
		}

		// A null result is still delivered, which completes the pending file request.
		if (uploadMsg != null) {
			uploadMsg.onReceiveValue(result);
		}
	}


	@Override
	public void startActivity(Activity activity)
	{
		// Uses the request code given to the constructor; onActivityResult must route that same
		// code back to handleResultIntent.
		activity.startActivityForResult(getFileChooser(activity, acceptType, capture), requestCode);
	}

	@Override
	public void startActivity(ActivityContext activity) {
		activity.startActivityForResult(getFileChooser(activity.getApplication(), acceptType, capture), requestCode);
	}

}
