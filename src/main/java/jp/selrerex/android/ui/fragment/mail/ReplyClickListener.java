/*
 * Click handler for the reply button: when the fragment has a target mail it opens the quote
 * prompt for a reply, and the click is ignored while no mail is targeted.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.view.View;

import jp.selrerex.android.ui.util.MailAction;

class ReplyClickListener implements View.OnClickListener {

    final MailDetailFragmentUx fragment;

    ReplyClickListener(MailDetailFragmentUx fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ( fragment.mTargetItem != null ) {
            fragment.showQuoteAlert( MailAction.REPLY );
        }
    }

}
