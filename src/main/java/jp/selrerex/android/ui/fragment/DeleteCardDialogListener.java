/*
 * Menu action that asks before deleting a card. It shows a Yes/No dialog with the card-view title
 * and the delete confirmation text, and hands over a DeleteCardConfirmListener that reaches the
 * fragment through this object's field.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.view.ItemActionListener;

class DeleteCardDialogListener implements ItemActionListener {
    final CardViewFragment cardViewFragment;

    DeleteCardDialogListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onActionFired() {
        YesNoHandler handler = new DeleteCardConfirmListener(this);
        String title = cardViewFragment.getString(StringIds2.CardView_Title);
        String message = cardViewFragment.getString(StringIds2.CardView_DeleteConfirm);
        cardViewFragment.showYesNoDialog(title, message, handler);
    }
}
