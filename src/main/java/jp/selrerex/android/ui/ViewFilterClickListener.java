/*
 * Opens a modal selection for the activity's current view filter, with the chosen view filter ID
 * marked. The choice comes back under RESULT_FOR_VIEW_FILTER.
 */
package jp.selrerex.android.ui;

import android.view.View;

class ViewFilterClickListener implements View.OnClickListener {

    final CrmFilterActivity activity;

    ViewFilterClickListener(CrmFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showModalSelection(activity.mCurrentViewFilter.getLabel(),
                activity.initSelectionItems(activity.mCurrentViewFilter, activity.mViewFilterId),
                CrmFilterActivity.RESULT_FOR_VIEW_FILTER);
    }

}
