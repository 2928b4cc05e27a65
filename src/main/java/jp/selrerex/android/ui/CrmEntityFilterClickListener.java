/*
 * Filter action on the CRM entity list. It opens CrmFilterActivity with the workspace data and the
 * activity's current date, super and view filter ids. It expects the outcome in onActivityResult
 * under request code RESULT_FOR_FILTER_KEY.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class CrmEntityFilterClickListener implements ItemActionListener {

  final CrmEntityListActivity activity;

  CrmEntityFilterClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onActionFired() {
    Intent intent = new Intent(activity, CrmFilterActivity.class);
    intent.putExtra("WorkspaceResponse", activity.mWorkspaceData);
    intent.putExtra("DateFilterId", activity.mDateFilterId);
    intent.putExtra("SuperFilterId", activity.mSuperFilterId);
    intent.putExtra("ViewFilterId", activity.mViewFilterId);
    activity.startActivityForResult(intent, CrmEntityListActivity.RESULT_FOR_FILTER_KEY);
  }

}
