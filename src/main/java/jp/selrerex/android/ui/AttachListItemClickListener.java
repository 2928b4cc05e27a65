/*
 * Handles taps on the attachment list. Items that the adapter reports as not convertible get an
 * alert with a localized title and message. All other items are passed, with their position, to
 * the activity's attachItemClicked.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.mail.AttachInfo;

/**
 * 添付リストのアイテムクリックリスナ.
 */
class AttachListItemClickListener implements
		AdapterView.OnItemClickListener {

	final AttachListActivity activity;
	AttachListItemClickListener(AttachListActivity activityInstance){
		activity = activityInstance;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		boolean ret = activity.mAdapter.isConvert(position);
		// The early return means an unsupported item is never cast to AttachInfo or dispatched.
		if (!ret){
			String title = activity.getString(StringRes.AttachList_NotSupportAttachFileTitle);
			String message = activity.getString(StringRes.AttachList_NotSupportAttachFileMessage);
			activity.showAlert( title, message);
			return;
		}

		AttachInfo attach = (AttachInfo) activity.mAdapter.getItem(position);
		activity.attachItemClicked(attach, position);
	}
}
