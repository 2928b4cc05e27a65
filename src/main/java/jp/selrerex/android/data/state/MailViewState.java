/*
 * Serializable holder for the mail view state: the display mode, a first-display flag and the page
 * data of the mail body. The mode starts at 0, the flag starts false, and the data starts null.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailPageResponse;

/**
 * ActivityStateの保存情報の格納ロジック.
 *
 * メールビューに表示するデータを定義
 */
public class MailViewState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * メールビュー表示モード
	 */
	private int mMode;

	/**
	 * 初回表示フラグ
	 */
	private boolean mShowFirst;

	/**
	 * データ(メール本文のページ情報)
	 */
	private MailPageResponse mData;

	public MailPageResponse getData() {
		return mData;
	}

	public int getMode() {
		return mMode;
	}

	public boolean getShowFirst() {
		return mShowFirst;
	}

	public void setData(MailPageResponse data) {
		this.mData = data;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}
	
	public void setShowFirst(boolean showFirst) {
		this.mShowFirst = showFirst;
	}
}
