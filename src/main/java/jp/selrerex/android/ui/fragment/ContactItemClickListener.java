/*
 * Click handler shared by the phone and mail text views of a contact card. It looks up the clicked
 * view's id in the phone map first, then in the mail map. A phone match builds a call-history name
 * from the card's name views and shows a telephone action sheet. A mail match shows a mail action
 * sheet whose launch step is a MailClientLaunchAction. Each click is timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.common.util.StringUtils;

class ContactItemClickListener implements View.OnClickListener {
    final MssViewFragment fragment;
    /**
     * Raw maps keyed by view id with TextView values; an id missing from phones is then looked up
     * in mails.
     */
    final Map phones;
    final Map mails;

    /**
     * コンストラクタ。
     */
    ContactItemClickListener(MssViewFragment fragment, Map phones, Map mails) {
        this.fragment = fragment;
        this.phones = phones;
        this.mails = mails;
    }

    /**
     * 通話履歴に付ける名前を取得する。
     * 
     * @param lastName
     *            姓
     * @param firstName
     *            名
     * @return 通話履歴につける名前。
     */
    private String getCallHistoryName(String lastName, String firstName) {
        PerformanceTimer.debug("lastName=" + lastName + " firstName=" + firstName);

        String name = "";
        boolean bLast = !StringUtils.isEmpty(lastName);
        boolean bFirst = !StringUtils.isEmpty(firstName);

        // Joins the parts with no separator, so "Yamada" and "Taro" give "YamadaTaro". If only one
        // part is non-empty, that part is used. If both are empty, the initial value is returned.
        if (bLast && bFirst) {
            name = lastName + firstName;
        } else if (!bLast) {
            if (bFirst) {
                name = firstName;
            }
        } else {
            name = lastName;
        }

        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        long start = PerformanceTimer.start();
        try {
            FragmentActivity activity = fragment.getActivity();
            // Returns without acting when the fragment has no activity or the activity is another
            // type, because the action sheets need a TimerBaseActivity.
            if (!(activity instanceof TimerBaseActivity)) {
                return;
            }
            final TimerBaseActivity context = (TimerBaseActivity) activity;

            // タッチされたテキスト.
            String mailAddress = null;
            String phoneNumber = null;

            // The id is boxed to Integer so it matches the map keys by equals.
            Integer id = view.getId();
            TextView textView = (TextView) phones.get(id);

            // Phone lookup wins, so a view present in both maps is treated only as a phone number.
            if (textView != null) {
                phoneNumber = textView.getText().toString();
                PerformanceTimer.debug("phoneNumber:%s", phoneNumber);

                // Empty text shows no sheet.
                if (!StringUtils.isEmpty(phoneNumber)) {
                    SecureTextView viewLastName = (SecureTextView) context.findViewById(IdRes.CardView_LastName);
                    String lastName = viewLastName.getText().toString();

                    SecureTextView viewFirstName = (SecureTextView) context.findViewById(IdRes.CardView_FirstName);
                    String firstName = viewFirstName.getText().toString();

                    String name = getCallHistoryName(lastName, firstName);
                    String contactId = fragment.mMssItem.getContactId();

                    // The provider number of the service entry looked up with "Mss.do" is passed
                    // with the call details.
                    Integer serviceNo = ServiceUtil.getServiceItem(fragment.getServiceList(), "Mss.do").getProviderNo();

                    PerformanceTimer.debug(" name=" + name + " contactId=" + contactId);

                    LinkyfyLinkActionHelper.showTelNoActionSheet(context, phoneNumber, name, contactId, serviceNo);
                }
            } else {
                textView = (TextView) mails.get(id);

                if (textView != null) {
                    mailAddress = textView.getText().toString();
                    PerformanceTimer.debug("mailAddress:%s", mailAddress);

                    if (!StringUtils.isEmpty(mailAddress)) {
                        // The mail client is launched only when the sheet fires this action.
                        MailActionHelper.showMailActionSheet(context, mailAddress,
                            new MailClientLaunchAction(this, context, mailAddress));
                    }
                }
            }
        } finally {
            // Ending the timer in finally covers both the early return and exceptions.
            PerformanceTimer.end(start);
        }
    }

}
