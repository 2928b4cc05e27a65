/*
 * Handles taps on rows of the address list. The tapped MailAddress2 is read from the activity's
 * adapter, and rows shown as "..." are ignored. The mode fixed at construction then decides
 * whether the address is added to targetHolder or the card screen opens.
 */
package jp.selrerex.android.ui.mail;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.ui.MailAddressListActivity;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.util.StringUtils;

class MailAddressItemClickListener implements AdapterView.OnItemClickListener {

    final MailAddressListUxActivity activity;

    final int addMode;

    /**
     * Only passed on in ADD_ADDRESS mode; the card screen path ignores it.
     */
    final AddressHolder targetHolder;

    MailAddressItemClickListener(MailAddressListUxActivity activity, int addMode, AddressHolder targetHolder) {
        this.activity = activity;
        this.addMode = addMode;
        this.targetHolder = targetHolder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MailAddress2  data = (MailAddress2) activity.mAdapter.getItem(position);

        // 省略表示("...")の項目は何もしない
        String dispAddr =
                StringUtils.isEmpty(data.getName()) ? data.getAddress() : data.getName();
        // The shown text is the name, or the address when the name is empty, and it is trimmed
        // first, so a row with no name and address " ... " is also skipped.
        if ("...".equals(dispAddr.trim())) {
            return;
        }

        // ADD_ADDRESS adds the address to targetHolder. Any other mode shows the card screen.
        switch(addMode){
            case MailAddressListActivity.ADD_ADDRESS:
                activity.showAddAddress(data, targetHolder);
                break;

            default:
                activity.showAddCard(data);
                break;
        }
    }
}
