/*
 * Adds ZIP and file password options to the shared request fields for FileConvertClient.convert,
 * which always sends the inZipFile flag and sends each password only when it is non-empty.
 */
package jp.selrerex.common.data.convert;

public class ConvertRequest extends BaseConvertRequest {
    /** 暗号化ZIPファイルパスワード */
    public static final String KEY_ZIP_PASSWORD = "zipPassword";

    /** 暗号化ファイルパスワード(参照用) */
    public static final String KEY_FILE_PASSWORD_FOR_READ = "filePasswordForRead";

    /** 暗号化ファイルパスワード(書込用) */
    public static final String KEY_FILE_PASSWORD_FOR_WRITE = "filePasswordForWrite";

    /** ZIP内ファイル */
    public static final String KEY_IN_ZIP_FILE = "inZipFile";

    /**
     * Defaults to false and is sent as the text "false" or "true".
     */
    private boolean mInZipFile = false;

    /**
     * Null by default, so the ZIP password parameter is left out unless it is set to a non-empty
     * value.
     */
    private String mZipPassword = null;

    /**
     * The read and write passwords each map to their own parameter key.
     */
    private String mFilePasswordForRead = null;

    private String mFilePasswordForWrite = null;

    /**
     * Forwards every argument to BaseConvertRequest; the password options start unset.
     */
    public ConvertRequest(String pSessionId, ConvertMethod pConvertMethod, int pProviderNo, String pFolderId,
            String pMessageId, int pFileNo, int pConvertQuality) {
        super(pSessionId, pConvertMethod, pProviderNo, pFolderId, pMessageId, pFileNo, pConvertQuality);
    }

    public String getFilePasswordForRead() {
        return mFilePasswordForRead;
    }

    public String getFilePasswordForWrite() {
        return mFilePasswordForWrite;
    }

    public String getZipPassword() {
        return mZipPassword;
    }

    public boolean isInZipFile() {
        return mInZipFile;
    }

    public void setFilePasswordForRead(String pFilePasswordForRead) {
        mFilePasswordForRead = pFilePasswordForRead;
    }

    public void setFilePasswordForWrite(String pFilePasswordForWrite) {
        mFilePasswordForWrite = pFilePasswordForWrite;
    }

    public void setInZipFile(boolean pInZipFile) {
        mInZipFile = pInZipFile;
    }

    public void setZipPassword(String pZipPassword) {
        mZipPassword = pZipPassword;
    }

}
