package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.common.data.mail.MailMessage;

/**
 * Host callbacks for the mail list. Listeners check mInterface for null before calling them.
 */
public interface MailListCallback {

	/**
	 * Activityに終了を促します。
	 */
	void finishFragment();

	/**
	 * 次画面起動
	 * 
	 * @param intent
	 *            Intentデータ
	 */
	void onSelectItem(Intent intent);

	/**
	 * 既読状態を更新
	 * 
	 * @param info
	 *            メールインフォメーション
	 */
	void updateReadState(MailMessage info);

    /**
     * リストビューの位置更新を行う。
     *
     * @param pos
     *            選択された位置
     */
    public void updateListPos(int pos);

}
