/*
 * Holds the result of a file-manager file request: ids, status and the raw bytes or data inherited
 * from AttachData.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachData;

public class FileResponse extends AttachData {
    private static final long serialVersionUID = 6600011915022159582L;
    private String mFileId;
    private byte[] mRaw;
    /**
     * Set by convert2File from the status attribute of the response's file element.
     */
    private String mStatus;

    public String getFileId() {
        return mFileId;
    }

    public byte[] getRaw() {
        return mRaw;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    public void setRaw(byte[] raw) {
        this.mRaw = raw;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }
}
