/*
 * Opens CardGroupListActivity in SELECT_MODE from the card editor's group button. The chosen group
 * comes back to CardEditActivity's onActivityResult under request code RESULT_FOR_GROUP.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class CardGroupSelectClickListener implements View.OnClickListener {

  final CardEditActivity activity;

  CardGroupSelectClickListener(CardEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, CardGroupListActivity.class);
    intent.putExtra("SelectOrModify", CardGroupListActivity.SELECT_MODE);
    // 名刺編集のグループ選択ボタンなのでこのアクティビティからの遷移時にはリクエストコードを指定.
    activity.startActivityForResult(intent, CardEditActivity.RESULT_FOR_GROUP);
  }

}
