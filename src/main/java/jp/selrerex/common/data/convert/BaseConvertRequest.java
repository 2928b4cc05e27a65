/*
 * Holds the fields shared by conversion and file-fetch requests, on top of the session id kept by
 * ServerRequest. Each KEY_ constant is the request parameter name under which FileConvertClient
 * sends the matching field, so renaming a constant changes what the server receives. Every field
 * can be changed through its setter, and the client reads the values only when convert or getFile
 * runs.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ServerRequest;

public abstract class BaseConvertRequest extends ServerRequest {
    /** 変換方式 */
    public static final String KEY_CONVERT_METHOD = "convertMethod";

    /** 追加情報プロバイダ番号 */
    public static final String KEY_PROVIDER_NO = "providerNo";

    /** フォルダID */
    public static final String KEY_FOLDER_ID = "folderID";

    /** メールID */
    public static final String KEY_MESSAGE_ID = "messageID";

    /** メールファイル番号 */
    public static final String KEY_FILE_NO = "fileNo";

    /** 変換品質 */
    public static final String KEY_CONVERT_QUALITY = "convertQuality";

    /**
     * FileConvertClient calls toString on this value, so it must be non-null before a request is
     * sent.
     */
    protected ConvertMethod mConvertMethod;

    /** 追加情報プロバイダ番号 */
    protected int mProviderNo;

    /** フォルダID */
    protected String mFolderId;

    /** メールID */
    protected String mMessageId;

    /** メールファイル番号 */
    protected int mFileNo;

    /** 変換品質 */
    protected int mConvertQuality;

    /**
     * Passes the session id up to ServerRequest and stores the other arguments as given, without
     * checks.
     */
    public BaseConvertRequest(String pSessionId, ConvertMethod pConvertMethod, int pProviderNo, String pFolderId,
            String pMessageId, int pFileNo, int pConvertQuality) {
        super(pSessionId);
        mConvertMethod = pConvertMethod;
        mProviderNo = pProviderNo;
        mFolderId = pFolderId;
        mMessageId = pMessageId;
        mFileNo = pFileNo;
        mConvertQuality = pConvertQuality;
    }

    public ConvertMethod getConvertMethod() {
        return mConvertMethod;
    }

    public int getConvertQuality() {
        return mConvertQuality;
    }

    public int getFileNo() {
        return mFileNo;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public void setConvertMethod(ConvertMethod pConvertMethod) {
        mConvertMethod = pConvertMethod;
    }

    public void setConvertQuality(int pConvertQuality) {
        mConvertQuality = pConvertQuality;
    }

    public void setFileNo(int pFileNo) {
        mFileNo = pFileNo;
    }

    public void setFolderId(String pFolderId) {
        mFolderId = pFolderId;
    }

    public void setMessageId(String pMessageId) {
        mMessageId = pMessageId;
    }

    public void setProviderNo(int pProviderNo) {
        mProviderNo = pProviderNo;
    }
}
