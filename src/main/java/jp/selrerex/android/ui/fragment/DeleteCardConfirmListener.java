/*
 * Yes/No handler for the delete-card confirmation shown by DeleteCardDialogListener. No does
 * nothing. Yes builds a ContactRequest from the fragment's session ID and current card, shows the
 * delete progress dialog, then starts network access with CARD_DELETE_CARD, so the dialog is up
 * before the request begins.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.card.ContactRequest;

class DeleteCardConfirmListener implements YesNoHandler {
    final DeleteCardDialogListener dialogListener;

    DeleteCardConfirmListener(DeleteCardDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        ContactRequest request = new ContactRequest(dialogListener.cardViewFragment.getSessionId(), dialogListener.cardViewFragment.mCardItem);
        String deleteCard = dialogListener.cardViewFragment.getString(StringIds2.NetDialog_DeleteCard);
        dialogListener.cardViewFragment.showNetDialog(deleteCard);
        dialogListener.cardViewFragment.startNetAccess(MessageCodes.CARD_DELETE_CARD, request);
    }
}
