/*
 * Defines the parameter names that AccountServiceImpl reads from an AccountRequest and then uses
 * unchanged as request parameter keys for Account.do. The class adds no behaviour of its own to
 * ServerRequest.
 */
package jp.selrerex.common.data.account;

import jp.selrerex.common.data.ServerRequest;

/**
 * アカウントの認証やライセンスの取得を行う際に利用するリクエスト。
 * 
 *
 */
public class AccountRequest extends ServerRequest
{
    /**
     * ユーザ名
     */
    public static final String USERNAME_KEY = "username";
    
    /**
     * ユーザパスワード
     */
    public static final String PASSWORD_KEY = "password";
    
    /**
     * 認証キー
     */
    public static final String AUTHKEY_KEY = "authKey";
    
    /**
     * 端末ID
     */
    public static final String MOBILEID_KEY = "mobileID";
    
    /**
     * クライアントアプリのバージョン
     */
    public static final String VERSION_KEY = "version";
    
    /**
     * MACアドレス (未設定の場合は空文字で送信)
     */
    public static final String MACADDRESS_KEY = "macAddress";
    
    /**
     * モデル (未設定の場合は空文字で送信)
     */
    public static final String MODEL_KEY = "model";
    
    /**
     * Android ID (未設定の場合は空文字で送信)
     */
    public static final String ANDROID_ID_KEY = "androidId";
    
    /**
     * プッシュ通知の送信先となるデバイスを識別するイテンティファイア
     */
    public static final String SNS_DEVICE_TOKEN = "snsDeviceToken";
    
    /**
     * キャリア名
     */
    public static final String CARRIER_KEY = "carrier";
    
    /**
     * 端末メーカ名
     */
    public static final String MAKER_KEY = "maker";
    
    /**
     * 端末モデル名
     */
    public static final String MODEL_NAME_KEY = "modelName";
    
    /**
     * OSバージョン
     */
    public static final String OS_VERSION_KEY = "osVersion";
    
    /**
     * 認証メソッド
     */
    public static final String AUTH_METHOD_KEY = "authMethod";
    
    /**
     * This key is never read from the request. loginUserBulk and validUserBulk add it with the
     * value "true" after the normal parameters are set.
     */
    public static final String ISBULK_KEY = "isbulk";

    /**
     * Optional SSO session id, forwarded only when non-empty. convertTo reads back a status
     * attribute of the same name, authSessionID, from the reply.
     */
    public static final String AUTH_SESSION_ID = "authSessionID";
}
