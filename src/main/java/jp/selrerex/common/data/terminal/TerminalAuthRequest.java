package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ServerRequest;

/**
 * 認証リクエストクラス。
 * 
 * 
 */
public class TerminalAuthRequest extends ServerRequest {

    /** パラメータキー。契約ID */
    public static final String KEY_CONTRACT_ID = "contractID";
    /** パラメータキー。ユーザID */
    public static final String KEY_USER_ID = "userID";
    /** パラメータキー。パスワード */
    public static final String KEY_PASSWORD = "password";
    /** パラメータキー。端末ID */
    public static final String KEY_MOBILE_ID = "mobileID";

    /** 契約ID */
    protected String mContractId;
    /** ユーザID */
    protected String mUserId;
    /** パスワード */
    protected String mPassword;
    /** 端末ID */
    protected String mMobileId;

    /**
     * コンストラクタ。
     * 
     */
    public TerminalAuthRequest(String contractId, String userId, String password, String mobileId) {
        // Values are stored without null or empty checks; the KEY_ constants match the names
        // TerminalApiClient writes as literals, so renaming one side alone makes them differ.
        this.mContractId = contractId;
        this.mUserId = userId;
        this.mPassword = password;
        this.mMobileId = mobileId;
    }

    /**
     * mContractId を取得する。
     * 
     * @return mContractId
     */
    public String getContractId() {
        return mContractId;
    }

    /**
     * mMobileId を取得する。
     * 
     * @return mMobileId
     */
    public String getMobileId() {
        return mMobileId;
    }

    /**
     * mPassword を取得する。
     * 
     * @return mPassword
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * mUserId を取得する。
     * 
     * @return mUserId
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * mContractId を設定する。
     * 
     * @param contractId 設定する
     */
    public void setContractId(String contractId) {
        this.mContractId = contractId;
    }

    /**
     * mMobileId を設定する。
     * 
     * @param mobileId 設定する
     */
    public void setMobileId(String mobileId) {
        this.mMobileId = mobileId;
    }

    /**
     * mPassword を設定する。
     * 
     * @param password 設定する
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * mUserId を設定する。
     * 
     * @param userId 設定する
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

}
