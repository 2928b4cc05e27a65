/*
 * Serializable icon record holding a resource id, pixel size, encoding name and raw bytes, all set
 * by the constructor; only the byte data can be replaced afterwards.
 */
package jp.selrerex.common.data.resource;

import java.io.Serializable;

/**
 * アイコンデータ
 */
public class ResourceEntry implements Serializable
{
    /**
     * Zero stands for a width or height that is not known.
     */
    public static final int UNDEFINED_WIDTH = 0;
    public static final int UNDEFINED_HEIGHT = 0;

    private String mRid;
    private int mHeight; 
    private int mWidth; 
    private String mEncoding; 
    private byte[] mData = null;  


    /**
     * Height comes before width here; the byte array is kept as passed, not copied.
     */
    public ResourceEntry(String rid, int height, int width, String encoding,
            byte[] data)
    {
        super();
        mRid = rid;
        mHeight = height;
        mWidth = width;
        mEncoding = encoding;
        mData = data;
    }

    public byte[] getData()
    {
        return mData;
    }

    public String getEncoding()
    {
        return mEncoding;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public String getRid()
    {
        return mRid;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public void setData(byte[] data)
    {
        mData = data;
    }
}
