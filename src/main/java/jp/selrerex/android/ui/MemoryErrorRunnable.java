/*
 * A Runnable that, when run, reads a title and a message from the activity's string resources and
 * passes them to the activity's showAlert.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;

class MemoryErrorRunnable implements Runnable {
	final SvgtActivity activity;
	
	MemoryErrorRunnable(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}

	public void run() {
		String title = activity.getString(StringIds2.MemoryErrorTitle);	// メモリがありませんタイトル
		String msg = activity.getString(StringIds2.OutOfMemory);	// メモリがありません
		activity.showAlert(title, msg);
	}

}
