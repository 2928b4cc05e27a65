package jp.selrerex.common.data.crm;

/**
 * A request keyed by entity and object ID. It has no setters, and the getters return null if null
 * was given.
 */
public class EntityObjectRef extends ProviderRequest {

	public static final String ENTITY_ID_KEY = "entityid";
	public static final String OBJECT_ID_KEY = "objectid";
	private String mEntityId;
	private String mObjectId;

	/**
	 * コンストラクタです。
	 * 
	 * @param moduleCode モジュールコード
	 * @param entityId エンティティID
	 * @param objectId オブジェクトID
	 */
	public EntityObjectRef(String moduleCode, int requestType,
			String entityId, String objectId) {
		super(moduleCode, requestType);
		mEntityId = entityId;
		mObjectId = objectId;
	}

	/**
	 * @return エンティティID
	 */
	public String getEntityId() {
		return mEntityId;
	}

	/**
	 * @return オブジェクトID
	 */
	public String getObjectId() {
		return mObjectId;
	}

}
