package jp.selrerex.common.data.terminal;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 端末情報のAPIアクセスインターフェース。
 * 
 * 
 */
public interface TerminalDataAccess {

    /** アクション実行用ファイル名 */
    public static final String ACTION_FILE = "Admin.do";

    /**
     * 端末情報を取得する。
     * 
     * @param request 端末情報の取得に必要なリクエストパラメータ。
     * @return レスポンス情報。
     * @throws ClientException
     * @throws ResponseException
     */
    public TerminalInfoResponse getTerminalInfo(TerminalInfoRequest request) throws ClientException, ResponseException;

    /**
     * 端末情報を登録する。
     * 
     * @param request 端末情報の登録に必要なリクエストパラメータ。
     * @return レスポンス情報。
     * @throws ClientException
     * @throws ResponseException
     */
    public RegisterTerminalResponse registerTerminal(RegisterTerminalRequest request) throws ClientException,
            ResponseException;

    /**
     * 端末情報を更新する。
     * 
     * @param request 端末情報の更新に必要なリクエストパラメータ。
     * @return レスポンス情報。
     * @throws ClientException
     * @throws ResponseException
     */
    public UpdateTerminalUsageTypeResponse updateTerminalUsageType(UpdateTerminalUsageRequest request) throws ClientException,
            ResponseException;

}
