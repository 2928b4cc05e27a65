/*
 * Carries a clicked zip attachment and its list position across a password dialog. When the dialog
 * reports its result, the same click is replayed with the entered password.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.mail.AttachInfo;

class PasswordEnteredCallback implements ResultCallback<PasswordFragment> {
    private final int position;
    private final AttachInfo attachItem;
    private final ZipAttachListActivity zipAttachListActivity;

    PasswordEnteredCallback(ZipAttachListActivity zipAttachListActivity, AttachInfo attachItem, int position) {
        this.zipAttachListActivity = zipAttachListActivity;
        this.attachItem = attachItem;
        this.position = position;
    }

    @Override
    public void callback(PasswordFragment fragment) {
        // Replays the click with the flag set to true and the password read from the fragment; the
        // item and position are the values captured at construction.
        zipAttachListActivity.dispatchAttachItemClickedAction(attachItem, position, true, 
        		fragment.getPassword());
    }
}
