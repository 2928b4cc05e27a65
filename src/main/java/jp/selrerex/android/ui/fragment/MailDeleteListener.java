/*
 * Forwards a delete button press for one mail item to the list fragment's doDeleteMail, passing
 * the item unchanged.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.DeleteBtnListener;
import jp.selrerex.common.data.mail.MailMessage;

class MailDeleteListener implements DeleteBtnListener {

	final MailListWithSearchFragment fragment;
	
	
	MailDeleteListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(MailMessage item) {
		fragment.doDeleteMail(item);
	}

}
