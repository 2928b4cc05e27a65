package jp.selrerex.common.data.folder;

import jp.selrerex.common.data.ServerRequest;

/**
 * フォルダ単位のリクエストクラス。
 * 
 * 
 */
public class FolderDetailRequest extends ServerRequest {

    /** パラメータキー フォルダID */
    public final static String FOLDER_ID_KEY = "folderID";
    /** パラメータキー プロバイダ番号 */
    public final static String PROVIDER_NO_KEY = "providerNo";

    /** プロバイダ番号 */
    private int providerNo;
    /** フォルダ ID */
    private String folderID;

    /** オフセット */
    private int offset;
    /**
     * Starts at -1 from the constructor, like the offset, and stays so until setCount is called.
     */
    private int count;

    /**
     * コンストラクタ。オフセットと件数は-1で初期化する。
     * 
     * @param providerNo プロバイダ番号。
     * @param folderID フォルダID。
     */
    public FolderDetailRequest(String serverURI, int providerNo, String folderID) {
        super(serverURI);
        // Provider number and folder ID are stored without checks, so a null folder ID is kept as
        // is.
        this.providerNo = providerNo;
        this.folderID = folderID;
        // The setters accept any int, so -1 is only the starting value and is not reserved by this
        // class.
        offset = -1;
        count = -1;
    }


    /**
     * countを取得する。
     * 
     * @return count
     */
    public int getCount() {
        return count;
    }


    /**
     * folderIDを取得する。
     * 
     * @return folderID
     */
    public String getFolderID() {
        return folderID;
    }


    /**
     * offsetを取得する。
     * 
     * @return offset
     */
    public int getOffset() {
        return offset;
    }


    /**
     * providerNoを取得する。
     * 
     * @return providerNo
     */
    public int getProviderNo() {
        return providerNo;
    }


    /**
     * countを設定する。
     * 
     * @param count countを設定する。
     */
    public void setCount(int count) {
        this.count = count;
    }


    /**
     * folderIDを設定する。
     * 
     * @param folderID folderIDを設定する。
     */
    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }


    /**
     * offsetを設定する。
     * 
     * @param offset offsetを設定する。
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }


    /**
     * providerNoを設定する。
     * 
     * @param providerNo providerNoを設定する。
     */
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

}
