/*
 * Server reply that names one mail's attachment by message id, mail type and file number, and
 * carries a list for the archive entries found in it.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

public class MailAttachInfo extends ServerResponse implements Serializable {
	public static final String ISO_8859_1 = "ISO-8859-1";
	private static final long serialVersionUID = 1L;

	private String messageId;
	private String mailType;

	/**
	 * Unlike AttachInfo and MailAttachRequest, this class keeps the file number as a String.
	 */
	private String fileNo;

	/**
	 * This is a raw List, so callers must cast its elements; it is null until setZipEntries is
	 * called.
	 */
	private List zipEntries;

	public String getFileNo() {
		return fileNo;
	}

	public String getMailType() {
		return mailType;
	}

	public String getMessageId() {
		return messageId;
	}

	public List getZipEntries() {
		return zipEntries;
	}

	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setZipEntries(List zipEntries) {
		this.zipEntries = zipEntries;
	}

}
