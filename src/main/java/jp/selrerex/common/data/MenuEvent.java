package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.MailFolderUtil;

/**
 * 画面遷移パターンを識別するイベント.
 */
public class MenuEvent implements Serializable {
    /** デフォルトのprovider no. */
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /** serial version. */
    private static final long serialVersionUID = 1L;

    /** イベントの対象となるメール. */
    private MailItem mEventMailItem = null;
    /** メニューID. */
    private FolderType mMenuId;
    /** provider no. */
    private int mProviderNo;
    /** 種別. */
    private String mType;
    /** URL. */
    private String mUrl;


    /**
     * イベントの対象となるメールを取得する.
     * @return イベントの対象となるメール.
     */
    public MailItem getEventMailItem() {
        // Returns the stored reference; the setter keeps the caller's object without copying it.
        return this.mEventMailItem;
    }

    /**
     * メニューIDを取得する.
     * @return メニューID.
     */
    public FolderType getMenuId() {
        // Null until setMenuId is called; unlike ServerResponse, there is no UNKNOWN default.
        return mMenuId;
    }

    /**
     * provider no を取得する.
     * @return provider no.
     */
    public int getProviderNo() {
        // Starts at 0, not UNDEFINED_PROVIDER_NO, until setProviderNo is called.
        return this.mProviderNo;
    }

    /**
     * 種別を取得する.
     * @return 種別.
     */
    public String getType() {
        return this.mType;
    }

    /**
     * URLを取得する.
     * @return URL.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * イベントの対象となるメールを設定する.
     * @param eventMailItem イベントの対象となるメール.
     */
    public void setEventMailItem(MailItem eventMailItem) {
        this.mEventMailItem = eventMailItem;
    }

    /**
     * メニューIDを設定する.
     * @param menuId メニューID.
     */
    public void setMenuId(String menuId) {
        // Takes the server-side string and stores the FolderType that MailFolderUtil converts it
        // to.
        this.mMenuId = MailFolderUtil.getFolderType(menuId);
    }

    /**
     * 設定する provider no を設定する.
     * @param providerNo provider no.
     */
    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }

    /**
     * 種別を設定する.
     * @param type 種別.
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * URLを設定する.
     * @param url URL.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }
}
