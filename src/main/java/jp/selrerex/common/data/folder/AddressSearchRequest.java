package jp.selrerex.common.data.folder;

/**
 * 住所情報検索リクエスト。
 * 
 * 
 */
public class AddressSearchRequest extends FolderDetailRequest {

    /** パラメータキー 検索キーワード */
    public final static String KEYWORD_KEY = "keyword";
    /** パラメータキー 検索対象項目 */
    public final static String TARGET_KEY = "target";

    /** 検索キーワード */
    private String keyword;
    /** 検索対象項目 */
    private String target;

    /**
     * コンストラクタ。検索対象項目は"any"で初期化する。
     * 
     * @param providerNo プロバイダ番号。
     * @param folderID フォルダID。
     */
    public AddressSearchRequest(String serverURI, int providerNo, String folderID) {
        // Offset and count stay -1 from the parent constructor, and the keyword stays null until
        // setKeyword is called.
        super(serverURI, providerNo, folderID);
        // setTarget accepts any string, including null, with no check against known targets.
        target = "any";
    }

    /**
     * 検索キーワードを取得する。
     * 
     * @return 検索キーワード。
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * 検索対象項目を取得する。
     * 
     * @return 検索対象項目。
     */
    public String getTarget() {
        return this.target;
    }

    /**
     * 検索キーワードをセットする。
     * 
     * @param keyword 検索キーワード。
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 検索対象項目をセットする。
     * 
     * @param target 検索対象項目。
     */
    public void setTarget(String target) {
        this.target = target;
    }

}
