package jp.selrerex.common.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Tag for the warning written when strToDate cannot parse.
     */
    private static String LOGTAG = "DateHelper";
    /** デフォルトの日時フォーマットパターン. */
    public static final String DefaultDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /** タイムゾーンを含むデフォルトの日時フォーマットパターン. */
    public static final String DefaultDateTimeFormatWithTimeZone = "yyyy-MM-dd HH:mm:ss 'Z'";
    /** デフォルトの日付フォーマットパターン. */
    public static final String DefaultDateFormat = "yyyy-MM-dd";

    /** YYYY-MM-DD hh:mm:ss形式の日時フォーマットインスタンス. */
    private static final SimpleDateFormat simpleDateTimeFormat;
    /** YYYY-MM-DD形式の日付フォーマットインスタンス. */
    private static final SimpleDateFormat simpleDateFormat;
    /** タイムゾーンを含むYYYY-MM-DD hh:mm:ss形式の日時パースインスタンス. */
    private static final SimpleDateFormat parseSimpleDateTimeWithTimeZoneFormat;
    /** YYYY-MM-DD形式の日付パースインスタンス. */
    private static final SimpleDateFormat parseSimpleDateFormat;
    static {
        // YYYY-MM-DD hh:mm:ss形式の日時フォーマットを生成.
        simpleDateTimeFormat = new SimpleDateFormat(DefaultDateTimeFormat);
        // TimeZone.getDefault returns a copy, so the zone is fixed when the class loads. A later
        // change of the device default does not reach these shared formatters.
        simpleDateTimeFormat.setTimeZone(TimeZone.getDefault());
        // YYYY-MM-DD形式の日付フォーマットを生成.
        simpleDateFormat = new SimpleDateFormat(DefaultDateFormat);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        // Responseのパースにもデフォルトのタイムゾーンを使用
        // タイムゾーンを含むYYYY-MM-DD hh:mm:ss形式の日時パースインスタンス.
        parseSimpleDateTimeWithTimeZoneFormat = new SimpleDateFormat(
                DefaultDateTimeFormatWithTimeZone);
        // YYYY-MM-DD形式の日付パースインスタンス.
        parseSimpleDateFormat = new SimpleDateFormat(DefaultDateFormat);
    }

    /**
     * 現在日時を取得
     * @param tz タイムゾーン
     * @return 日時
     */
    public static Date getCurrentDate(final TimeZone tz) {
        final Calendar cal = Calendar.getInstance(tz);
        return cal.getTime();
    }

    /**
     * 現在日時(UTC時間)を取得
     * @return  日時
     */
    public static Date getCurrentUTCDate() {
        // The zone only affects calendar fields, not the instant. The returned Date is the same
        // moment as getCurrentDate with any other zone.
        return getCurrentDate(TimeZone.getTimeZone("UTC"));
    }

    /**
     * デフォルトの日付フォーマットに従って、日付の文字列表現を取得.
     *
     * @param date 日付
     * @return デフォルトフォーマットに従った日付文字列
     */
    public static String getDefaultDateString(final Date date) {
        // A null date gives null instead of an exception.
        return date != null ? simpleDateFormat.format(date) : null;
    }

    /**
     * デフォルトの日時フォーマットに従って、日時の文字列表現を取得.
     *
     * @param date 日時
     * @return デフォルトフォーマットに従った日時文字列
     */
    public static String getDefaultDatetimeString(final Date date) {
        return date != null ? simpleDateTimeFormat.format(date) : null;
    }

    /**
     * 指定された日時文字列が、タイムゾーンを含んでいるか否かを検証.
     *
     * @param datetime 対象の日時文字列
     * @return タイムゾーンを含んでいる場合<code>true</code>
     */
    public static boolean hasTimeZone(final String datetime) {
        // Space-separated tokens are counted. Date, time and zone give three tokens, and date with
        // time gives two. A doubled space adds an empty token and also counts.
        return datetime != null ? datetime.split(" ").length > 2 : false;
    }

    /**
     * 日付文字列を日付に変換.
     *
     * @param strDate デフォルトの日付文字列
     * @return 変換結果
     * @throws ParseException strDateが妥当でない場合
     */
    public static Date parseDefaultDate(final String strDate) throws ParseException {
        // A null string gives null. Text that does not fit yyyy-MM-dd throws ParseException.
        return strDate != null ? parseSimpleDateFormat.parse(strDate) : null;
    }

    /**
     * 日時文字列を日時に変換.
     *
     * @param strDatetime デフォルトの日時文字列
     * @return 変換結果
     * @throws ParseException strDatetimeが妥当でない場合
     */
    public static Date parseDefaultDatetime(final String strDatetime) throws ParseException {
        return strDatetime != null ? parseSimpleDateTimeWithTimeZoneFormat
                .parse(hasTimeZone(strDatetime) ? strDatetime : strDatetime + " Z") : null;
    }

    /**
     * YYYY/MM/dd HH:mm:ss形式の文字列を日付型に変換.
     *
     * @param str
     *            変換元の文字列
     * @return @Date 日付型 変換できなかった場合はnullが返却される
     */
    public static Date strToDate(String str) {
        // yyyy/MM/dd HH:mm:ss形式の日付として変換する
        Date convertedDate = strToDate("yyyy/MM/dd HH:mm:ss", str);
        // Slashes are tried first and hyphens second. Both patterns use 24-hour HH. Null means
        // neither pattern matched.
        if (null == convertedDate) {
            // yyyy-MM-dd HH:mm:ss形式の日付として変換する
            convertedDate = strToDate("yyyy-MM-dd HH:mm:ss", str);
        }
        return convertedDate;
    }

    /**
     * 文字列を日付型に変換.
     *
     * @param formatPattern
     *            文字列のフォーマットパターン
     * @param str
     *            変換元の文字列
     * @return @Date 日付型 変換できなかった場合はnullが返却される
     */
    public static Date strToDate(String formatPattern, String str) {
        Date convertedDateRet = null;

        // A new formatter on each call keeps callers from sharing parse state. Non-lenient parsing
        // rejects a value like month 13 instead of rolling it into the next year.
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, Locale.JAPANESE);
        sdf.setLenient(false);
        try {
            // 文字列を日付型に変換する
            convertedDateRet = sdf.parse(str);
        } catch (ParseException e) {
            // 変換に失敗した場合はnullを返却する
            Log.w(LOGTAG, e.getMessage());
        }
        // Only ParseException is caught here. Any other exception from parse reaches the caller.
        return convertedDateRet;
    }

    /**
     * 日付を文字列に変換.
     *
     * @param date
     *            日付型
     * @param pattern
     *            変換先で希望するフォーマットのパターン
     * @return @String 変換したStringの内容
     */
    public static String toString(Date date, String pattern) {
        // デフォルトのタイムゾーンを取得
        TimeZone timeZone = LocaleHelper.getDefaultTimezone();

        // Formats in the zone LocaleHelper reports as default at the moment of the call.
        return toString(date, pattern, timeZone);
    }

    /**
     * 日付を文字列に変換.
     *
     * @param date
     *            日付型
     * @param pattern
     *            変換先で希望するフォーマットのパターン
     * @param targetTimeZone
     *            変換後の文字列のタイムゾーン
     * @return @String 変換したStringの内容
     */
    public static String toString(Date date, String pattern, TimeZone targetTimeZone) {
        // デフォルトのロケールを取得
        Locale locale = LocaleHelper.getDefaultLocale();

        //日付を文字列に変換する
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        // targetTimeZone decides the wall-clock fields written, while the locale from LocaleHelper
        // decides names such as month or weekday text.
        sdf.setTimeZone(targetTimeZone);

        return sdf.format(date);
    }
}
