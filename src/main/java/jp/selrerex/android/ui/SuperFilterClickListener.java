/*
 * Opens a modal selection for one super filter, with the currently chosen super filter ID marked.
 * The choice comes back under RESULT_FOR_SUPER_FILTER, and CrmFilterConfirmListener later returns
 * it to the caller.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.common.data.crm.Filter;

class SuperFilterClickListener implements View.OnClickListener {

    final CrmFilterActivity activity;
    final Filter filter;

    SuperFilterClickListener(CrmFilterActivity activity, Filter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        activity.showModalSelection(filter.getLabel(),
                activity.initSelectionItems(filter, activity.mSuperFilterId),
                CrmFilterActivity.RESULT_FOR_SUPER_FILTER);
    }

}
