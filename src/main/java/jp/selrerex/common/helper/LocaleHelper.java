/*
 * Central point for the defaults the other helpers use. The timezone and locale are the JVM
 * defaults, read at each call. Server responses are parsed in that same default timezone, and
 * server traffic uses UTF-8.
 */
package jp.selrerex.common.helper;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleHelper {

    /**
     * 各種ヘルパーで使用されるデフォルトのTimeZoneを取得.
     *
     * @return TimeZone
     */
    public static TimeZone getDefaultTimezone() {
        return TimeZone.getDefault();
    }

    /**
     * 各種ヘルパーで使用されるデフォルトのロケールを取得.
     *
     * @return Locale
     */
    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /**
     * サーバーレスポンス解析に用いるデフォルトのTimeZoneを取得する.
     *
     * @return TimeZone
     */
    public static TimeZone getServerResoponseTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * アプリケーションサーバーとのやりとりに使用する文字コードを取得.
     *
     * @return 文字コード
     */
    public static String getServerCharctorset() {
        return "UTF-8";
    }

    /**
     * デフォルトロケールがJAPANか否かを検証.
     *
     * @return デフォルトロケールがJAPANの場合<code>true</code>
     */
    public static boolean isJapanLocale() {
        // Locale.JAPAN is ja_JP, so a default locale of plain ja gives false.
        return Locale.JAPAN.equals(Locale.getDefault());
    }

}
