/*
 * Mail action used by CardContactClickListener for a tapped address. Its intent setup hook adds
 * the target account's provider number, taken from the fragment's mAction, whenever the fragment
 * is not in card mode. It reaches the fragment through the listener that created it.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.AbstractEmailAction;

class ContactMailInvoker extends AbstractEmailAction {
    final CardContactClickListener cardContactClickListener;

    ContactMailInvoker(CardContactClickListener cardContactClickListener, TimerBaseActivity container, String mailAddress) {
        super(container, mailAddress);
        this.cardContactClickListener = cardContactClickListener;
    }

    @Override
    protected void setupIntent(Intent intent) {
        // カードモードでないときは、宛先のproviderNoをActivityに送信
        if (!cardContactClickListener.cardViewFragment.isCardMode()) {
            intent.putExtra("TargetAccountProviderNo", cardContactClickListener.cardViewFragment.mAction.getProviderNo());
        }
    }
}
