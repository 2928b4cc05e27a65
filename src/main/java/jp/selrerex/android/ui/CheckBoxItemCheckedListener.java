/*
 * Keeps one NameValueItem in step with its check box. Each change of checked state is written
 * straight to the item, so the item always holds the box's latest state.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

import jp.selrerex.android.ui.view.NameValueItem;

class CheckBoxItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final CheckBoxModalActivity activity;
  final NameValueItem item;

  CheckBoxItemCheckedListener(CheckBoxModalActivity activity, NameValueItem item) {
    this.activity = activity;
    this.item = item;
  }

  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    item.setChecked(checked);
  }

}
