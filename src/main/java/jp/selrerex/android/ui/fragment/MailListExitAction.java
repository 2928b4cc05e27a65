/*
 * Action that asks the list fragment's callback to finish the fragment, and does nothing when no
 * callback is set.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.Action;

class MailListExitAction implements Action {

	final MailListWithSearchFragment fragment;
	
	
	MailListExitAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {

		if (fragment.mInterface != null) {
			fragment.mInterface.finishFragment();
		}
		
	}

}
