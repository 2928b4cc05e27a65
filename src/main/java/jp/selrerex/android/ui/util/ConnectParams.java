package jp.selrerex.android.ui.util;

public class ConnectParams {
    /**
     * Null means the parameter is left out; an empty string is still written, as an empty value
     * such as "prefill_username=".
     */
    private String mPrefillUserName;
    private String mPrefillPassword;
    private String mPrefillUserName2;
    private String mPrefillPassword2;
    private String mOnSuccess;
    private String mOnError;

    /**
     * Appends each non-null field URL-encoded in fixed order: prefill_username, prefill_password,
     * prefill_secondary_username, prefill_secondary_password, onsuccess, onerror. Example: user
     * name "user1" and onError "x&y" give "prefill_username=user1&onerror=x%26y". With no field
     * set the result is empty, and the connect methods then end their URL with '&'.
     */
    public String getParameterStr() {
        StringBuffer buffer = new StringBuffer();
        if (mPrefillUserName != null) {
            buffer.append("prefill_username=");
            buffer.append(AnyConnectIntents.getUrlEncode(mPrefillUserName));
        }
        if (mPrefillPassword != null) {
            // A separator is written only when something precedes it, so the string never starts
            // with '&', whichever fields are null.
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("prefill_password=");
            buffer.append(AnyConnectIntents.getUrlEncode(mPrefillPassword));
        }
        if (mPrefillUserName2 != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("prefill_secondary_username=");
            buffer.append(AnyConnectIntents.getUrlEncode(mPrefillUserName2));
        }
        if (mPrefillPassword2 != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("prefill_secondary_password=");
            buffer.append(AnyConnectIntents.getUrlEncode(mPrefillPassword2));
        }
        if (mOnSuccess != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("onsuccess=");
            buffer.append(AnyConnectIntents.getUrlEncode(mOnSuccess));
        }
        if (mOnError != null) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append("onerror=");
            buffer.append(AnyConnectIntents.getUrlEncode(mOnError));
        }
        return buffer.toString();
    }

    public String getOnError() {
        return mOnError;
    }

    public String getOnSuccess() {
        return mOnSuccess;
    }

    public String getPrefillPassword() {
        return mPrefillPassword;
    }

    public String getPrefillSecondaryPassword() {
        return mPrefillPassword2;
    }

    public String getPrefillSecondaryUserName() {
        return mPrefillUserName2;
    }

    public String getPrefillUserName() {
        return mPrefillUserName;
    }

    public void setOnError(String onError) {
        mOnError = onError;
    }

    public void setOnSuccess(String onSuccess) {
        mOnSuccess = onSuccess;
    }

    public void setPrefillPassword(String prefillPassword) {
        mPrefillPassword = prefillPassword;
    }

    public void setPrefillSecondaryPassword(String prefillSecondaryPassword) {
        mPrefillPassword2 = prefillSecondaryPassword;
    }

    public void setPrefillSecondaryUserName(String prefillSecondaryUserName) {
        mPrefillUserName2 = prefillSecondaryUserName;
    }

    public void setPrefillUserName(String prefillUserName) {
        mPrefillUserName = prefillUserName;
    }
}
