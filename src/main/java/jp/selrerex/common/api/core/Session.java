/*
 * Keeps one shared set of login session values (service code, company code, user ID, RId, session
 * path) and a flag marking that a relogin is under way. All callers reach the same eagerly built
 * object through getInstance. The constructor runs initialize, so every string reads as empty
 * rather than null until it is set.
 */
package jp.selrerex.common.api.core;

/**
 * セッション情報.
 */
public class Session {

    /**
     * Created when the class loads; the private constructor prevents any second instance.
     */
    private static Session instance = new Session();

    // サービスコード
    private String mServiceCode;
    // 企業コード
    private String mCompanyCode;
    // ユーザID
    private String mUserId;
    // RId
    private String mRId;

    // セッションパス
    private String mSessionPath;

    // 再ログイン処理中フラグ
    private boolean mReloginProcessing;

    public static Session getInstance() {
        return instance;
    }

    private Session() {
        initialize();
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public String getRId() {
        return mRId;
    }

    public String getServiceCode() {
        return mServiceCode;
    }

    public String getSessionPath() {
        return mSessionPath;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Empties every string and clears the relogin flag. The setters accept null, so a getter can
     * still return null after a later set.
     */
    public void initialize() {
        mServiceCode = "";
        mCompanyCode = "";
        mUserId = "";
        mRId = "";
        mSessionPath = "";
        mReloginProcessing = false;
    }

    public boolean isReloginProcessing() {
        return mReloginProcessing;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public void setRId(String id) {
        mRId = id;
    }

    public void setReloginProcessing(boolean relogin) {
        mReloginProcessing = relogin;
    }

    public void setServiceCode(String serviceCode) {
        mServiceCode = serviceCode;
    }

    public void setSessionPath(String sessionPath) {
        mSessionPath = sessionPath;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
