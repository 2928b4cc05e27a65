package jp.selrerex.common.data.crm;

/**
 * ワークスペースのViewの種類
 * 
 */
public enum ViewType {
    // リスト表示
    LIST("list"),

    // フォーム表示
    FORM("form"),

    // カレンダー表示
    CALENDAR("calendar"),

    // 待ち行列表示
    QUEUE("queue"),

    // ナレッジ表示
    KBARTICLE("kbarticle"),

    // レポート表示
    REPORT("report"),

    // ニュース表示
    NEWS("news"),

    // ナレッジ管理
    MANAGEKB("managekb"),

    // ジョブのスケジュール表示
    JOBSCHEDULE("jobschedule"),

    // 未定義
    UNKNOWN("unknown");

    // 文字列
    private String mLabel = "";

    private ViewType(String name) {
        mLabel = name;
    }

    /**
     * Returns the lower-case label, e.g. "kbarticle"; ViewDefinition matches server text against
     * this, not the constant name.
     */
    public String toString() {
        return mLabel;
    }
}
