/*
 * Holds the service accounts parsed from a server reply on top of the shared response fields, kept
 * in the order they were added.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * プリファレンスのレスポンスをカプセル化するクラスです。<BR>
 *
 */
public class AccountListResponse extends ServerResponse implements Serializable {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;

	private List mAccountList = new Vector();

	/**
	 * サービスアカウントを追加します。<BR>
	 *
	 * @param account サービスアカウント
	 */
	public void addServiceAccount(ServiceAccount account) {

		mAccountList.add(account);
	}

	/**
	 * サービスアカウントリストを返します。<BR>
	 *
	 * @return サービスアカウントリスト
	 */
	public List getServiceAccountList() {

		// 件数が０件の場合、nullを返却する
		if(mAccountList.size() == 0) {
			// Callers get null instead of an empty list, even for a successful reply that
			// contained no accounts.
			return null;
		} else {
			// 読み取り専用リストに設定して返却する。
			return Collections.unmodifiableList(mAccountList);
		}
	}

}
