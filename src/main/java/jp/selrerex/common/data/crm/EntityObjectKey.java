package jp.selrerex.common.data.crm;

/**
 * エンティティとIDをキーとしたエンティティ情報を保持するクラスです。
 */
public class EntityObjectKey extends ProviderRequest {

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
	public EntityObjectKey(String moduleCode, int requestType,
			String entityId, String objectId) {
		// The module code and request type go to ProviderRequest. Both IDs are stored as given,
		// including null.
		super(moduleCode, requestType);
		mEntityId = entityId;
		mObjectId = objectId;
	}

	/**
	 * @return エンティティID
	 */
	public String getEntityId() {
		// A null ID is read back as an empty string, so callers never get null here.
		return mEntityId == null ? "" : mEntityId;
	}

	/**
	 * @return オブジェクトID
	 */
	public String getObjectId() {
		// Same null-to-empty rule as the entity ID.
		return mObjectId == null ? "" : mObjectId;
	}

	/**
	 * @param entityId エンティティID
	 */
	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	/**
	 * @param objectId オブジェクトID
	 */
	public void setObjectId(String objectId) {
		mObjectId = objectId;
	}
}
