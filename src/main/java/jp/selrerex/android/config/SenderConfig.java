package jp.selrerex.android.config;

/**
 * SenderIDを保持するクラス
 */
public final class SenderConfig {
	/** SenderID*/
	public static final String SENDER_ID = "YOUR_SENDER_ID";
}
