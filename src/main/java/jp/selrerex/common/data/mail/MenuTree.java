/*
 * Holds the server's menu tree and its list of available functions; getMenus wraps the stored
 * list, while getAvailableFunctions returns the stored list itself.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

public class MenuTree
    extends ServerResponse
    implements Serializable {

    private static final long serialVersionUID = 1L;

    // サーバ側が提供可能なコマンドの一覧
    private List mAvailableFunctions;

    // メニューツリーを表す
    private List mMenus;

    public List getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public List getMenus() {
        // Callers must handle null, because a missing list and an empty list both read back as
        // null. Otherwise the result is a read-only view that reflects later changes to the stored
        // list.
        return (mMenus == null ||
                mMenus.size() == 0) ? null : Collections.unmodifiableList(mMenus);
    }

    public void setAvailableFunctions(List availableFunctions) {
        mAvailableFunctions = availableFunctions;
    }

    public void setMenus(List menus) {
        mMenus = menus;
    }

}// End of File
