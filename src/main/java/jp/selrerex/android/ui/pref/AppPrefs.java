/*
 * Keeps one shared preference store for the whole app, built on the default SharedPreferences
 * through SharedPrefsWrapper. createInstance builds it from the first context it receives and
 * returns that same object on every later call. getInstance returns null until then. The app
 * version and the registration ID are stored as strings under fixed keys, and each reads null when
 * it was never saved.
 */
package jp.selrerex.android.ui.pref;

import android.content.Context;

/**
 * AppPrefs : アプリケーション共通プリファレンス
 *
 * インスタンスを生成した場合のみ管理対象とする。一度生成されたインスタンスはガベージコレクションされない。
 */
public final class AppPrefs extends SharedPrefsWrapper {

    // AppSharedPref_GcmAppVersion
    private static final String AppSharedPref_GcmAppVersion = "AppSharedPref_GcmAppVersion";

    // AppSharedPref_GcmRegId
    private static final String AppSharedPref_GcmRegId = "AppSharedPref_GcmRegId";

    // UC設定が有効かどうかを保持するプレファレンスID
    private static final String AppSharedPref_UcServiceEnableFlg = "AppSharedPref_UcServiceEnableFlg";

    /** インスタンス */
    private static AppPrefs instance = null;

    /**
     * コンストラクタ
     *
     * @param context_
     */
    private AppPrefs( Context context_ ) {
        // The one-argument parent constructor binds this object to the context's default
        // preference file.
        super( context_ );
    }

    /**
     * インスタンスを生成する。
     *
     * @param context_
     * @return インスタンス
     */
    public static AppPrefs createInstance( Context context_ ) {

        // Only the first call builds the instance; any context passed on later calls is ignored.
        if ( instance == null ) {

            instance = new AppPrefs( context_ );

        }

        return instance;

    }

    /**
     * インスタンスを取得する。
     *
     * @return インスタンス
     */
    public static AppPrefs getInstance() {

        // Returns null if createInstance has not run yet.
        return instance;

    }

    /**
     * getAppVersion : APPのバージョンを取得する。
     *
     * @return strAppVersion
     */
    public final String getAppVersion() {
        // Null when no version has been saved.
        return getStringValue( AppSharedPref_GcmAppVersion, null );
    }

    /**
     * getRegistorationID
     *
     * @return PushServer_RegistrationID
     */
    public final String getRegistorationID() {
        return getStringValue( AppSharedPref_GcmRegId, null );
    }

    /**
     * setAppVersion : APPのバージョンを設定する。
     *
     * @param strAppVersion_
     */
    public final void setAppVersion( String strAppVersion_ ) {
        // Written through setStringValue, which commits at once.
        setStringValue( AppSharedPref_GcmAppVersion, strAppVersion_ );
    }

    /**
     * setRegistorationID
     *
     * @param strPushServer_RegistrationID_
     * GCM登録ID
     */
    public final void setRegistorationID( String strPushServer_RegistrationID_ ) {
        setStringValue( AppSharedPref_GcmRegId, strPushServer_RegistrationID_ );
    }

}
