/*
 * Handles the list screen's create action by using the CREATE button's entity item list to decide
 * between asking the user which entity type to create and opening a detail form directly. With no
 * item list, the "activitypointer" entity shows the selection modal and any other entity opens a
 * form for itself.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.crm.ActionButton;
import jp.selrerex.common.data.crm.ActionType;
import jp.selrerex.common.data.crm.EntityItem2;
import jp.selrerex.common.util.StringUtils;

class CrmEntityListCreateListener implements ItemActionListener {

    final CrmEntityListActivity activity;

    CrmEntityListCreateListener(CrmEntityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        ActionButton button = activity.mWorkspaceData.getButton(ActionType.CREATE);
        if (button.getEntityItemList() == null) {
            boolean isActivity = !StringUtils.isEmpty(activity.mEntityId)
                    && "activitypointer".equals(activity.mEntityId);
            if (isActivity) {
                activity.showActivitySelectModal();
            } else {
                Log.v("CrmEntityListActivity", "Not supported!!");
                activity.doGetEntityObjectDetailForm(activity.mEntityId, "", false);
            }
        } else {
            // Two or more items need a choice, and exactly one item opens that item's form. An
            // empty list falls back to the screen's own entity ID.
            if (button.getEntityItemList().size() > 1) {
                activity.showActivitySelectModal();
            } else if (button.getEntityItemList().size() == 1) {
                EntityItem2 entityItem = (EntityItem2) button.getEntityItemList().get(0);
                activity.doGetEntityObjectDetailForm(entityItem.getId(), "", false);
            } else {
                activity.doGetEntityObjectDetailForm(activity.mEntityId, "", false);
            }
        }
    }

}
