/*
 * Plain holder pairing an Architecture with a download URL string; both fields start null and are
 * stored without checks.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.Architecture;

public class PdfRenderingServiceInfo {
    private Architecture mArchitecture = null;

    private String mPDFRenderingServiceAppliDownloadUrl = null;

    public Architecture getArchitecture() {
        return mArchitecture;
    }

    public String getPDFRenderingServiceAppliDownloadUrl() {
        return mPDFRenderingServiceAppliDownloadUrl;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field.
     */
    public void setArchitecture(Architecture mArchitecture) {
        this.mArchitecture = mArchitecture;
    }

    public void setPDFRenderingServiceAppliDownloadUrl(String mPDFRenderingServiceAppliDownloadUrl) {
        this.mPDFRenderingServiceAppliDownloadUrl = mPDFRenderingServiceAppliDownloadUrl;
    }

}
