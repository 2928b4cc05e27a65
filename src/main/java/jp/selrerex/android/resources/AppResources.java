/*
 * Holds five array resource IDs with consecutive values, 2131034112 through 2131034116.
 */
package jp.selrerex.android.resources;

/** 配列リソースのID */
public final class AppResources
{
    /** 新規アクティビティのタイトル類 */
    public static final int NewActivityTitle;
    /** 新規アクティビティの値類 */
    public static final int NewActivityValue;

    /** ブラウザでのファイル変換対象とする拡張子リスト */
    public static final int BrowserFileConvertTargetExtensions;
    /** 文字コードの選択項目 */
    public static final int CharsetItems = 2131034113;
    /** メール署名設定用コンボボックス項目 */
    public static final int MailSignatureSetting_SpinnerList = 2131034114;

    /**
     * The three fields set here are blank finals rather than constants, so they are read at run
     * time and cannot be switch case labels.
     */
    static
    {
        BrowserFileConvertTargetExtensions = 2131034112;
        NewActivityTitle = 2131034115;
        NewActivityValue = 2131034116;
    }
}
