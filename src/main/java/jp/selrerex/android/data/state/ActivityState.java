/*
 * Serializable state bundle holding an account update request, a property list and the originating
 * service name. All three start unset and are stored and returned by reference without copying.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccountRequest;

/**
 * アクティビティ状態保持データ
 *
 */
public class ActivityState implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** アップデートリクエスト */
    private ServiceAccountRequest mUpdateRequest = null;

    /** プロパティリスト */
    private List mPropList = null;

    /** サービス名 */
    private String mOriginServiceName;

    /**
     * @return mUpdateRequest
     */
    public ServiceAccountRequest getUpdateRequest() {
        return mUpdateRequest;
    }

    /**
     * @param updateRequest
     */
    public void setUpdateRequest(ServiceAccountRequest updateRequest) {
        this.mUpdateRequest = updateRequest;
    }

    /**
     * @return propList
     */
    public List getPropList() {
        return mPropList;
    }

    /**
     * @param propList セットする propList
     */
    public void setPropList(List propList) {
        // The list is kept as given, so the caller's later changes show through, and every element
        // must be serializable for this object to serialize.
        this.mPropList = propList;
    }

    /** @return the originServiceName */
    public String getOriginServiceName() {
        return mOriginServiceName;
    }

    /** @param originServiceName セットする originServiceName */
    public void setOriginServiceName(String originServiceName) {
        this.mOriginServiceName = originServiceName;
    }

}
