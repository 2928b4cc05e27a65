/*
 * Pairs a recipient field key, which RecipientListAdapter uses to look up that field's address
 * list, with the label shown for the group.
 */
package jp.selrerex.android.ui.view;

/**
 * 送信先リストの送信先リスト用親要素
 */
class RecipientGroup {

  /** 送信先文字 */
  String mDisplay;

  /** 送信先 */
  String mTarget;

  RecipientGroup(String target, String display) {
    this.mTarget = target;
    this.mDisplay = display;
  }

  String getDisplay() {
    return mDisplay;
  }

  String getTarget() {
    return mTarget;
  }

}
