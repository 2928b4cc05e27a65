/*
 * Passes a read-button press for one mail item to the list fragment's callback, which updates that
 * mail's read state; the press is ignored when no callback is set.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ReadBtnListener;
import jp.selrerex.common.data.mail.MailMessage;

class MailReadStateListener implements ReadBtnListener {

	final MailListWithSearchFragment fragment;
	
	MailReadStateListener(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(MailMessage item) {

		if (fragment.mInterface != null) {
			fragment.mInterface.updateReadState(item);
		}
		
	}

}
