/*
 * When fired, removes the address tree fragment from the edit screen in a committed transaction,
 * then clears, refills and redraws the toolbar in that order.
 */
package jp.selrerex.android.ui.mail;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailEditToolbarListener implements ItemActionListener {

    final MailEditUxActivity activity;

    MailEditToolbarListener(MailEditUxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        activity.getSupportFragmentManager().beginTransaction().remove(activity.addressTreeFragment).commit();
        activity.resetToolbarItems();
        activity.setToolbarItem();
        activity.updateToolbar();
    }
}
