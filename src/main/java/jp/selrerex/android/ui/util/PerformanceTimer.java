package jp.selrerex.android.ui.util;

import android.util.Log;

/**
 * 処理時間の計測とログ出力
 */
public final class PerformanceTimer {

    private static final String TAG = "Selrerex";

    private PerformanceTimer() {
    }

    /**
     * 計測を開始する
     * @return 開始時刻(ミリ秒) endに渡す
     */
    public static long start() {
        return System.currentTimeMillis();
    }

    /**
     * 計測を終了し、呼び出し元と経過時間をログに出す
     * @param start startの戻り値
     */
    public static void end(long start) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(TAG, String.format("%s.%s %dms", caller.getClassName(), caller.getMethodName(),
                    System.currentTimeMillis() - start));
        }
    }

    /**
     * デバッグログを出す
     * @param format 書式
     * @param args 引数
     */
    public static void debug(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    /**
     * 警告ログを出す
     * @param format 書式
     * @param args 引数
     */
    public static void warm(String format, Object... args) {
        Log.w(TAG, args.length == 0 ? format : String.format(format, args));
    }

    /**
     * 警告ログを出す
     * @param t 例外
     */
    public static void warm(Throwable t) {
        Log.w(TAG, t);
    }

    /**
     * エラーログを出す
     * @param t 例外
     */
    public static void err(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
