/*
 * Serializable holder for the business card being edited, kept as the same CardItem object that
 * was set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.card.CardItem;

/**
 * ActivityStateの保存情報の格納ロジック.
 *
 * 名刺編集で使う状態を定義
 */
public class CardEditState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * 名刺
	 */
	private CardItem mEditItem;

	public CardItem getCardItem() {
		return mEditItem;
	}

	public void setCardItem(CardItem item) {
		this.mEditItem = item;
	}
}
