package jp.selrerex.common.data.config;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 各種設定APIを定義します。
 * 
 */
public interface ConfigService {

	/** Action申請ファイル */
	public static final String ACTION_FILE = "Config.do";

	/**
	 * メール連携可否取得のサーバAPIを呼び出し、結果を取得します。
	 * 
	 * @param request ConfigRequestオブジェクト
	 * @return サーバ応答データ
	 * @throws ClientException 通信例外
	 * @throws ResponseException サーバ応答データに書式不正があった場合に発生します。
	 */
	public ConfigResponse getMailLinkActionFlag(ConfigRequest request) throws ClientException, ResponseException;

	/**
	 * モコナビfor画面情報取得のサーバAPIを呼び出し、結果を取得します。
	 * 
	 * @param request ConfigRequestオブジェクト
	 * @return サーバ応答データ
	 * @throws ClientException 通信例外
	 * @throws ResponseException サーバ応答データに書式不正があった場合に発生します。
	 */
	public ConfigResponse getMcForGwSettingData(ConfigRequest request) throws ClientException, ResponseException;

	/**
	 * メール署名設定のサーバAPIを呼び出し、結果を取得します。
	 * 
	 * @param request ConfigRequestオブジェクト
	 * @return サーバ応答データ
	 * @throws ClientException 通信例外
	 * @throws ResponseException サーバ応答データに書式不正があった場合に発生します。
	 */
	public ConfigResponse saveMailSignatureData(ConfigRequest request) throws ClientException, ResponseException;
}
