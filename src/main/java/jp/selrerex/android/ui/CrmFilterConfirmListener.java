/*
 * Returns the filter screen's three selected filter IDs to the caller as an OK result and closes
 * the screen.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.util.StringUtils;

class CrmFilterConfirmListener implements ItemActionListener {

    final CrmFilterActivity activity;

    CrmFilterConfirmListener(CrmFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Intent res = new Intent();
        res.putExtra("DateFilterId", activity.mDateFilterId);
        res.putExtra("SuperFilterId", activity.mSuperFilterId);
        res.putExtra("ViewFilterId", activity.mViewFilterId);

        // The entity ID is sent only when a super filter is selected, and it is taken from the
        // current view filter. Otherwise the EntityId extra is null.
        String entityId = null;
        if (!StringUtils.isEmpty(activity.mSuperFilterId)) {
            entityId = activity.mCurrentViewFilter.getEntityId();
        }
        res.putExtra("EntityId", entityId);
        activity.setResult(Activity.RESULT_OK, res);
        activity.finish();
    }

}
