package jp.selrerex.common.data.bookmark;

/**
 * ブックマークのグループ情報を定義するEnumです
 */
public enum BookmarkGroup {

    /**
     * ブックマークIDのグループ情報
     */
    NONE("NONE"), SHARED("SHARED"), PERSONAL("PERSONAL");

    /** 文字列型は設定されている文字列で定義する */
    private String group;

    /**
     * コンストラクタ
     *
     * @param key 文字列型のグループ情報
     */
    private BookmarkGroup(String key) {
        this.group = key;
    }

    /**
     * グループ情報のEnumを取得する
     *
     * @param key 文字列型のグループ情報
     * @return グループ情報のEnum (無い場合NONE)
     */
    public static BookmarkGroup getGroup(String key) {
        for (BookmarkGroup t : values()) {
            // Exact, case-sensitive match on the stored string; a null or unknown key yields NONE
            // rather than an error. BookmarkUtils treats NONE as no group filter.
            if (t.group.equals(key)) {
                return t;
            }
        }
        return BookmarkGroup.NONE;
    }

    /**
     * グループ情報の文字列型を提供する
     * @return 文字列型のグループ情報
     */
    @Override
    public String toString() {
        return this.group;
    }
}
