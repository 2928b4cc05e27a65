/*
 * Three kinds of check; cmp matches a string exactly and case-sensitively against the constant's
 * name.
 */
package jp.selrerex.common.data.mail;

public enum CheckType {

	/** ドメインチェック */
	CHECK_DOMAIN(),
	/** 暗号化ファイルパスワード未チェック */
	NO_CHECK_FILE_PASSWORD(),
	/** 暗号化されていないファイル */
	NO_ENCRYPTED_FILE();
	
	private CheckType() {
	}

	public boolean cmp(String name) {
		return this.toString().equals(name);
	}
}
