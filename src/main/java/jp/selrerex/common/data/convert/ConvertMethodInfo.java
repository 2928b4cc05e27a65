/*
 * Describes one conversion method with its format, display names in two languages, target
 * extensions and a quality value; each field keeps its default until its setter runs.
 */
package jp.selrerex.common.data.convert;

import java.util.List;
import java.util.Locale;

import jp.selrerex.common.util.StringUtils;

public class ConvertMethodInfo {
    private ConvertMethod mMethod = null;

    private String mNameJa = null;

    private String mNameEn = null;

    private List mTargetExtensions = null;

    /**
     * Stays -1 until setQuality is called.
     */
    private int mQuality = -1;

    public ConvertMethodInfo() {

    }

    public ConvertMethod getMethod() {
        return mMethod;
    }

    public String getName() {
        // The Japanese name is used only when the default locale string is "ja" or "ja_JP" and
        // that name is non-empty; under ja_JP with an empty Japanese name the English name is
        // returned, and with both empty the result is "", never null.
        if ((Locale.getDefault().toString().equals(Locale.JAPANESE.toString()) || Locale.getDefault().toString()
                .equals(Locale.JAPAN.toString())) && !StringUtils.isEmpty(mNameJa)) {
            return mNameJa;
        } else if (!StringUtils.isEmpty(mNameEn)) {
            return mNameEn;
        } else {
            return "";
        }
    }

    public int getQuality() {
        return mQuality;
    }

    public List getTargetExtensions() {
        return mTargetExtensions;
    }

    public void setMethod(ConvertMethod method) {
        mMethod = method;
    }

    public void setNameEn(String nameEn) {
        mNameEn = nameEn;
    }

    public void setNameJa(String nameJa) {
        mNameJa = nameJa;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }

    public void setTargetExtensions(List targetExtensions) {
        mTargetExtensions = targetExtensions;
    }

}
