/*
 * Action listener for PDF conversion of one attachment: it records the file id on the activity,
 * then calls doConvertToPdf with the quality given at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.filemanager.AttachFileInfo;

class ConvertToPdfAction2 implements jp.selrerex.android.ui.view.ActionListener {

	final FileListActivity activity;
	final AttachFileInfo fileItem;
	final int convertQuality;

	ConvertToPdfAction2(FileListActivity activity, AttachFileInfo fileItem, int convertQuality) {
		this.activity = activity;
		this.fileItem = fileItem;
		this.convertQuality = convertQuality;
	}

    public void onActionFired() {
        activity.mFileId = fileItem.getFileId();
        // doConvertToPdf receives only the quality, so it depends on mFileId being set just
        // before.
        activity.doConvertToPdf(convertQuality);
    }
}
