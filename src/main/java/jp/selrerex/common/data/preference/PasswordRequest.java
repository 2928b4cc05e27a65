package jp.selrerex.common.data.preference;

import jp.selrerex.common.data.ServerRequest;

/**
 * パスワード保存用リクエストをカプセル化するクラスです。<BR>
 *
 */
public class PasswordRequest extends ServerRequest {

	/** パスワードのキー */
	public static final String PASSWORD_KEY = "password";
	/** 確認パスワード */
	public static final String CONFIRM_KEY = "password2";

	/**
	 * These are sent as the "password" and "password2" parameters; nothing here checks that the
	 * two match.
	 */
	private String mPassword;
	private String mConfirm;

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param sessionId セッションID
	 * @param password パスワード
	 * @param confirm 確認パスワード
	 */
	public PasswordRequest(String sessionId, String password, String confirm) {
		super(sessionId);

		mPassword = password;
		mConfirm = confirm;
	}

	/**
	 * 確認パスワードを返します。<BR>
	 *
	 * @return 確認パスワード
	 */
	public String getConfirm() {
		return mConfirm;
	}

	/**
	 * パスワードを返します。<BR>
	 *
	 * @return パスワード
	 */
	public String getPassword() {
		return mPassword;
	}

}
