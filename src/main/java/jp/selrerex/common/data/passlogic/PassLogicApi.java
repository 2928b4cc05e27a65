package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * Each call posts one action to ACTION_FILE and returns the parsed reply. The four ChgPass steps
 * each have their own error-type getter in PassLogicResponse, because the same code maps to a
 * different error type in each step. In PassLogicService, a null request throws
 * NullPointerException.
 */
public interface PassLogicApi {

	/**
	 * PassLogicのアクションファイル
	 */
	static final String ACTION_FILE = "PassLogic.do";

	/**
	 * キーをリクエストする
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicReqKey(PassLogicRequest request)
			throws ClientException, ResponseException;
	
	/**
	 * キーをリクエストする(Special)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicReqKeySpecial(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic ユーザー取得
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicGetUser(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic ユーザー取得(Special)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicGetUserSpecial(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic パスワード変更(1)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicChgPass1(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic パスワード変更(2)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicChgPass2(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic パスワード変更(3)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicChgPass3(PassLogicRequest request)
			throws ClientException, ResponseException;

	/**
	 * PassLogic パスワード変更(4)
	 * @param request リクエスト
	 * @return レスポンス
	 */
	public PassLogicResponse passLogicChgPass4(PassLogicRequest request)
			throws ClientException, ResponseException;

}
