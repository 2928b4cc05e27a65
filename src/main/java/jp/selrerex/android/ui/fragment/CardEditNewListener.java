/*
 * Menu action that opens the card editor with no card, tagged with RESULT_FOR_CARD_NEW, for
 * creating a new card.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class CardEditNewListener implements ItemActionListener {
    final CardViewFragment cardViewFragment;

    CardEditNewListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onActionFired() {
        cardViewFragment.showCardEdit(CardViewFragment.RESULT_FOR_CARD_NEW, null);
    }
}
