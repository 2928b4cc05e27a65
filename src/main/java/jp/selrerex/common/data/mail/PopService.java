/*
 * Mail service contract for POP, adding only the Pop.do action file name.
 */
package jp.selrerex.common.data.mail;

public interface PopService extends MailService {
	String ACTION_FILE = "Pop.do";
}
