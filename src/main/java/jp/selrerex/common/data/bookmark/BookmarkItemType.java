/*
 * Maps the two bookmark kinds to their wire strings; getType reads a string back and toString
 * writes it.
 */
package jp.selrerex.common.data.bookmark;

/**
 * ブックマークの種類を定義するEnum
 */
public enum BookmarkItemType {

    /**
     * ブックマークの種類
     */
    MCNBOOKMARKITEMTYPE_FOLDER("Itemtype_Folder"), MCNBOOKMARKITEMTYPE_BOOKMARK("Itemtype_Bookmark");

    // 文字列型は定義の通りでかっこで囲った文字列で定義する
    private String mTypeStr;

    // Enumのコンストラクタは自動的にprivateです
    /**
     * コンストラクタ
     * @param key 文字列型のブックマークの種類
     */
    private BookmarkItemType(String key) {
        this.mTypeStr = key;
    }

    /**
     * 文字列型のブックマークの種類を指定しEnum型のブックマークの種類を取得する
     * @param key  文字列型のブックマークの種類
     * @return Enum型のブックマークの種類
     */
    public static BookmarkItemType getType(String key) {
        // An unknown or null key matches nothing and falls back to BOOKMARK, so "Itemtype_Folder"
        // gives FOLDER while "folder" gives BOOKMARK.
        for (BookmarkItemType t : values()) {
            if (t.mTypeStr.equals(key)) {
                return t;
            }
        }
        return BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
    }

    /**
     * ブックマークの種類を文字列で取得する
     *
     * @return ブックマークの種類
     */
    @Override
    public String toString() {
        return this.mTypeStr;
    }

}
