/*
 * Serializable holder for two int modes, a CardPage, a select flag, group and child positions, and
 * a search list. The fields are set and read independently: ints start at 0, the flag false and
 * objects null, so a stored position of 0 cannot be told apart from an unset one.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.card.CardPage;

public class SelectionState implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mMode;
    private int mCurrentView;
    private CardPage mData;
    private boolean mSelect;
    /**
     * The group and child positions are separate ints with no range check, so a caller restoring
     * them has to confirm they still fit the current data.
     */
    private int mSelectGroupPos;
    private int mSelectChildPos;
    private List mSearchList;

	public int getCurrentView() {
		return mCurrentView;
	}
	public CardPage getData() {
		return mData;
	}
	public int getMode() {
		return mMode;
	}
	public List getSearchList() {
		return mSearchList;
	}
	public int getSelectChildPos() {
		return mSelectChildPos;
	}
	public int getSelectGroupPos() {
		return mSelectGroupPos;
	}
	public boolean isSelect() {
		return mSelect;
	}
	public void setCurrentView(int currentView) {
		mCurrentView = currentView;
	}
	public void setData(CardPage data) {
		mData = data;
	}
	public void setMode(int mode) {
		mMode = mode;
	}
	public void setSearchList(List searchList) {
		mSearchList = searchList;
	}
	public void setSelect(boolean select) {
		mSelect = select;
	}
	public void setSelectChildPos(int selectChildPos) {
		mSelectChildPos = selectChildPos;
	}
	public void setSelectGroupPos(int selectGroupPos) {
		mSelectGroupPos = selectGroupPos;
	}
}
