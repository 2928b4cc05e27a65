/*
 * Mail message that carries its own status, which starts at STATUS_NONE, and that begins with an
 * empty sent date and a one-space subject.
 */
package jp.selrerex.android.ui.async;

import jp.selrerex.common.data.mail.MailMessage;

public class StatusMail extends MailMessage {

  private static final long serialVersionUID = 1L;

  public static final int STATUS_NONE = 256;
  public static final int STATUS_WAITING = 512;

  private int mailStatus = STATUS_NONE;

  public StatusMail() {
    setSentDate(""); //$NON-NLS-1$
    setSubject(" "); //$NON-NLS-1$
  }

  @Override
  public int getMailStatus() {
    return this.mailStatus;
  }

  public void setMailStatus(int status) {
    this.mailStatus = status;
  }

}
