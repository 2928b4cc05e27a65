/*
 * Asks the user to confirm deleting the shown address, using a yes/no dialog with localized title
 * and message. The deletion itself runs only in DeleteAddressConfirmCallback's yes branch.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.view.ItemActionListener;

class DeleteAddressConfirmAction implements ItemActionListener {
    final MssViewFragment fragment;

    DeleteAddressConfirmAction(MssViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        YesNoHandler onResult = new DeleteAddressConfirmCallback(this);
        String title = fragment.getString(StringIds2.AddressList_AlertTitle);
        String message = fragment.getString(StringIds2.AddressList_DeleteConfirm);

        fragment.showYesNoDialog(title, message, onResult);
    }
}
