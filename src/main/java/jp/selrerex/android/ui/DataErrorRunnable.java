/*
 * A Runnable that, when run, reads a title and a message from the activity's string resources and
 * passes them to the activity's showAlert.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;

class DataErrorRunnable implements Runnable {
	final SvgtActivity activity;
	
	DataErrorRunnable(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}

	public void run() {
		String title = activity.getString(StringIds2.Svgt_DataErrorTitle);	// データエラータイトル
		String msg = activity.getString(StringIds2.Svgt_NoContent);			// 表示するコンテンツがありません。
		activity.showAlert(title, msg);
	}

}
