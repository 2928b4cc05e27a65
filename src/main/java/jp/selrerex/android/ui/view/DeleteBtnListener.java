/*
 * Callback that DeleteButtonClickListener invokes with the MailMessage of the clicked row.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.mail.MailMessage;

/**
 * メール削除ボタン押下
 */
public interface DeleteBtnListener {
	void onClick(MailMessage item);
}
