package jp.selrerex.common.data.resource;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * アイコンリソース応答
 */
public class IconResourceResponse extends ServerResponse implements Serializable
{
    private List mResources = new Vector();


    public List getResourceItem()
    {
        // Returns null, not an empty list, when there are no items. Otherwise it returns a
        // read-only view.
        return mResources.size() == 0 ? null : Collections.unmodifiableList(mResources);
    }

    public void setResourceItem(List resourceItemList)
    {
        // A null list is ignored. Items are appended to any already present.
        if (resourceItemList != null)
            mResources.addAll(resourceItemList);
    }

    /**
     * アイコンデータを追加します。
     *
     * @param uri
     * @param height
     * @param width
     * @param encoding
     * @param data
     */
    public void setServiceItem(String uri, int height, int width, String encoding, byte[] data)
    {
        // An empty id is rejected, so every stored ResourceEntry has a non-empty rid.
        if (StringUtils.isEmpty(uri))
            throw new IllegalArgumentException("Service uri is null or empty.");
        mResources.add(new ResourceEntry(uri, height, width, encoding, data));
    }
}
