package jp.selrerex.common.data.preference;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * パスワード保存用のレスポンスをカプセル化するクラスです。<BR>
 *
 */
public class PasswordResponse extends ServerResponse implements Serializable {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;

}
