/*
 * Adds an action file name constant to the mail service.
 */
package jp.selrerex.common.data.mail;

/**
 * メール Webサービスのsettingsです。
 *
 */
public interface MailApiSettings extends MailService {

    String ACTION_FILE = "Svgt.do";
    
}
