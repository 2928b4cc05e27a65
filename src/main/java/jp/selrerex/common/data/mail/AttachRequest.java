/*
 * Holds the parameters of one attachment request: provider number, folder ID, menu and mail type,
 * message ID and a list of file numbers. The constructor stores the FolderType and MailType
 * arguments as their toString forms. The menu and mail type getters return an empty string when
 * the stored value equals the string of the matching UNKNOWN constant.
 */
package jp.selrerex.common.data.mail;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;

public class AttachRequest
    extends ServerRequest {

    public static final int UNDEFINED_FILE_NO = -1;
    public static final int UNDEFINED_PAGE_NO = -1;

    public static final String FILE_NO_KEY = "fileNo";
	public static final String FOLDER_ID_KEY = "folderID";
    public static final String MAIL_TYPE_KEY = "mailType";
	public static final String MENU_ID_KEY = "menuID";
    public static final String MESSAGE_ID_KEY = "messageID";
    public static final String PROVIDER_NO_KEY = "providerNo";

    // プロバイダ番号
    private int mProviderNo;

    // フォルダID
    private String mFolderId;

    // メニューID
    private String mMenuId;

    // メール種別
    private String mMailType;

    // メッセージID
    private String mMessageId;

    // ﾌｧｲﾙ番号リスト
    private List mFileNoList;

    public AttachRequest(String action,
		                 int providerNo,
		                 String folderID,
		                 FolderType menuID,
		                 MailType mailType,
                         String messageID,
                         List fileNoList) {

        super(action);
        mProviderNo = providerNo;
        mFolderId = folderID;
        // menuID and mailType must not be null, because toString is called on them here and a null
        // would throw NullPointerException.
        mMenuId = menuID.toString();
        mMailType = mailType.toString();
        mMessageId = messageID;
        mFileNoList = fileNoList;
    }

    /**
     * fileNoList may be passed to the constructor as null. The list is then created on the first
     * addFileNo, so getFileNoList returns null until that happens.
     */
    public void addFileNo(int fileNo) {
        if (mFileNoList == null) {
            mFileNoList = new Vector();
        }
        mFileNoList.add(Integer.valueOf(fileNo));
    }

    public List getFileNoList() {
        return mFileNoList;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getMailType() {
        // The comparison is on strings. For example, a request built with MailType.UNKNOWN returns
        // "" here, while the field keeps the UNKNOWN string.
        return mMailType.equals(MailType.UNKNOWN.toString()) ? "" : mMailType;
    }

    public String getMenuId() {
        return mMenuId.equals(FolderType.UNKNOWN.toString()) ? "" : mMenuId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public int getProviderNo() {
        return mProviderNo;
    }
}
