/*
 * Click handler whose behavior follows the fragment's mode, tested in the order card, contact
 * list, GAL contact. The first match fetches a card, fetches a contact, or opens the detail view;
 * when no mode matches, nothing happens.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import java.util.ArrayList;

import jp.selrerex.common.data.card.CardPage;

/**
 * モードに応じてカード・連絡先の取得、または詳細表示を行います。<br>
 * 
 */
class CardViewClickListener implements View.OnClickListener {
    final CardViewFragment cardViewFragment;

    CardViewClickListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onClick(View v) {
        if (cardViewFragment.isCardMode()) {
            cardViewFragment.doGetCard();
        } else if (cardViewFragment.isContactListMode()) {
            cardViewFragment.doGetContact();
        } else if (cardViewFragment.isGALContactMode()) {
            // GAL mode builds a one-card CardPage carrying the provider number, menu ID, folder ID
            // and URL from mAction, so the detail view gets the current card together with its
            // origin.
            CardPage infoPage = new CardPage();
            ArrayList cardList = new ArrayList();
            infoPage.setProviderNo(cardViewFragment.mAction.getProviderNo());
            infoPage.setMenuId(cardViewFragment.mAction.getMenuId());
            infoPage.setFolderId(cardViewFragment.mAction.getFolderId());
            infoPage.setUrl(cardViewFragment.mAction.getUrl());
            cardList.add(cardViewFragment.mCardItem);
            infoPage.setCardList(cardList);
            cardViewFragment.showDetailView(infoPage);
        }
    };
}
