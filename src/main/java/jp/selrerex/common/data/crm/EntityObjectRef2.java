package jp.selrerex.common.data.crm;

/**
 * エンティティの参照クラス.
 */
public class EntityObjectRef2 extends ProviderRequest {
    // エンティティの種類
    private String mEntityId;

    // オブジェクトのID
    private String mObjectId;

    // テンプレートID
    private String mTemplateId;

    // エンティティのID
    public static final String ENTITY_ID_KEY = "entityid";

    // オブジェクトのID
    public static final String OBJECT_ID_KEY = "objectid";

    // テンプレートのID
    public static final String TEMPLETE_ID_KEY = "templateid";

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param entityId エンティティのID
     */
    public EntityObjectRef2(String module, int operation, String entityId) {
        // Object and template ids default to empty strings rather than null, so their getters do
        // not return null for objects built here.
        this(module, operation, entityId, "", "");
    }

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param entityId エンティティのID
     * @param objectId オブジェクトのID
     * @param templateId テンプレートのID
     */
    public EntityObjectRef2(String module, int operation, String entityId, String objectId, String templateId) {
        // Module and operation go to ProviderRequest; the three ids are stored as given, with no
        // null or empty check.
        super(module, operation);
        mEntityId = entityId;
        mObjectId = objectId;
        mTemplateId = templateId;
    }

    /**
     * エンティティのIDを取得
     * 
     * @return エンティティのID
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     * オブジェクトのIDを取得
     * 
     * @return オブジェクトのID
     */
    public String getObjectId() {
        return mObjectId;
    }

    /**
     * テンプレートIDを取得
     * 
     * @return テンプレートID
     */
    public String getTemplateId() {
        return mTemplateId;
    }
}
