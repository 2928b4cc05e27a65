/*
 * Click handler for the top more button: when a target mail exists, it switches to full view and
 * asks the fragment for more of the mail, passing false and 1.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.view.View;

import jp.selrerex.android.ui.util.ViewMode;

class MoreClickListener implements View.OnClickListener {

	final MailDetailFragmentUx fragment;

		MoreClickListener(MailDetailFragmentUx fragment) {
			this.fragment =fragment;

		}

	@Override
	public void onClick(View v) {
		if ( fragment.mTargetItem != null ) {
			fragment.setViewMode( ViewMode.FULL_VIEW );
			fragment.doGetMailMore( false, 1 );
		}
	}

}
