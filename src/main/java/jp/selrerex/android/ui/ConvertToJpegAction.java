/*
 * Action that, when fired, asks the attach list activity to convert one attachment to JPEG or
 * SVGT. It passes the item, its list position, whether the item sits inside a zip, and the zip
 * password.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.AttachInfo;

/**
 * JPEG/SVGT変換のイベントアクション.
 */
class ConvertToJpegAction implements ActionListener {

	final AttachListActivity activity;
	final AttachInfo attachItem;
	final int position;
	final boolean inZipFile;
	final String zipPassword;
	
	ConvertToJpegAction(AttachListActivity activityInstance, AttachInfo attachItemInstance, int positionInstance
			, boolean toZip, String password){
		activity = activityInstance;
		attachItem = attachItemInstance;
		position = positionInstance;
		inZipFile = toZip;
		zipPassword = password;
	}

	@Override
	public void onActionFired() {
		activity.doConvertToJpegOrSvgt(attachItem, position, inZipFile, zipPassword);
	}
}
