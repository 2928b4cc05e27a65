/*
 * Lists the conversion formats, with a case-insensitive lookup that falls back to UNKNOWN.
 */
package jp.selrerex.common.data.convert;

/**
 * 変換方式
 */
public enum ConvertMethod {
    PDF, JPEG, SVGT, UNKNOWN;

    /**
     * 文字からConvertMethodを取得する.
     * 
     * @param pValue PDFなど
     * @return ConvertMethod
     */
    public static ConvertMethod getValueFromString(String pValue) {
        for (ConvertMethod method : values()) {
            // Case is ignored, so "jpeg" gives JPEG; null or unmatched text falls through to
            // UNKNOWN.
            if (method.name().equalsIgnoreCase(pValue)) {
                return method;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return super.name();
    }
}
