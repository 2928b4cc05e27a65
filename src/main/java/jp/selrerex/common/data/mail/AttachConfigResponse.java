/*
 * Carries the attachment settings the server returns: flags for conversion, direct attachment and
 * ZIP expansion, count and size limits, and two lists. Each value is a plain field with one getter
 * and one setter. Nothing checks ranges or links one flag to another, so a caller that reads both
 * prohibitFileConvert and attachConvert must combine them itself. Every field keeps the default
 * below until its setter runs.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * 添付ファイル設定取得応答
 */
public class AttachConfigResponse extends ServerResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults: prohibitFileConvert and attachConvert both start true and attachDirect starts
     * false, and each one changes only through its own setter.
     */
    private boolean prohibitFileConvert = true;
    private boolean attachConvert = true;
    private boolean attachDirect = false;
    /**
     * Both count limits start at 10. Their setters accept any int, including zero or a negative
     * value, because nothing validates them.
     */
    private int attachListMax = 10;
    private boolean attachZipExpand = false;
    private int attachZipListMax = 10;
    /**
     * The product is 2 * 1024 * 1000 = 2,048,000, which is not 2 * 1024 * 1024 = 2,097,152.
     */
    private int attachZipSizeMax = 2 * 1024 * 1000; // ZIP解凍時の最大サイズ
    /**
     * Both lists start null, so their getters return null rather than an empty list until a setter
     * runs. The raw List type leaves the element type unspecified.
     */
    private List availableFileConvertMethods = null;
    private List pdfRenderingServiceAppliSupportedArchitectures = null; // サーバーがサポートしているアーキテクチャのリスト。

    /**
     * 送信添付ファイルの件数の上限
     * 
     * @return 送信添付ファイルの件数の上限
     */
    public int getAttachListMax()
    {
        return attachListMax;
    }

    /**
     * ZIP解凍時の添付ファイルの件数の上限
     * 
     * @return ZIP解凍時の添付ファイルの件数の上限
     */
    public int getAttachZipListMax()
    {
        return attachZipListMax;
    }

    /**
     * ZIP解凍時の最大サイズ
     * 
     * @return ZIP解凍時の最大サイズ
     */
    public int getAttachZipSizeMax()
    {
        return attachZipSizeMax;
    }

    /**
     * 使用可能なファイル変換方式の識別子
     * 
     * @return 使用可能なファイル変換方式の識別子のリスト
     */
    public List getAvailableFileConvertMethods()
    {
        // Returns the stored reference itself, so any change the caller makes to the list shows
        // through this object.
        return availableFileConvertMethods;
    }

    /**
     * PDFレンダリングサービスアプリがサポートしているアーキテクチャのリスト。
     * @return アーキテクチャのリスト
     */
    public List getPDFRenderingServiceAppliSupportedArchitectures()
    {
        return pdfRenderingServiceAppliSupportedArchitectures;
    }

    /**
     * 送信添付ファイルの変換利用可否
     * 
     * @return 送信添付ファイルの変換利用可否 (true:可, false:否)
     */
    public boolean isAttachConvert()
    {
        return attachConvert;
    }

    /**
     * 直接添付ファイルの変換利用可否
     * 
     * @return 直接添付ファイルの変換利用可否 (true:可, false:否)
     */
    public boolean isAttachDirect()
    {
        return attachDirect;
    }

    /**
     * サーバのZIP展開設定
     * 
     * @return サーバのZIP展開設定 (true:可, false:否)
     */
    public boolean isAttachZipExpand()
    {
        return attachZipExpand;
    }

    /**
     * ファイル変換禁止の指定
     * 
     * @return ファイル変換禁止の指定 (true:禁止, false:許可)
     */
    public boolean isProhibitFileConvert()
    {
        return prohibitFileConvert;
    }

    /**
     * 送信添付ファイルの変換利用可否の設定
     * 
     * @param attachConvert
     *            (true:可, false:否)
     */
    public void setAttachConvert(boolean attachConvert)
    {
        this.attachConvert = attachConvert;
    }

    /**
     * 直接添付ファイルの変換利用可否の設定
     * 
     * @param attachDirect
     *            (true:可, false:否)
     */
    public void setAttachDirect(boolean attachDirect)
    {
        this.attachDirect = attachDirect;
    }

    /**
     * 添付ファイルの件数の上限の設定
     * 
     * @param attachListMax
     */
    public void setAttachListMax(int attachListMax)
    {
        this.attachListMax = attachListMax;
    }

    /**
     * サーバのZIP展開設定の設定
     * 
     * @param attachZipExpand
     *            (true:可, false:否)
     */
    public void setAttachZipExpand(boolean attachZipExpand)
    {
        this.attachZipExpand = attachZipExpand;
    }

    /**
     * ZIP解凍時の添付ファイルの件数の上限
     * 
     * @param attachZipListMax
     */
    public void setAttachZipListMax(int attachZipListMax)
    {
        this.attachZipListMax = attachZipListMax;
    }

    /**
     * ZIP解凍時の最大サイズの設定
     * 
     * @param attachZipSizeMax
     */
    public void setAttachZipSizeMax(int attachZipSizeMax)
    {
        this.attachZipSizeMax = attachZipSizeMax;
    }

    /**
     * 使用可能なファイル変換方式の識別子を設定
     * 
     * @param availableFileConvertMethods
     */
    public void setAvailableFileConvertMethods(List availableFileConvertMethods)
    {
        // Stores the caller's list without copying it. Passing null restores the unset state.
        this.availableFileConvertMethods = availableFileConvertMethods;
    }
    
    /**
     * PDFレンダリングサービスアプリがサポートしているアーキテクチャのリストを設定
     * 
     * @param pdfRenderingServiceAppliSupportedArchitectures
     *  PDFレンダリングサービスアプリがサポートしているアーキテクチャのリスト
     */
    public void setPDFRenderingServiceAppliSupportedArchitectures(List pdfRenderingServiceAppliSupportedArchitectures)
    {
        this.pdfRenderingServiceAppliSupportedArchitectures = pdfRenderingServiceAppliSupportedArchitectures;
    }

    /**
     * ファイル変換禁止の設定
     * 
     * @param prohibitFileConvert
     *            ファイル変換禁止の指定 (true:禁止, false:許可)
     */
    public void setProhibitFileConvert(boolean prohibitFileConvert)
    {
        this.prohibitFileConvert = prohibitFileConvert;
    }
}
