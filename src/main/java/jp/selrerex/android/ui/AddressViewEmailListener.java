/*
 * Starts an email action for one address: when the action fires, MailActionHelper builds the
 * Intent from the base activity and the address, and the base activity launches it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.view.ActionListener;

class AddressViewEmailListener implements ActionListener
{
    @Override
    public void onActionFired()
    {
    	Intent intent=MailActionHelper.getPerformClickEmailIntent(baseActivity, mailAddress);
    	baseActivity.startActivity(intent);
    }

    final TimerBaseActivity baseActivity;
    final AddressViewActivity activity;
    final String mailAddress;
    /**
     * All three references are fixed at construction, so each listener serves a single address.
     */
    AddressViewEmailListener(AddressViewActivity activity,TimerBaseActivity baseActivity,String mailAddress){
    	this.activity = activity;
    	this.baseActivity = baseActivity;
    	this.mailAddress = mailAddress;
    }

}
