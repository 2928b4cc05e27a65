/*
 * Holds the bytes fetched by getFile; the array is stored and returned as given, not copied, and
 * stays null until set.
 */
package jp.selrerex.common.data.convert;

public class FileResponse extends BaseConvertResponse {

    private static final long serialVersionUID = -2647852971560042727L;

    /** ファイルデータ */
    private byte[] mFileData = null;

    public FileResponse() {
        super();
    }

    public byte[] getFileData() {
        return mFileData;
    }

    public void setFileData(byte[] fileData) {
        mFileData = fileData;
    }
}
