/*
 * Action listener that downloads one attachment from the file list, storing its id and name on the
 * activity before starting the download.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.filemanager.AttachFileInfo;

class AttachDownloadAction2 implements jp.selrerex.android.ui.view.ActionListener {

	final FileListActivity activity;
	final AttachFileInfo fileItem;

	AttachDownloadAction2(FileListActivity activity, AttachFileInfo fileItem) {
		this.activity = activity;
		this.fileItem = fileItem;
	}

    public void onActionFired() {
        // Stored on the activity because later code, such as FileDownloadRunnable, reads mFileId.
        activity.mFileId = fileItem.getFileId();
        activity.mFileName = fileItem.getFilename();
        activity.doDownloadAttach(activity.mFileId, activity.mFileName);
    }
}
