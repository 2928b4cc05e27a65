/*
 * Ends an address-picking screen by collecting every address item the user ticked and returning
 * them to the caller as a string list.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.ContactAddress;
import jp.selrerex.android.ui.view.ItemActionListener;

class AddressSelectionActionListener implements ItemActionListener {

    private final AddressListActivity activity;

    AddressSelectionActionListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        // The fragment is cast to BookmarkSelectionListener, so a fragment that does not implement
        // it fails here with ClassCastException.
        BookmarkSelectionListener addressBook = (BookmarkSelectionListener)activity.mAddressFragment;

        // 選択されたメールアドレスを詰めたリスト作成
        List<?> selList = addressBook.selectedItems();
        ArrayList<String> mailAddresses = new ArrayList<String>();
        // A selected contact may have several ticked addresses, and all of them are flattened into
        // one list; a contact with two ticked addresses adds two strings.
        for (Object object : selList) {
            List<AddressItem> lstItem = ((ContactAddress)object).getSelectedItems();
            for (AddressItem item : lstItem) {
                mailAddresses.add(item.getTextValue());
            }
        }

        // 選択されたアドレスを返して、一覧画面を閉じる
        Intent intent = new Intent();
        // The caller reads the list under the key Result-List; if nothing was selected, an empty
        // list still returns with RESULT_OK.
        intent.putExtra("Result-List", mailAddresses);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
