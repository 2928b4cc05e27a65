/*
 * Holds the icon ids and the requested size that ResourceServiceImpl.getResource turns into one
 * icon parameter per id.
 */
package jp.selrerex.common.data.resource;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerRequest;

/**
 * アイコンリスト要求
 */
public class IconListRequest extends ServerRequest
{
    /** 資源取得指定用 **/
    public static final String RESOURCE_KEY = "icon";

    /**
     * Starts as an empty list, so an unset request sends no icon ids. Each element is cast to
     * String when it is sent.
     */
    private List mIconList = new Vector();        //アイコン情報
    /**
     * Zero or any negative value makes getResource fall back to 200.
     */
    private int mIconSize = 0; // アイコンサイズ


    public IconListRequest(String method)
    {
        super(method);
    }

    public List getIconList()
    {
        return mIconList;
    }

    public int getIconSize()
    {
        return mIconSize;
    }

    public void setIconList(List iconList)
    {
        mIconList = iconList;
    }

    public void setIconSize(int iconSize)
    {
        mIconSize = iconSize;
    }
}
