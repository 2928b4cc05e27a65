/*
 * Holds app-wide fixed values, among them a UTF-8 mail display limit derived from the Shift_JIS
 * one as 2048 * 3 / 2 = 3072 bytes in integer arithmetic.
 */
package jp.selrerex.android.config;

import jp.selrerex.android.ui.queue.QueueMode;

/** アプリ全体で使う定数の定義 */
public final class AppConstants
{
    /** 返信時の容量 */
    public static final int ReplyCapacity = 8192;
    /** メール詳細表示: 最大表示バイト数: SJIS */
    public static final int MailDetailCapacity_SJis = 2048;
    /** メール詳細表示: 最大表示バイト数: UTF-8 */
    public static final int MailDetailCapacity_Utf8
        = MailDetailCapacity_SJis * 3 / 2;
    /** デフォルトのエンコード名 */
    public static final String DefaultEncoding = "Shift_JIS";

    /** AsyncTaskの実行モードを返す
     *@return 常にStepByを返す */
    public static final QueueMode AsyncTaskExecuteMode()
    {
        // There is no branching, so each call yields StepBy.
        return QueueMode.StepBy;
    }
}
