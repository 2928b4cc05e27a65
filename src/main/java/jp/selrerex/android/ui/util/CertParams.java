/*
 * Holds the certificate-related connect options (network roaming, certificate use, certificate
 * common name) as strings and turns the ones that were set into URL query parameters. Each value
 * stays null until its setter is called.
 */
package jp.selrerex.android.ui.util;

/**
 * Helper class for encapsulating certificate params.
 */
class CertParams {

    final AnyConnectIntents anyConnectIntents;
    private String mIsNetRoam;
    private String mIsUseCert;
    private String mCertCommonName;

    CertParams(AnyConnectIntents anyConnectIntents) {
        this.anyConnectIntents = anyConnectIntents;
        mIsNetRoam = null;
        mIsUseCert = null;
        mCertCommonName = null;
    }

    public String getCertCommonName() {
        return mCertCommonName;
    }

    /**
     * Joins only the non-null values, in the fixed order netroam, usecert, certcommonname, each
     * URL-encoded and separated by '&'; with nothing set it returns an empty string. Example:
     * setNetRoam(true) and setCertCommonName("a b") give "netroam=true&certcommonname=a+b".
     */
    public String getParameterStr() {

        StringBuffer buffer = new StringBuffer();

        if (mIsNetRoam != null) {
            buffer.append("netroam=");
            buffer.append(AnyConnectIntents.getUrlEncode(mIsNetRoam));
        }

        if (mIsUseCert != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("usecert=");
            buffer.append(AnyConnectIntents.getUrlEncode(mIsUseCert));
        }

        if (mCertCommonName != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("certcommonname=");
            buffer.append(AnyConnectIntents.getUrlEncode(mCertCommonName));
        }

        return buffer.toString();
    }

    /**
     * Returns false while unset, since parseBoolean(null) is false.
     */
    public boolean isNetRoam() {

        return Boolean.parseBoolean(mIsNetRoam);
    }


    public boolean isUseCert() {

        return Boolean.parseBoolean(mIsUseCert);
    }


    public void setCertCommonName(String name) {
        mCertCommonName = name;
    }

    public void setNetRoam(boolean value) {

        mIsNetRoam = (value == true ? "true" : "false");
    }


    public void setUseCert(boolean value) {

        mIsUseCert = (value == true ? "true" : "false");
    }
}
