/*
 * Requests the menu tree of one provider. The provider is fixed at construction, and the recursion
 * flag, nesting level and optional root folder ID are set afterward through setters.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ServerRequest;

public class MenuTreeRequest
    extends ServerRequest {

    public static final String IS_RECURSIVE_KEY = "isRecursive";
    public static final String NEST_LEVEL_KEY = "nestLevel";
    public static final String PROVIDERNO_KEY = "providerNo";
    public static final String SEARCH_ROOT_KEY = "searchRoot";

    // 基本メニュー階層取得
    private Boolean mIsRecursive = true;

    // メニュー階層
    private int mNestLevel = 0;

    // Provider No
    private int mProviderNo;

    // 基準ルートフォルダID
    private String mSearchRoot;

    // リクエスト所属アクション
    public MenuTreeRequest(String action, int providerNo) {
        super(action);
        mProviderNo = providerNo;
    }

    public int getNestLevel() {
        // Returns 0 until setNestLevel is called.
        return mNestLevel;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public String getSearchRoot() {
        // Returns null until setSearchRoot is called.
        return mSearchRoot;
    }

    /**
     * 対象基準ルートフォルダID以下の全メニュー階層取得
     *
     * @return true: 全メニュー階層取得対象
     */
    public Boolean isRecursive() {
        // The field is a boxed Boolean that starts at true. setIsRecursive accepts null, in which
        // case this returns null and unboxing the result would throw.
        return mIsRecursive;
    }

    public void setIsRecursive(Boolean isRecursive) {
        mIsRecursive = isRecursive;
    }

    public void setNestLevel(int nestLevel) {
        mNestLevel = nestLevel;
    }

    public void setSearchRoot(String searchRoot) {
        mSearchRoot = searchRoot;
    }

}// End of File
