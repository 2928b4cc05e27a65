/*
 * Holds the authentication server's reply as AuthClient.convertTo fills it: the auth method
 * string, a shared-terminal flag and, when the reply had a pincode element, six integer pincode
 * settings. Common response data lives in ServerResponse. The fields are plain values set through
 * setters after the no-argument constructor, so an instance is only complete once convertTo has
 * run.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * 認証サーバからのレスポンスを定義する
 */
public class AuthResponse extends ServerResponse implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible class changes; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 5329871740552158896L;

    /** 認証方式 */
    private String mAuthMethod;

    /** 共有端末区分 */
    private boolean mSharedTerminal;

    /** 暗証コード情報を含むか */
    private boolean misPincode;

    /** アプリ起動Lock */
    private int mPincodeAppliLock;

    /** シンプルログイン */
    private int mPincodeSimpleLogin;

    /** TouchID */
    private int mPincodeTouchID;

    /** TouchIDリトライ */
    private int mPincodeTouchIDRetry;

    /** 最大桁数 */
    private int mPincodeMaxLen;

    /** ログアウトMax */
    private int mPincodeLogoutMax;

    /** タイムゾーン区分 */
    private int mTimeZoneType;

    /** デフォルトコンストラクタ */
    public AuthResponse() {
    }

    /** 認証方式を取得する
     *
     * @return 認証方式
     */
    public String getAuthMethod() {
        return this.mAuthMethod;
    }

    /** アプリ起動Lock
     *
     * @return アプリ起動Lock
     */
    public int getPincodeAppliLock() {
        return mPincodeAppliLock;
    }

    /** ログアウトMax
     *
     * @return ログアウトMax
     */
    public int getPincodeLogoutMax() {
        return mPincodeLogoutMax;
    }

    /** 最大桁数
     *
     * @return 最大桁数
     */
    public int getPincodeMaxLen() {
        return mPincodeMaxLen;
    }

    /** シンプルログイン
     *
     * @return シンプルログイン
     */
    public int getPincodeSimpleLogin() {
        return mPincodeSimpleLogin;
    }

    /** TouchID
     *
     * @return TouchID
     */
    public int getPincodeTouchID() {
        return mPincodeTouchID;
    }

    /** TouchIDリトライ
     *
     * @return TouchIDリトライ
     */
    public int getPincodeTouchIDRetry() {
        return mPincodeTouchIDRetry;
    }

    /**
     * 暗証コード情報を含むか
     * @return 暗証コード情報を含む場合true
     */
    public boolean isPincode() {
        // Check this before the pincode getters: when it is false they return 0 because AuthClient
        // never set them, not because the server sent 0.
        return misPincode;
    }

    /**
     * isSharedTerminal
     *
     * @return isSharedTerminal
     */
    public boolean isSharedTerminal() {
        // False both when the server sent a value other than true and when it sent no
        // isSharedTerminal attribute at all.
        return mSharedTerminal;
    }

    /** 認証方式を設置する
     *
     * @param authMethod 認証方式
     */
    public void setAuthMethod(String authMethod) {
        this.mAuthMethod = authMethod;
    }

    /** アプリ起動Lock
     *
     */
    public void setPincodeAppliLock(int pincodeAppliLock) {
        this.mPincodeAppliLock = pincodeAppliLock;
    }

    /** ログアウトMax
     *
     */
    public void setPincodeLogoutMax(int pincodeLogoutMax) {
        this.mPincodeLogoutMax = pincodeLogoutMax;
    }

    /** 最大桁数
     *
     */
    public void setPincodeMaxLen(int pincodeMaxLen) {
        this.mPincodeMaxLen = pincodeMaxLen;
    }

    /** シンプルログイン
     *
     */
    public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
        this.mPincodeSimpleLogin = pincodeSimpleLogin;
    }

    /** TouchID
     *
     */
    public void setPincodeTouchID(int pincodeTouchID) {
        this.mPincodeTouchID = pincodeTouchID;
    }

    /** TouchIDリトライ
     *
     */
    public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
        this.mPincodeTouchIDRetry = pincodeTouchIDRetry;
    }

    /**
     * 暗証コード情報を含むか
     * @param flag 暗証コード情報を含むか
     */
    public void setisPincode(boolean flag) {
        // AuthClient sets this on every conversion; it is true exactly when a pincode element was
        // present.
        this.misPincode = flag;
    }

    /**
     * isSharedTerminal
     *
     * @param sharedTerminal セットする sharedTerminal
     */
    public void setSharedTerminal(boolean sharedTerminal) {
        this.mSharedTerminal = sharedTerminal;
    }

}
