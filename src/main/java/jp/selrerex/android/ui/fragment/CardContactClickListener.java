/*
 * Handles taps on the phone and mail fields of a card. The tapped view's ID picks a TextView from
 * the phone map or the mail map, and that view's text opens a telephone or mail action sheet on
 * the hosting TimerBaseActivity. For mail, the sheet gets an InvokerActionListener wrapping a
 * ContactMailInvoker, so choosing the action runs that invoker. Each click is timed with
 * PerformanceTimer.
 */
package jp.selrerex.android.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.AbstractEmailAction;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

class CardContactClickListener implements View.OnClickListener {
    final CardViewFragment cardViewFragment;
    /**
     * Keys are view IDs of tappable views; the phone map is checked first, so an ID present in
     * both maps always opens the telephone sheet.
     */
    final Map<Integer, TextView> phones;
    final Map<Integer, TextView> mails;

    CardContactClickListener(CardViewFragment cardViewFragment, Map<Integer, TextView> phones, Map<Integer, TextView> mails) {
        this.cardViewFragment = cardViewFragment;
        this.phones = phones;
        this.mails = mails;
    }

    @Override
    public void onClick(View v) {
        long start = PerformanceTimer.start();
        try {
            FragmentActivity activity = cardViewFragment.getActivity();
            // Any other host returns at once; the finally block still ends the timer started
            // above.
            if (!(activity instanceof TimerBaseActivity)) {
                return;
            }
            TimerBaseActivity container = (TimerBaseActivity) activity;

            Integer resId = v.getId();
            TextView tmpPhone = phones.get(resId);
            // A view ID found in neither map leads to no action.
            if (tmpPhone != null) {
                String phoneNumber = tmpPhone.getText().toString();
                PerformanceTimer.debug("phoneNumber:%s", phoneNumber);
                // Empty text opens no sheet.
                if (!StringUtils.isEmpty(phoneNumber)) {
                    LinkyfyLinkActionHelper.showTelNoActionSheet(container, phoneNumber);
                }
            } else {
                TextView tmpMail = mails.get(resId);
                if (tmpMail != null) {
                    String mailAddress = tmpMail.getText().toString();
                    PerformanceTimer.debug("mailAddress:%s", mailAddress);
                    if (!StringUtils.isEmpty(mailAddress)) {
                        // The invoker is built for this address and only runs when the sheet fires
                        // the wrapping listener.
                        AbstractEmailAction invoker = new ContactMailInvoker(this, container, mailAddress);
                        MailActionHelper.showMailActionSheet(container, mailAddress, new InvokerActionListener(this, invoker));
                    }
                }
            }
        } finally {
            PerformanceTimer.end(start);
        }

    }

}
