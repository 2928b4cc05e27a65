package jp.selrerex.common.data;

import java.util.List;

/**
 * HTTPリクエストを表すインターフェイス.
 * 
 */
public interface HttpRequest2 {
    /**
     * POSTを表す定数.
     */
    public static final String METHOD_POST = "POST";

    /**
     * GETを表す定数.
     */
    public static final String METHOD_GET = "GET";

    /**
     * 実行した結果からHTTPステータスコードを取得する.
     * 
     * @return 実行した結果から取得されるHTTPステータスコード.
     */
    int getStatusCode();

    /**
     * 実行する処理を設定する.
     * 
     * @param action 実行する処理.
     */
    void setAction(String action);

    /**
     * 実行するスクリプトの所在へのパス設定をする.
     * 
     * @param actionFile スクリプトの所在へのパス設定.
     */
    void setActionFile(String actionFile);

    /**
     * リクエストの文字コードを設定する.
     * 
     * @param characterEncoding リクエストの文字コード.
     */
    void setCharacterEncoding(String characterEncoding);

    /**
     * 接続対象のスキーマやホスト、ポートを含めたURIを設定する.
     * 
     * @param contextUri 接続対象のスキーマやホスト、ポートを含めたURI.
     */
    void setContextUri(String contextUri);

    /**
     * リクエストの方法を設定する.
     * 
     * @param method 設定するリクエストの方法.
     */
    void setMethod(String method);

    /*** リクエスト送信する際に付加されるHTTPヘッダ情報を設定する.
     * 
     * @param key キーとなる文字列.
     * @param value 値.
     */
    void setRequestHeader(String key, String value);

    /**
     * リクエスト送信する際に付加されるパラメータ情報を設定する.
     * 
     * @param key キーとなる文字列.
     * @param value 値.
     */
    void setRequestParameter(String key, String value);

    /**
     * ユーザエージェントを設定する.
     * 
     * @param userAget ユーザエージェント.
     */
    void setUserAgent(String userAget);

    /**
     * リクエストを実行する.
     * 
     * @return 実行結果.
     */
    String doExecute();
    
    /**
     * 画像などバイナリファイルダウンロード用。
     * @return 取得したバイト列.
     */
    byte[] doExecuteRow();

    /**
     * 設定したリクエストパラメータをクリアする.
     */
    void clearRequestParameter();

    /**
     * 実行した結果からヘッダのステータスを取得する.
     * 
     * @return ヘッダから取得したステータス.
     */
    Integer getStatusFromHeader();

    /**
     * レスポンスヘッダを取得する.
     * 
     * @param key レスポンスヘッダのキー.
     * @return レスポンスヘッダの一覧.
     */
    List getResponseHeaders(String key);
    
    /**
     * レスポンスに使用された文字コードを取得する.
     * 
     * @return レスポンスに使用された文字コード.
     */
    String getCharacterEncoding();
}
