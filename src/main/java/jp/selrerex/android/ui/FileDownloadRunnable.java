/*
 * Runnable that fetches the file whose id is in the activity's mFileId at the time it runs.
 */
package jp.selrerex.android.ui;

class FileDownloadRunnable implements Runnable {

	final FileListActivity activity;

	FileDownloadRunnable(FileListActivity activity) {
		this.activity = activity;
	}

    public void run() {
        activity.doGetFile(activity.mFileId);
    }
}
