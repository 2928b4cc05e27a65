/*
 * Opens a modal selection for one date filter, with the currently chosen date filter ID marked
 * among its items. The choice comes back under RESULT_FOR_DATE_FILTER.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.crm.Filter;

class DateFilterClickListener implements View.OnClickListener {

    final CrmFilterActivity activity;
    final Filter filter;

    DateFilterClickListener(CrmFilterActivity activity, Filter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        activity.showModalSelection(filter.getLabel(),
                activity.initSelectionItems(filter, activity.mDateFilterId),
                CrmFilterActivity.RESULT_FOR_DATE_FILTER);
    }

}
