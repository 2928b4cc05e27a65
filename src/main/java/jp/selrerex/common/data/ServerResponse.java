package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.MailFolderUtil;

/**
 * サーバ、クライアント間のレスポンス.
 */
public class ServerResponse implements Serializable {
    /** 認証方式変更エラーコード. */
    public static final int CODE_AUTH_METHOD_CHANGED = 219;

    /** 下書き数上限エラーコード. */
    public static final int CODE_MAX_DRAFT = 221;

    /** 通信成功時の返却コード. */
    public static final int CODE_SUCCESS = 200;

    /** セッションタイムアウトエラーコード. */
    public static final int CODE_SESSION_TIMEOUT = 202;

    /** セッション無効エラーコード(再ログイン). */
    public static final int CODE_INVALID_SESSION = 203;

    /** 参照PWエラーコード. */
    public static final int CODE_READ_PW = 491;

    /** 参照/編集PWエラーコード. */
    public static final int CODE_READ_WRITE_PW = 492;

    /** デフォルトのprovider no. */
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /**
     * A fixed value keeps previously serialized responses readable; MenuEvent is serialized along
     * with this object.
     */
    private static final long serialVersionUID = 1L;

    /** レスポンスコード. */
    private int mCode;
    /** 画面遷移パターンを識別するイベント. */
    private MenuEvent mEvent;
    /** メールなどが存在するフォルダID. */
    private String mFolderId;
    /** メニューID. */
    private FolderType mMenuId = FolderType.UNKNOWN;
    /** provider no. */
    private int mProviderNo = UNDEFINED_PROVIDER_NO;
    /** セッションID. */
    private String mSessionId;
    /** テキスト. */
    private String mText;
    /** URL. */
    private String mUrl;


    /**
     * レスポンスコードを取得する.
     * @return レスポンスコード.
     */
    public int getCode() {
        // Starts at 0, which matches none of the CODE_ constants, so an unset code is never
        // treated as success.
        return mCode;
    }

    /**
     * 画面遷移パターンを識別するイベントを取得する.
     * @return 画面遷移パターンを識別するイベント.
     */
    public MenuEvent getEvent() {
        // Null until setEvent is called.
        return mEvent;
    }

    /**
     * 指定フォルダIDを取得する.
     * @return 指定フォルダID.
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メニューIDを取得する.
     * @return メニューID.
     */
    public FolderType getMenuId() {
        // Starts as UNKNOWN rather than null.
        return mMenuId;
    }

    /**
     * 設定された provider no を取得する.
     * @return 設定された provider no.
     */
    public int getProviderNo() {
        // Starts at UNDEFINED_PROVIDER_NO (-1), unlike MenuEvent and MailItem, which start at 0.
        return mProviderNo;
    }

    /**
     * セッションIDを取得する.
     * @return セッションID.
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * テキストを取得する.
     * @return テキスト.
     */
    public String getText() {
        return mText;
    }

    /**
     * URLを取得する.
     * @return URL.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * レスポンスコードを設定する.
     * @param code レスポンスコード.
     */
    public void setCode(int code) {
        mCode = code;
    }

    /**
     * 画面遷移パターンを識別するイベントを設定する.
     * @param event 画面遷移パターンを識別するイベント.
     */
    public void setEvent(MenuEvent event) {
        mEvent = event;
    }

    /**
     * メールなどが存在するフォルダIDを設定する.
     * @param folderId フォルダID.
     */
    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }

    /**
     * 設定するメニューIDを設定する.
     * @param menuId 設定するメニューID.
     */
    public void setMenuId(String menuId) {
        // The string overload converts through MailFolderUtil.
        mMenuId = MailFolderUtil.getFolderType(menuId);
    }

    /**
     * 設定するメニューIDを設定する.
     * @param menuId 設定するメニューID.
     */
    public void setMenuId(FolderType menuId) {
        // Stores the value as given, so this overload is the only way getMenuId can return null.
        this.mMenuId = menuId;
    }

    /**
     * 設定する provider no を設定する.
     * @param providerNo provider no.
     */
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    /**
     * セッションIDを設定する.
     * @param sessionId セッションID.
     */
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * テキストを設定する.
     * @param text テキスト.
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * URLを設定する.
     * @param url URL.
     */
    public void setUrl(String url) {
        mUrl = url;
    }
}
