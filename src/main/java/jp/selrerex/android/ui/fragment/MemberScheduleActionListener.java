/*
 * Action-listener entry point that asks the card view fragment to fetch the member's weekly
 * schedule; the click-listener variant does the same.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ActionListener;

class MemberScheduleActionListener implements ActionListener {
    final CardViewFragment cardViewFragment;

    MemberScheduleActionListener(CardViewFragment cardViewFragment) {
        this.cardViewFragment = cardViewFragment;
    }

    @Override
    public void onActionFired() {
        cardViewFragment.doGetMemberScheduleWeek();
    }
}
