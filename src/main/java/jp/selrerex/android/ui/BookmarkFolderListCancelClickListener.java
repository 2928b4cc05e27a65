/*
 * Closes the folder picker without a choice and reports RESULT_CANCELED to the caller with an
 * empty intent.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BookmarkFolderListCancelClickListener implements View.OnClickListener {
	final BookmarkFolderListActivity activity;
	
	BookmarkFolderListCancelClickListener(BookmarkFolderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		// The result is set before finish so that the calling activity receives it.
		activity.setResult(Activity.RESULT_CANCELED, result);
		activity.finish();
	}
}
