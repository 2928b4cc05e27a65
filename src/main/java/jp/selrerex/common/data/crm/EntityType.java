/*
 * Lists entity kinds whose toString returns the lowercase entity id, such as "serviceappointment"
 * for SERVICE_APPOINTMENT, with UNKNOWN as a catch-all.
 */
package jp.selrerex.common.data.crm;

/**
 * エンティティの種類
 */
public enum EntityType {
    // 活動
    APPOINTMENT("appointment"),

    // サービスのスケジュール
    SERVICE_APPOINTMENT("serviceappointment"),
    
    // 未知のタイプ
    UNKNOWN("unknown");

    private String mEntityId = "";

    private EntityType(String entityId) {
        mEntityId = entityId;
    }

    public String toString() {
        return mEntityId;
    }
};
