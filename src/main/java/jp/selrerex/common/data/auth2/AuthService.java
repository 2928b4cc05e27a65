/*
 * Declares the authentication operations that AuthClient implements, each taking a
 * LoginRequestKeys and returning the parsed MatrixLoginResponse. The single constant fixes the
 * server action file shared by all of them, and each operation differs only in its action name and
 * parameters.
 */
package jp.selrerex.common.data.auth2;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * 認証リクエスト
 */
public interface AuthService {

    /**
     * Every AuthClient post targets this action file, and the operation is chosen by the action
     * name set alongside it.
     */
    public static final String ACTION_FILE = "SecureMatrixAuth.do";

    /**
     * MATRIX認証
     * パスワードかMATRIXをチェック
     */
    public MatrixLoginResponse authenticate(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * パスワード変更ログイン
     */
    public MatrixLoginResponse authenticateForPasswordChange(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * ログイン前パスワード変更認証
     */
    public MatrixLoginResponse authenticateForPasswordChangeBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * 新パスワード変更
     */
    public MatrixLoginResponse changePassword(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * ログイン前新パスワード変更
     */
    public MatrixLoginResponse changePasswordBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * ロック解除申請
     */
    public MatrixLoginResponse fixPassword(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * ログイン前ロック解除申請
     */
    public MatrixLoginResponse fixPasswordBeforeLogin(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * 本人確認用MATRIX再取得
     * セッションなし
     */
    public MatrixLoginResponse getMatrix(LoginRequestKeys request)
        throws ClientException, ResponseException;

    /**
     * 本人確認要求時MATRIX取得
     * セッションあり
     */
    public MatrixLoginResponse getMatrixForPasswordChange(LoginRequestKeys request)
        throws ClientException, ResponseException;


}
//[ EOF ]
