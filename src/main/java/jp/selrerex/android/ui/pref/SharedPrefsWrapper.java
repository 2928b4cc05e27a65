/*
 * Wraps one SharedPreferences instance, either the context's default file or a named file opened
 * with a mode. The getters return the given default, or false, 0 or null, when a key is absent.
 * Each setter opens a fresh editor, puts one value and commits it synchronously, so every setter
 * call is a separate write. printAll logs every stored key and value through
 * PerformanceTimer.debug.
 */
package jp.selrerex.android.ui.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.Map;

import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * SharedPrefsWrapper:SharedPreferencesのwrapperクラス
 */
public class SharedPrefsWrapper {

    /**
     * Chosen once by the constructor and never reassigned, so a given wrapper always reads and
     * writes the same file.
     */
    protected final SharedPreferences sharedPreferences;

    /**
     * コンストラクタ
     */
    protected SharedPrefsWrapper( Context context_ ) {

        // Uses the preference file that PreferenceManager shares across the app for this context.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context_ );

    }

    /**
     * コンストラクタ
     */
    protected SharedPrefsWrapper( Context context_, String sharedPrefsName, int operationMode ) {

        // Opens a specific named file with the given access mode, separate from the default one.
        sharedPreferences = context_.getSharedPreferences( sharedPrefsName, operationMode );

    }

    /**
     * 設定値を取得する。
     */
    public boolean getBoolValue(String key) {

        // An absent key reads false. A key stored with a different type makes SharedPreferences
        // throw ClassCastException.
        return sharedPreferences.getBoolean( key, false );

    }

    /**
     * 設定値を取得する。
     */
    public boolean getBoolValue( String key, boolean defaultValue_ ) {

        return sharedPreferences.getBoolean( key, defaultValue_ );

    }

    // Preferencesの編集用
    public SharedPreferences.Editor getEditor() {

        // Each call returns a new Editor. Its changes are not stored until commit or apply is
        // called on it.
        return sharedPreferences.edit();

    }

    /**
     * 設定値を取得する。
     */
    public int getIntValue( String key ) {

        // An absent key reads as 0, which cannot be told apart from a stored 0.
        return sharedPreferences.getInt( key, 0 );

    }

    /**
     * 設定値を取得する。
     */
    public int getIntValue( String key, int defaultValue_ ) {

        return sharedPreferences.getInt( key, defaultValue_ );

    }

    /**
     * 設定値を取得する。
     */
    public long getLongValue( String key ) {

        return sharedPreferences.getLong( key, 0 );

    }

    /**
     * 設定値を取得する。
     */
    public long getLongValue( String key, long defaultValue_ ) {

        return sharedPreferences.getLong( key, defaultValue_ );

    }

    /**
     * 設定値を取得する。
     */
    public String getStringValue( String key ) {

        // An absent key reads as null.
        return sharedPreferences.getString( key, null );

    }

    /**
     * 設定値を取得する。
     */
    public String getStringValue( String key, String defaultValue_ ) {

        return sharedPreferences.getString( key, defaultValue_ );

    }

    public void printAll() {

        // getAll holds values of any stored type, and each is printed through its %s string form.
        Map<String, ?> all = sharedPreferences.getAll();
        for ( String key : all.keySet() ) {
            PerformanceTimer.debug( "[%s]:[%s]", key, all.get( key ) );
        }

    }

    /**
     * 設定値を書き込む。
     */
    public void setBoolValue( String key, boolean value ) {

        Editor editor = getEditor();
        editor.putBoolean( key, value );
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();

    }

    /**
     * 設定値を書き込む。
     */
    public void setIntValue( String key, int value ) {

        Editor editor = getEditor();
        editor.putInt( key, value );
        editor.commit();

    }

    /**
     * 設定値を書き込む。
     */
    public void setLongValue( String key, long value ) {

        Editor editor = getEditor();
        editor.putLong( key, value );
        editor.commit();

    }

    /**
     * 設定値を書き込む。
     */
    public void setStringValue( String key, String value ) {

        Editor editor = getEditor();
        editor.putString( key, value );
        editor.commit();

    }

}
