/*
 * Serializable holder for two int modes, a ScheduleAction and a CardItem, set and read
 * independently with no validation. Until they are set, the ints read as 0 and the object fields
 * as null.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.card.CardItem;

public class CardViewState implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mMode;
    private ScheduleAction mAction;
    private int mViewMode;
	private CardItem mCardItem;

	public ScheduleAction getAction() {
		return mAction;
	}
	public CardItem getCardItem() {
		return mCardItem;
	}
	public int getMode() {
		return mMode;
	}
	public int getViewMode() {
		return mViewMode;
	}
	public void setAction(ScheduleAction action) {
		mAction = action;
	}
	public void setCardItem(CardItem cardItem) {
		mCardItem = cardItem;
	}
	public void setMode(int mode) {
		mMode = mode;
	}
	public void setViewMode(int viewMode) {
		mViewMode = viewMode;
	}
}
