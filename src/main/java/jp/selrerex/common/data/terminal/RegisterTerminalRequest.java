/*
 * Extends the usage-update request with device details for registration: app version, carrier,
 * maker, model name and OS version. The constructor takes only the credentials and mobile id, so
 * these details stay null until their setters run, and the usage type comes from the parent.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末情報登録リクエストクラス。
 */
public class RegisterTerminalRequest extends UpdateTerminalUsageRequest {

    /** アプリバージョン */
    protected String mAppliVersion;
    /** キャリア */
    protected String mCarrier;
    /** メーカー */
    protected String mMaker;
    /** 機種名 */
    protected String mModelName;
    /** OSバージョン */
    protected String mOsVersion;

    /**
     * Sets only the inherited credentials; every detail declared here starts null.
     */
    public RegisterTerminalRequest(String contractId, String userId, String password, String mobileId) {
        super(contractId, userId, password, mobileId);
    }

    public String getAppliVersion() {
        return mAppliVersion;
    }

    public void setAppliVersion(String appliVersion) {
        this.mAppliVersion = appliVersion;
    }

    public String getCarrier() {
        return mCarrier;
    }

    public void setCarrier(String carrier) {
        this.mCarrier = carrier;
    }

    public String getMaker() {
        return mMaker;
    }

    public void setMaker(String maker) {
        this.mMaker = maker;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String modelName) {
        this.mModelName = modelName;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(String osVersion) {
        this.mOsVersion = osVersion;
    }
}
