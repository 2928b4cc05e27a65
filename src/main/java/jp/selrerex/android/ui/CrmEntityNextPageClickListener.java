/*
 * Next-page button: it requests the page after the current one, for example page 3 when
 * mCurrentPage is 2.
 */
package jp.selrerex.android.ui;

import android.view.View;

class CrmEntityNextPageClickListener implements View.OnClickListener {

  final CrmEntityListActivity activity;

  CrmEntityNextPageClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.doGetPage(activity.mCurrentPage + 1);
  }

}
