/*
 * Action that, when fired, records the chosen attachment's file number and name on the attach list
 * activity and then starts the download with the zip flag and password captured at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.AttachInfo;

/**
 * 添付ファイルダウンロードのイベントアクション.
 */
class AttachDownloadAction implements ActionListener {
	
	final AttachListActivity activity;
	final AttachInfo attachItem;
	final boolean inZipFile;
	final String zipPassword;

	AttachDownloadAction(AttachListActivity activityInstance, AttachInfo attachItemInstance, boolean toZip, String password){
		activity = activityInstance;
		attachItem = attachItemInstance;
		inZipFile = toZip;
		zipPassword = password;
	}

	@Override
	public void onActionFired() {
		// The values are written to the activity fields first, so those fields hold the last
		// requested file, and the download call then reads them back.
		activity.mFileNo = attachItem.getFileNo();
		activity.mFileName = attachItem.getFilename();
		activity.doDownloadAttach(activity.mFileNo, activity.mFileName, inZipFile, zipPassword);
	}
}
