/*
 * Yes/no handler for the card editor's discard prompt: yes closes the editor with finish(), and no
 * leaves it open.
 */
package jp.selrerex.android.ui;

/**
 * 名刺編集画面の確認ダイアログでYesを選択した時に画面を閉じる処理.
 */
class CardDiscardConfirm implements YesNoHandler {

  final CardEditActivity activity;

  CardDiscardConfirm(CardEditActivity activity) {
    this.activity = activity;
  }

  public void performNo() { }

  public void performYes() {
    activity.finish();
  }

}
