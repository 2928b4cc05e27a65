/*
 * Tapping a row of the CRM entity list takes the EntityObject at that position and asks the
 * activity for its details. Rows whose adapter item is null are ignored.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.ui.view.OnItemClickListener;
import jp.selrerex.common.data.crm.EntityObject;

class CrmEntityItemClickListener implements OnItemClickListener {

  final CrmEntityListActivity activity;

  CrmEntityItemClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(View v, int position) {
    EntityObject item = (EntityObject)activity.mAdapter.getItem(position);
    if (item != null) {
      // 詳細表示モードに遷移.
      activity.doGetEntityObjectDetail(item);
    }
  }

}
