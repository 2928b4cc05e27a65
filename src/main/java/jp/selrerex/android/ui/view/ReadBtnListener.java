package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.mail.MailMessage;

/**
 * Row Button Listener
 */
public interface ReadBtnListener {
	/**
	 * Button action
	 * @param item data
	 */
	void onClick(MailMessage item);
}
