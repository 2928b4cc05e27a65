package jp.selrerex.common.data.crm;

/**
 * エンティティ更新リクエストのクラス.
 */
public class EntityUpdateRequest extends ProviderRequest {
    // オブジェクトのID
    private String mObjectId;

    // 更新XML
    private String mUpdateXml;

    // オブジェクトのID
    public static final String OBJECT_ID_KEY = "objectid";

    // 更新XML
    public static final String UPDATE_XML_KEY = "paramxml";

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param objectId オブジェクトのID
     */
    public EntityUpdateRequest(String module, int operation, String objectId) {
        // Update XML starts empty and can be set later through either setUpdateXml.
        this(module, operation, objectId, "");
    }

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param objectId オブジェクトのID
     * @param updateXml 更新XML
     */
    public EntityUpdateRequest(String module, int operation, String objectId, String updateXml) {
        super(module, operation);
        mObjectId = objectId;
        mUpdateXml = updateXml;
    }

    /**
     * オブジェクトのIDを取得
     * 
     * @return オブジェクトID
     */
    public String getObjectId() {
        // A null object id is returned as an empty string, so this getter never returns null.
        return (mObjectId == null) ? "" : mObjectId;
    }

    /**
     * 更新XMLを取得
     * 
     * @return 更新XML
     */
    public String getUpdateXml() {
        return mUpdateXml;
    }

    /**
     * 更新XMLを設定
     * 
     * @param updateXml 更新XML
     */
    public void setUpdateXml(String updateXml) {
        mUpdateXml = updateXml;
    }

    /**
     * 更新XMLを設定
     * 
     * @param entityName エンティティの種類
     * @param formControl タブのコントロール
     */
    public void setUpdateXml(String entityName, FormTabSet formControl) {
        // Uses the same Shift_JIS declaration and DE root as AnnotationUpdate, e.g. entity
        // "contact" gives <DE entity="contact">…</DE> around the tab set's XML.
        mUpdateXml = String.format("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>",
                entityName, formControl.getUpdateXml());
    }
}
