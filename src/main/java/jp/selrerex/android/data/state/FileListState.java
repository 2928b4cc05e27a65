/*
 * Serializable holder for a FileListResponse and a show-first flag; the flag starts false and the
 * response null, and the getters return what was stored.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.filemanager.FileListResponse;

public class FileListState implements Serializable {
    private static final long serialVersionUID = 1L;
	private FileListResponse mData;
	private boolean mShowFirst;
    
    public FileListResponse getData() {
		return mData;
	}
	public boolean getShowFirst() {
		return mShowFirst;
	}
	public void setData(FileListResponse data) {
		mData = data;
	}
	public void setShowFirst(boolean showFirst) {
		mShowFirst = showFirst;
	}
}
