package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * The Class ToggleViewModeAction.
 */
class ToggleViewModeAction implements ItemActionListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new toggle view mode action.
	 *
	 * @param fragment the fragment
	 */
	ToggleViewModeAction(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * リスト表示切替
	 * 
	 */
	public void onActionFired() {
		// The toolbar stays disabled while the list is rebuilt, then it is re-enabled.
		fragment.disableToolbar();

		// 10 and 20 alternate; any other value switches to 10.
		if (fragment.mCurrentView == CardListFragment.CARD50_VIEW) {
			fragment.mCurrentView = CardListFragment.CARDGROUP_VIEW;
			fragment.createCardListGroup();
		} else {
			fragment.mCurrentView = CardListFragment.CARD50_VIEW;
			fragment.createCardList50();
		}
		fragment.collapseAllGroups();

		fragment.setToolbarItem();
		fragment.enableToolbar();
	}
}
