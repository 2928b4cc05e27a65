/*
 * View click handler that asks the card view fragment to fetch the member's weekly schedule, like
 * the matching action listener.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class MemberScheduleClickListener implements View.OnClickListener {
    final CardViewFragment cardViewFragment;

    MemberScheduleClickListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;

    }

    @Override
    public void onClick(View v) {
        cardViewFragment.doGetMemberScheduleWeek();
    };
}
