package jp.selrerex.common.data.callhistory;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 通話履歴情報サポートAPI
 */
public interface CallHistoryApi {

    /** ActionFile */
    public static final String ACTION_FILE = "UnifiedCom.do";

    /**
     * 通話履歴を取得する。
     * @param request リクエストパラメータ(セッションID・接続先No・ページ番号)
     * @return サーバの処理結果
     * @throws ClientException ClientException
     * @throws ResponseException ResponseException
     */
    public CallHistoryResult searchCallHistory(CallHistoryRequest request) throws ClientException, ResponseException;

    /**
     * 発着券を保存する。
     * @param request リクエストパラメータ
     * @return サーバの処理結果
     * @throws ClientException ClientException
     * @throws ResponseException ResponseException
     */
    public CallHistoryResult saveCallHistory(CallHistoryRequest request) throws ClientException, ResponseException;

    /**
     * 発着券を削除する。
     * @param request リクエストパラメータ
     * @return サーバの処理結果
     * @throws ClientException ClientException
     * @throws ResponseException ResponseException
     */
    public CallHistoryResult deleteCallHistory(CallHistoryRequest request) throws ClientException, ResponseException;

}
