/*
 * Request for one page of one mail attachment, passing the session id to ServerRequest and holding
 * the provider, folder, menu, mail type, message id, file number and page number. The *_KEY
 * constants name the parameters for these values. Menu and mail type are turned into their
 * toString labels at construction, and their getters turn the UNKNOWN label back into an empty
 * string.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;

public class MailAttachRequest extends ServerRequest {
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MENU_ID_KEY = "menuID";
	public static final String MAIL_TYPE_KEY = "mailType";
	public static final String MESSAGE_ID_KEY = "messageID";
	public static final String FILE_NO_KEY = "fileNo";
	public static final String PAGE_NO_KEY = "pageNo";
	public static final String GZIP_KEY = "gzip";

	public static final int UNDEFINED_FILE_NO = -1;
	public static final int UNDEFINED_PAGE_NO = -1;

	private int mProviderNo;
	private String mFolderId;
	private String mMenuId;
	private String mMailType;
	private String mMessageId;
	private int mFileNo;
	private int mPageNo;
	/**
	 * Fixed at ".svgz", since no setter changes it.
	 */
	private String mGzip = ".svgz";

	public MailAttachRequest(String sessionId, int providerNo, String folderId, FolderType menuId,
			MailType mailType, String messageId, int fileNo) {
		// Delegates with page 1, so this form always asks for the first page.
		this(sessionId, providerNo, folderId, menuId, mailType, messageId, fileNo, 1);
	}

	public MailAttachRequest(String sessionId, int providerNo, String folderId, FolderType menuId,
			MailType mailType, String messageId, int fileNo, int pageNo) {
		super(sessionId);
		mProviderNo = providerNo;
		mFolderId = folderId;
		// Calls toString on both enums, so a null FolderType or MailType throws
		// NullPointerException here.
		mMenuId = menuId.toString();
		mMailType = mailType.toString();
		mMessageId = messageId;
		mFileNo = fileNo;
		mPageNo = pageNo;
	}

	public int getFileNo() {
		return mFileNo;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getGzip() {
		return mGzip;
	}

	public String getMailType() {
		// For example, a request built with MailType.UNKNOWN yields "" here rather than the
		// UNKNOWN label; getMenuId treats FolderType.UNKNOWN the same way.
		return mMailType.equals(MailType.UNKNOWN.toString()) ? "" : mMailType;
	}

	public String getMenuId() {
		return (mMenuId.equals(FolderType.UNKNOWN.toString()) ? "" : mMenuId);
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

}
