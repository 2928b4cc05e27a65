package jp.selrerex.android.ui.fragment;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * コールバックの提供I/F.
 */
public interface CallbackProvider {

	/**
	 * コールバックの取得. <br>
	 *
	 * @param caller コールバック登録する {@link Fragment} クラス
	 * @param clz コールバック・クラス
	 * @param callbackKey コールバックキー
	 * @return コールバックのインスタンス
	 */
	public Object getCallback(Fragment caller, Class clz, Serializable callbackKey);
}
