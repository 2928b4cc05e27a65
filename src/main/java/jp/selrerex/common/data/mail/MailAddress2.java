/*
 * Holds one mail address as an address part and a nickname, with a back reference to the
 * MailMessage that built it. All three are set once in the constructor and are only read after
 * that.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * メールアドレス関連情報のデータクラス（ニックネームとアドレスの組みからなる）
 * 
 * @see MailMessage
 */
public class MailAddress2 implements Serializable{
	/** システムで定義されているバージョン */
	private static final long serialVersionUID = 1L;
	
	private String	mAddr; // アドレス部を格納する変数
	private String	mName;    // ニックネームを格納する変数
	
	/**
	 * Package-visible and final, so the owner never changes after construction.
	 */
	final MailMessage owner;
	
	/**
	 * メールアドレス関連情報クラスのコンストラクタ
	 * 
	 * @param addr
	 *            アドレス
	 * @param name
	 *            ニックネーム
	 */
	public MailAddress2(MailMessage owner, String addr, String name) {
		this.owner = owner;
		mAddr  = addr;
		mName     = name;
	}
	
	public String getAddress() {
		return mAddr;
	}
	
	public String getName() {
		return mName;
	}
	
}
