/*
 * Switches the form to a tapped tab by rebuilding the form view for it, then scrolls the tab strip
 * to the tab and the form back to the top.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.ui.view.TabClickListener2;

class EntityFormTabClickListener implements TabClickListener2 {

    final EntityObjectFormActivity activity;

    EntityFormTabClickListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int position) {
        // Tapping the tab that is already current, or tapping before form data is loaded, does
        // nothing.
        if (activity.mCurrentTabIndex != position && activity.mFormData != null) {
            activity.mViewController.createFormView(
                    activity.mFormData.getFormView().getTabList(), position);
            int x = activity.mViewController.getTabXPosition(position);
            if (x >= 0) {
                activity.mTabScroll.smoothScrollTo(x, 0);
            }
            activity.mFormScroll.fullScroll(View.FOCUS_UP);
            // The index is updated last, and other listeners read it to find the current tab's
            // section.
            activity.mCurrentTabIndex = position;
        }
    }

}
