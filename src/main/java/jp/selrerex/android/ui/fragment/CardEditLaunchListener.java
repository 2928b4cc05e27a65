/*
 * Action that opens CardEditActivity with the fragment's current card in the "CardItem" extra. It
 * starts for result through the fragment with RESULT_FOR_CARD_COPY, so the result comes back to
 * the fragment and can be told apart by that code.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.view.ActionListener;

class CardEditLaunchListener implements ActionListener {
    final CardViewFragment cardViewFragment;

    CardEditLaunchListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(cardViewFragment.getActivity(), CardEditActivity.class);
        intent.putExtra("CardItem", cardViewFragment.mCardItem);
        cardViewFragment.startActivityForResult(intent, CardViewFragment.RESULT_FOR_CARD_COPY);
    }
}
