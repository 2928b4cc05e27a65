package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

/**
 * Attachment request that also carries a password for a zip attachment.
 */
public class ZipAttachRequest extends AttachRequest
{
    /**
     * Request parameter name for the password.
     */
    public static final String PASSWORD = "password";
    /**
     * Stays null until setPassword is called.
     */
    private String mPassword;

    /**
     * @param sessionId
     * @param port
     * @param host
     * @param folderType
     * @param mailType
     * @param messageId
     * @param attachIds 添付ID（添付順番）の List
     */
    public ZipAttachRequest(String sessionId, int port, String host, FolderType folderType, MailType mailType,
            String messageId, List attachIds)
    {
        // All arguments go to AttachRequest unchanged.
        super(sessionId, port, host, folderType, mailType, messageId, attachIds);
    }

    public String getPassword()
    {
        return mPassword;
    }

    /**
     * @param pass
     */
    public void setPassword(String pass)
    {
        mPassword = pass;
    }
}
