/*
 * Search action on the CRM entity list. It opens TextBoxModalActivity for a keyword, titled with
 * the workspace's search filter label, and expects the keyword under RESULT_FOR_SEARCH_KEY. With
 * no workspace data loaded, it does nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.crm.Filter;
import jp.selrerex.common.data.crm.FilterType;
import jp.selrerex.common.util.StringUtils;

class CrmEntitySearchClickListener implements ItemActionListener {

  final CrmEntityListActivity activity;

  CrmEntitySearchClickListener(CrmEntityListActivity activity) {
    this.activity = activity;
  }

  public void onActionFired() {
    if (activity.mWorkspaceData != null) {
      // 検索フィルタのラベルを探す.
      List<Filter> filterList = activity.mWorkspaceData.getFilterSelectors();
      String searchLabel = null;
      // The loop does not stop at a match, so when several filters are of type SEARCH the last
      // one's label is used.
      for (Filter filter : filterList) {
        if (filter.getFilterType() == FilterType.SEARCH) {
          searchLabel = filter.getLabel();
        }
      }
      // The label stays null when no SEARCH filter exists. Whenever StringUtils.isEmpty reports it
      // empty, the default search label string is shown instead.
      String dispLabel = StringUtils.isEmpty(searchLabel)
          ? activity.getString(StringIds2.CrmEntityList_DefaultSearchLabel) : searchLabel;

      Intent intent = new Intent(activity, TextBoxModalActivity.class);
      intent.putExtra("TitleLabel", dispLabel);
      intent.putExtra("PropertyType", ParamKey.keyword);
      activity.startActivityForResult(intent, CrmEntityListActivity.RESULT_FOR_SEARCH_KEY);
    }
  }

}
