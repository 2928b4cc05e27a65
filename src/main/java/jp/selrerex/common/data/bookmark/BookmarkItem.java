package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

/**
 * ブックマークID情報を定義する
 *
 */
public class BookmarkItem implements Serializable {

    /** 表示文字列 */
    public String displayString;

    /** ＵＲＬ文字列 */
    public String urlString;

    /** ＩＤキー */
    public int idKey;

    /** 親ＩＤキー */
    public int parentIdKey;

    /** ブックマークID種類 */
    public BookmarkItemType type;

    /** グループ情報 */
    public BookmarkGroup group;

    /** 表示順 */
    public int displayNo;

    /** 変更可否 */
    public boolean editable;

    /** 階層の深さ
     *
     * BookmarkUtilsクラスのgetFolderListメソッドを利用する事により設定されます
     * 実際に保存される値ではなく、データより計算した応答値となります
     *
     * */
    public int depth;


    /**
     * デフォルトコンストラクタ
     */
    public BookmarkItem() {
        // Both short constructors give non-null strings, a personal editable bookmark and depth 1.
        // The full constructor stores every argument as given, nulls included.
        this.displayString = "";
        this.urlString = "";
        this.idKey = 0;
        this.parentIdKey = 0;
        this.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        this.group = BookmarkGroup.PERSONAL;
        this.displayNo = 0;
        this.editable = true;
        this.depth = 1;
    }

    /**
     * コンストラクタ
     *
     * @param displayString 表示文字列
     */
    public BookmarkItem(String displayString) {
        // A null display string is replaced by "".
        this.displayString = displayString != null ? displayString : "";
        this.urlString = "";
        this.idKey = 0;
        this.parentIdKey = 0;
        this.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        this.group = BookmarkGroup.PERSONAL;
        this.displayNo = 0;
        this.editable = true;
        this.depth = 1;
    }

    /**
     * コンストラクタ
     *
     * @param idKey ＩＤキー
     * @param parentIdKey 親ＩＤキー
     * @param type ブックマークID種類
     * @param group グループ情報
     * @param editable 変更可否
     * @param displayNo 表示順
     * @param depth 階層の深さ
     * @param displayString 表示文字列
     * @param urlString ＵＲＬ文字列
     */
    public BookmarkItem(int idKey, int parentIdKey, BookmarkItemType type, BookmarkGroup group,
            boolean editable, int displayNo, int depth, String displayString, String urlString) {
        this.displayString = displayString;
        this.urlString = urlString;
        this.idKey = idKey;
        this.parentIdKey = parentIdKey;
        this.type = type;
        this.group = group;
        this.displayNo = displayNo;
        this.editable = editable;
        this.depth = depth;
    }

    /**
     * 階層の深さを取得する
     *
     * @return 階層の深さ
     */
    public int getDepth() {
        // depth is overwritten by BookmarkUtils.getFolderList: the personal root gets -1, its
        // folders 0, and each deeper level one more.
        return depth;
    }

    /**
     * 表示順を取得する
     *
     * @return 表示順
     */
    public int getDisplayNo() {
        return displayNo;
    }

    /**
     * 表示文字列を取得する
     *
     * @return 表示文字列
     */
    public String getDisplayString() {
        return displayString;
    }

    /**
     * 変更可能の否を取得する
     *
     * @return true:可 false:否
     */
    public boolean getEditable() {
        // Items with editable false are left out of the folder list together with every folder
        // beneath them.
        return editable;
    }

    /**
     * グループ情報を取得する
     *
     * @return グループ情報
     */
    public BookmarkGroup getGroup() {
        return group;
    }

    /**
     * ＩＤキーを取得する
     *
     * @return ＩＤキー
     */
    public int getIdKey() {
        // BookmarkUtils finds the personal root as the PERSONAL item with idKey 0; hasBookmarks
        // looks for idKey 0 in any group.
        return idKey;
    }

    /**
     * 親ＩＤキーを取得する
     * @return 親ＩＤキー
     */
    public int getParentIdKey() {
        // getChildren treats -1 as the parent key of top-level items, while getFolderChildren
        // treats 0 that way.
        return parentIdKey;
    }

    /**
     * ブックマークID種類を取得する
     *
     * @return ブックマークID種類
     */
    public BookmarkItemType getType() {
        return type;
    }

    /**
     * ＵＲＬ文字列を取得する
     * @return ＵＲＬ文字列
     */
    public String getUrlString() {
        return urlString;
    }
}
