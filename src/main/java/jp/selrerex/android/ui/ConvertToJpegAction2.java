/*
 * Action listener that, when fired, passes the list position it was built with to
 * doConvertToJpegOrSvgt, so the position refers to the list as it stood then.
 */
package jp.selrerex.android.ui;

class ConvertToJpegAction2 implements jp.selrerex.android.ui.view.ActionListener {

	final FileListActivity activity;
	final int listPos;

	ConvertToJpegAction2(FileListActivity activity, int listPos) {
		this.activity = activity;
		this.listPos = listPos;
	}

    public void onActionFired() {
        activity.doConvertToJpegOrSvgt(listPos);
    }
}
