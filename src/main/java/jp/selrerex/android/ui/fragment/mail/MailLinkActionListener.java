/*
 * Action callback that, when fired, builds an email intent for the stored address through
 * MailActionHelper and starts it from the fragment's activity.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.view.ActionListener;

class MailLinkActionListener implements ActionListener {
	
	final MailDetailLinkifyFragmentUX fragment;
	
	final String mailAddress;
	
	MailLinkActionListener(MailDetailLinkifyFragmentUX fragment, String mailAddress) {
		this.fragment = fragment;
		this.mailAddress = mailAddress;
	}

	@Override
	public void onActionFired() {
		// The cast requires the fragment's host to be a TimerBaseActivity.
		Intent intent = MailActionHelper.getPerformClickEmailIntent((TimerBaseActivity) fragment.getActivity(), mailAddress);
		fragment.getActivity().startActivity(intent);
	}			
}
