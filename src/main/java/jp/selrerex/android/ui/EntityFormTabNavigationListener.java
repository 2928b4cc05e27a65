/*
 * Turns swipe gestures into tab moves by passing fixed codes to setTab: 2 for a next swipe and 1
 * for a previous swipe.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.SwipeListener2;

class EntityFormTabNavigationListener implements SwipeListener2 {

    final EntityObjectFormActivity activity;

    EntityFormTabNavigationListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performNext() {
        activity.setTab(2);
    }

    @Override
    public void performPrev() {
        activity.setTab(1);
    }

}
