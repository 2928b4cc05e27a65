/*
 * Action that, when fired, stores the attachment's file number on the activity and requests a PDF
 * conversion of that file, using the zip flag, password and quality captured at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.AttachInfo;

/**
 * PDF変換のイベントアクション.
 */
class ConvertToPdfAction implements ActionListener {

	final AttachListActivity activity;
	final AttachInfo attachItem;
	final boolean inZipFile;
	final String zipPassword;
	final int convertQuality;
	
	ConvertToPdfAction(AttachListActivity activityInstance, AttachInfo attachItemInstance, boolean toZip, String password, int quality){
		activity = activityInstance;
		attachItem = attachItemInstance;
		inZipFile = toZip;
		zipPassword = password;
		convertQuality = quality;
	}
	
	@Override
	public void onActionFired() {
		// Only the file number is handed over, and the conversion call reads it back from mFileNo;
		// the attachment object itself is not passed.
		activity.mFileNo = attachItem.getFileNo();
		activity.doConvertToPdf(activity.mFileNo, inZipFile, zipPassword, convertQuality);
	}
}
