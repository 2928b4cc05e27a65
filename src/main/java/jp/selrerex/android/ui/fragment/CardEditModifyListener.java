/*
 * Menu action that opens the card editor for the fragment's current card, tagged with
 * RESULT_FOR_CARD_UPDATE so the result can be told apart.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class CardEditModifyListener implements ItemActionListener {
    final CardViewFragment cardViewFragment;

    CardEditModifyListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onActionFired() {
        cardViewFragment.showCardEdit(CardViewFragment.RESULT_FOR_CARD_UPDATE, cardViewFragment.mCardItem);
    }
}
