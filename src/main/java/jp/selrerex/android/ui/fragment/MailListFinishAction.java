/*
 * When performed, tells the list fragment's callback to finish the fragment; a null callback makes
 * it a no-op.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.Action;

class MailListFinishAction implements Action {

	final MailListWithSearchFragment fragment;
	
	
	MailListFinishAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {

		if (fragment.mInterface != null) {
			fragment.mInterface.finishFragment();
		}

	}

}
