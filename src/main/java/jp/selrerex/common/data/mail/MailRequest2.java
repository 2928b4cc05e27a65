/*
 * Base request for mail operations: it holds provider number, folder ID, menu and mail type as
 * strings, message ID, page number and an optional time zone. The six-argument constructor
 * delegates to the seven-argument one with UNDEFINED_PAGE_NO. The seven-argument constructor
 * stores the FolderType and MailType values through toString. The menu and mail type getters
 * return an empty string when the stored value matches the string of the UNKNOWN constant.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;

/**
 * このクラスはRequestオブジェクトの基本クラス
 *
 */
public class MailRequest2
    extends ServerRequest {

    public static final int UNDEFINED_PAGE_NO = -1;
    public static final int UNDEFINED_PROVIDER_NO = -1;
    public static final String FOLDER_ID_KEY = "folderID";
    public static final String MAIL_TYPE_KEY = "mailType";
    public static final String MENU_ID_KEY = "menuID";
    public static final String MESSAGE_ID_KEY = "messageID";
    public static final String PAGE_NO_KEY = "pageNo";
    public static final String PROVIDER_NO_KEY = "providerNo";

    // 本文を切り捨てない指定
    public static final String MAX_BODY_SIZE_KEY = "maxBodySize";
    public static final String MAX_BODY_SIZE_VALUE_UNLIMIT = "-1";

    // 本文をリッチテキスト形式で取得する要求キー
    public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";

    // 本文をリッチテキスト形式で取得する要求内容詳細
    public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";

    // 要求するメール形式のキー
    public static final String REQUIRED_MAIL_FORMAT_KEY = "requiredMailFormat";

    // 同キーのデフォルト値
    public static final String REQUIRED_MAIL_FORMAT_VALUE = "text,html";

    public static final String TIMEZONE = "timeZone";

    // プロバイダ番号
    private int mProviderNo;

    // メールフォルダID
    private String mFolderId;

    // メニューID
    private String mMenuId;

    // メール種別
    private String mMailType;

    // ページ番号(-1:未定義)
    private int mPageNo;

    // メッセージID
    private String mMessageId;

    /**
     * No constructor sets this field, so it stays null until setmTimeZone is called.
     */
    private String mTimeZone;

    public MailRequest2(String action,
                        int providerNo,
                        String folderID,
                        FolderType menuID,
                        MailType mailType,
                        String messageID) {
        // For example, new MailRequest2(action, 3, folder, menu, type, id) ends up with pageNo -1,
        // the same as passing UNDEFINED_PAGE_NO explicitly.
        this(action,
             providerNo,
             folderID,
             menuID,
             mailType,
             messageID,
             UNDEFINED_PAGE_NO);
    }

    public MailRequest2(String action,
                        int providerNo,
                        String folderID,
                        FolderType menuID,
                        MailType mailType,
                        String messageID,
                        int pageNo) {

        super(action);
        mProviderNo = providerNo;
        mFolderId = folderID;
        // menuID and mailType must not be null, since toString on a null throws
        // NullPointerException and the object is never built.
        mMenuId = menuID.toString();
        mMailType = mailType.toString();
        mMessageId = messageID;
        mPageNo = pageNo;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getMailType() {
        // For example, a request built with MailType.UNKNOWN returns "" here, while the field
        // still holds the UNKNOWN string.
        return mMailType.equals(MailType.UNKNOWN.toString()) ? "" : mMailType;
    }

    public String getMenuId() {
        // FolderType.UNKNOWN follows the same rule; getFolderId and getMessageId, by contrast,
        // return their values unchanged, including null.
        return mMenuId.equals(FolderType.UNKNOWN.toString()) ? "" : mMenuId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public String getmTimeZone() {
        return mTimeZone;
    }

    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }


}
