/*
 * Server response holding the navigation menu as an ordered list of NavigationArea objects.
 * addArea appends to the current list, and getAreaList returns that same list rather than a copy.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

public class NavigationMenu extends ServerResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // Areaリスト
    private List mAreaList = new Vector();

    public void addArea(NavigationArea area) {
        mAreaList.add(area);
    }

    public List getAreaList() {
        return mAreaList;
    }

    public void setAreaList(List areaList) {
        mAreaList = areaList;
    }
}
