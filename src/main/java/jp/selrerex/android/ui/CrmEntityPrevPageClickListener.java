/*
 * Previous-page button: it requests the page before the current one, for example page 1 when
 * mCurrentPage is 2.
 */
package jp.selrerex.android.ui;

import android.view.View;

class CrmEntityPrevPageClickListener implements View.OnClickListener {

  final CrmEntityListActivity activity;

  CrmEntityPrevPageClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.doGetPage(activity.mCurrentPage - 1);
  }

}
