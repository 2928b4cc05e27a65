/*
 * The contract both chooser handlers share. The owner calls startActivity, then in
 * onActivityResult checks isTargetRequest and hands matching results to handleResultIntent.
 * clearUploadDir removes temporary upload files.
 */
package jp.selrerex.android.ui.view.browser.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.ActivityContext;

/**
 * WebViewのファイルアップロード処理を実行するインターフェース。
 * ユーザーがrequestCodeと一致するonActivityResult呼び出し時にresultCodeを渡すことでUri取得処理を行う。
 */
public interface UploadHandler {

	/**
	 * ファイルコールバックが指定のrequestCodeと一致するかを戻す。
	 *
	 * @return ファイルコールバックが指定のrequestCodeと一致する場合はtrue.
	 */
	public boolean isTargetRequest(int requestCode);

	/**
	 * Resultインテントを処理する。
	 *
	 * @param applicationContext コンテキスト。
	 * @param resultCode  Resultインテントの返り値コード。
	 * @param intent      Resultインテントのinetnt。
	 */
	public void handleResultIntent(Context applicationContext, int resultCode, Intent intent);

	/**
	 * Uri指定用Intentを発行する。
	 *
	 */
	public void startActivity(Activity activity);

	/**
	 * Same as the Activity overload, but launches through an ActivityContext.
	 */
	public void startActivity(ActivityContext activity);

	/**
	 * アップロード用テンポラリディレクトリを削除する。
	 */
	public void clearUploadDir(Context applicationContext);
}
