/*
 * Holds a mail request that names one message, a direction and an action, on top of the provider,
 * folder and menu data its parent keeps. Its constructor always passes UNDEFINED_PAGE_NO up, so no
 * page number is set through it.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

public class MailActionRequest extends MailRequest3 {

	/**
	 * Parameter key names for the direction and the base message ID.
	 */
	public static final String	DIRECTION		= "direction";
	public static final String	BASEMESSAGEID	= "baseMessageId";

	private String mDirection;
	private String mMessageId;
	private String mAction;

	public MailActionRequest(String actnFile, int providerNo, FolderType folderType, String folderID) {
		super(actnFile, providerNo, folderType, folderID, UNDEFINED_PAGE_NO);
	}

	public String getAction() {
		return mAction;
	}
	public String getDirection() {
		return mDirection;
	}
	public String getMessageId() {
		return mMessageId;
	}
	public void setAction(String action) {
		mAction = action;
	}
	public void setDirection(String direction) {
		mDirection = direction;
	}
	public void setMessageId(String messageId) {
		mMessageId = messageId;
	}
	
}
