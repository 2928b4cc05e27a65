/*
 * Listener that empties the dialer's phone-number field by setting its text to an empty string
 * when fired.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.view.ActionListener;

class ClearNumberAction implements ActionListener {
    final DeleteNumberBuilder deleteNumberBuilder;
    final DialerActivity dialerActivity;

    ClearNumberAction(DeleteNumberBuilder deleteNumberBuilder, DialerActivity dialerActivity) {
        this.deleteNumberBuilder = deleteNumberBuilder;
        this.dialerActivity = dialerActivity;
    }

    @Override
    public void onActionFired() {
        dialerActivity.getEditTelno().setText("");
    }
}
