/*
 * Adapter that lets an action sheet run a mail action: firing it calls execute on the wrapped
 * AbstractEmailAction, as CardContactClickListener sets up for mail addresses.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.account.AbstractEmailAction;
import jp.selrerex.android.ui.view.ActionListener;

class InvokerActionListener implements ActionListener {
    final CardContactClickListener cardContactClickListener;
    final AbstractEmailAction invoker;

    InvokerActionListener(CardContactClickListener cardContactClickListener, AbstractEmailAction invoker) {
        this.cardContactClickListener = cardContactClickListener;
        this.invoker = invoker;
    }

    @Override
    public void onActionFired() {
        invoker.execute();
    }
}
