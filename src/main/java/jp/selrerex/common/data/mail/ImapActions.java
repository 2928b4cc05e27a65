/*
 * Extends MailService with the action name "Imap.do" used by the IMAP mail client.
 */
package jp.selrerex.common.data.mail;

public interface ImapActions
    extends MailService {

    // このクラス専用のアクションパラメータ定数
    public static final String ACTION_FILE = "Imap.do";

}
