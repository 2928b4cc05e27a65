package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class CrmEntityFilterClickListener implements ItemActionListener {

  final CrmEntityListActivity activity;

  CrmEntityFilterClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onActionFired() {
    // The current workspace and all three filter ids are passed along. The result comes back under
    // request code 1100.
    Intent build = new Intent(activity, CrmFilterActivity.class);
    build.putExtra("WorkspaceResponse", activity.mWorkspaceData);
    build.putExtra("DateFilterId", activity.mDateFilterId);
    build.putExtra("SuperFilterId", activity.mSuperFilterId);
    build.putExtra("ViewFilterId", activity.mViewFilterId);
    activity.startActivityForResult(build, CrmEntityListActivity.RESULT_FOR_FILTER_KEY);
  }

}
