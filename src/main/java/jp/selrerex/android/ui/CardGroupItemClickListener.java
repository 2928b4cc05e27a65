/*
 * Handles a tap on a card group row according to the list activity's mode. In MODIFY_MODE it opens
 * a text box with the group's name and number for editing. In any other mode it returns the group
 * number to the caller and closes the list.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.card.CardGroup;

class CardGroupItemClickListener implements AdapterView.OnItemClickListener {

  final CardGroupListActivity activity;

  CardGroupItemClickListener(CardGroupListActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    CardGroup item = (CardGroup)activity.mAdapter.getItem(position);
    // Taps on positions whose adapter item is null are ignored.
    if (item != null) {
      if (activity.mMode == CardGroupListActivity.MODIFY_MODE) {
        activity.showTextBoxModal(item.getGroupName(), item.getGroupNo());

      } else {
        Intent intent = new Intent();
        // The caller reads the chosen group from the ResultGroupNo extra.
        intent.putExtra("ResultGroupNo", item.getGroupNo());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
    }
  }

}
