/*
 * Holds dimension resource IDs as int fields, covering paddings, margins, font sizes, image sizes
 * and calendar, tab and toolbar measures. Most are set at declaration, so they are compile-time
 * constants inlined into callers. Twelve are blank finals that the static block fills in
 * alphabetical order of name, and these are read at run time. No two fields share a value, so any
 * added or changed ID must avoid every number already present.
 */
package jp.selrerex.android.resources;

/** 寸法リソースのID */
public final class DimenIds
{
    /** 右ペインの左余白 */
    public static final int RightPane_LeftPadding;
    /** 右ペインの右余白 */
    public static final int RightPane_RightPadding;
    /** 標準の余白 */
    public static final int StdPadding;
    /** リスト行の最小の高さ */
    public static final int ListRow_MinHeight = 2131230740;
    /** ツールバーの高さ */
    public static final int ToolBarHeight;
    /** ツールバー項目のサイズ */
    public static final int ToolBarItemSize = 2131230758;
    /** 標準のマージン */
    public static final int StdMargin = 2131230753;
    /** アクティビティのパディング */
    public static final int ActivityPadding;
    /** アクティビティのヘッダのパディング */
    public static final int ActivityHeaderPadding;

    /** ツールバーボタンの幅 */
    public static final int Toolbar_BtnWidth = 2131230760;
    /** ツールバーボタンの高さ */
    public static final int Toolbar_BtnHeight = 2131230759;
    /** 標準の画像ボタンのサイズ */
    public static final int Default_ImageButon_Size = 2131230735;
    /** 検索ボックスに表示する画像のサイズ */
    public static final int Search_ImageSize = 2131230748;

    /** アラートの画像サイズ */
    public static final int AlertContent_ImageSize = 2131230723;

    /** TimeBoxの年幅 */
    public static final int TimeBox_YearWidth = 2131230756;
    /** TimeBoxの幅 */
    public static final int TimeBox_Width = 2131230755;

    /** 大きいフォント */
    public static final int LargeFont;
    /** 標準フォント */
    public static final int MediumFont;
    /** 小さいフォント */
    public static final int SmallFont;

    /** リストの画像サイズ */
    public static final int List_ImageSize = 2131230741;
    /** ツリーコンテナの左マージン */
    public static final int TreeContainer_MarginLeft = 2131230761;
    /** ツリービューの画像サイズ */
    public static final int TreeView_ImageSize = 2131230762;

    /** カード詳細の画像サイズ */
    public static final int CardDetail_ImageSize = 2131230731;
    /** メール詳細の画像サイズ */
    public static final int MailDetail_ImageSize = 2131230742;
    /** カレンダーのセルの文字サイズ */
    public static final int Calendar_CellFontSize = 2131230724;
    /** 詳細リストの画像サイズ */
    public static final int DetailList_ImageSize = 2131230738;

    /** パスロジック認証の乱数表の余白 */
    public static final int PasslogicRandNumTable_ImagePadding;

    /** 詳細リストのヘッダ・フッタの縦余白 */
    public static final int DetailList_HF_VerticalPadding;

    /** 月カレンダーのセルの高さ: 縦向き */
    public static final int Calendar_MonthCellHeight_Port = 2131230727;
    /** 月カレンダーのセルの高さ: 横向き */
    public static final int Calendar_MonthCellHeight_Land = 2131230726;
    /** 週カレンダーのセルの幅 */
    public static final int Calendar_WeekCellWidth = 2131230730;
    /** 週カレンダーのセルの高さ */
    public static final int Calendar_WeekCellHeight = 2131230729;
    /** カレンダーのリストの高さ */
    public static final int Calendar_ListHeight = 2131230725;
    /** カレンダーの上部見出しの高さ */
    public static final int Calendar_TitleHeight = 2131230728;

    /** アクションシートのパディング */
    public static final int ActionSheet_Padding = 2131230720;

    /** CRMエンティティ画面のタブの最大幅 */
    public static final int Crm_EntityForm_MaxTabWidth = 2131230732;
    /** CRMエンティティ画面のタブの最小高さ */
    public static final int Crm_EntityForm_TabMinHeight = 2131230733;

    /** CRMエンティティのリストビューの行の高さ */
    public static final int Crm_EntityList_RowHeight;

    /** タブの高さ */
    public static final int tab_height = 2131230771;

    /** タブのインジケータの高さ */
    public static final int tab_indicator_height = 2131230772;

    /** タブのインジケータの幅 */
    public static final int tab_indicator_width = 2131230773;

    /** タブのパディング */
    public static final int tab_padding = 2131230774;

    /** タブの区切りのパディング */
    public static final int tab_divider_padding = 2131230770;
    /**
     * Declared with its value, so it is a constant variable copied into callers at compile time;
     * changing it reaches other classes only when they are recompiled.
     */
    public static final int activity_horizontal_margin = 2131230763;
    /**
     * Follows the horizontal margin at 2131230763; the next IDs in use after this one are the tab
     * values starting at 2131230770.
     */
    public static final int activity_vertical_margin = 2131230764;

    /**
     * Runs once at class initialization. The assignments ascend by value as well as by name, from
     * 2131230721 to 2131230757, interleaving with the declared values.
     */
    static
    {
        // 2131230721 and 2131230722 sit directly after ActionSheet_Padding (2131230720) and before
        // AlertContent_ImageSize (2131230723).
        ActivityHeaderPadding = 2131230721;
        ActivityPadding = 2131230722;
        // Lies between Crm_EntityForm_TabMinHeight (2131230733) and Default_ImageButon_Size
        // (2131230735).
        Crm_EntityList_RowHeight = 2131230734;
        DetailList_HF_VerticalPadding = 2131230737;
        // The three font sizes are not consecutive: 2131230739, 2131230744 and 2131230752 each
        // fall between other declared IDs.
        LargeFont = 2131230739;
        MediumFont = 2131230744;
        PasslogicRandNumTable_ImagePadding = 2131230745;
        // The left and right paddings take adjacent values, 2131230746 and 2131230747.
        RightPane_LeftPadding = 2131230746;
        RightPane_RightPadding = 2131230747;
        SmallFont = 2131230752;
        StdPadding = 2131230754;
        // Last assignment; ToolBarHeight is read at run time while the neighbouring
        // ToolBarItemSize (2131230758) is inlined at compile time.
        ToolBarHeight = 2131230757;
    }
}
