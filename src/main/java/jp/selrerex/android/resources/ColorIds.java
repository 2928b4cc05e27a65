/*
 * Holds fourteen color resource IDs, and no two of them share a value; twelve are set at
 * declaration and two in the static block.
 */
package jp.selrerex.android.resources;

/** 色リソースのID */
public final class ColorIds
{
    /** 平日の色 */
    public static final int calendar_weekdayColor = 2131165189;
    /** 赤 */
    public static final int red = 2131165194;
    /** カレンダーの名前の色 */
    public static final int calendar_nameColor = 2131165186;
    /** 日曜日を色分けする場合にこの色を使う */
    public static final int calendar_sundayColor = 2131165188;
    /** 土曜日を色分けする場合にこの色を使う */
    public static final int calendar_saturdayColor = 2131165187;

    /** ActionSheet_bgColor */
    public static final int actionSheet_bgColor = 2131165185;
    /** ActionSheet_CancelBtn_Text */
    public static final int actionSheet_CancelBtn_Text = 2131165184;
    /** CRMエンティティのリストを縞模様に色分けする場合に使う色：Even */
    public static final int crm_list_stripe_even = 2131165191;
    /** CRMエンティティのリストを縞模様に色分けする場合に使う色：Odd */
    public static final int crm_list_stripe_odd = 2131165192;

    /** ナビゲーションバーの背景色 */
    public static final int navigation_bgColor = 2131165193;
    /** 検索ボックスの背景色 */
    public static final int searchBox_bgColor = 2131165197;
    /** ツールバーの背景色 */
    public static final int toolbar_bgColor = 2131165202;

    /** 通話履歴一覧の背景の色 */
    public static final int callhistory_list_bgColor;

    /** 必須項目のテキストの色 */
    public static final int textInRequired;

    /**
     * Runs once at class initialization; the two fields set here are not constant expressions, so
     * callers read them at run time rather than inlining them and cannot use them as switch
     * labels.
     */
    static
    {
        // 2131165190 falls between calendar_weekdayColor (2131165189) and crm_list_stripe_even
        // (2131165191).
        callhistory_list_bgColor = 2131165190;
        textInRequired = 2131165201;
    }
}
