/*
 * Yes/no handler for the confirmation before opening a URL from the address view: yes starts an
 * ACTION_VIEW intent on the stored URL, and no does nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

/**
 * 住所詳細画面からURLを開く場合の確認ダイアログ選択時の動作.
 */
class AddressViewOpenUrlConfirm implements YesNoHandler {

  final AddressViewActivity activity;
  final String url;

  AddressViewOpenUrlConfirm(AddressViewActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  public void performNo() { }

  public void performYes() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
  }
}
