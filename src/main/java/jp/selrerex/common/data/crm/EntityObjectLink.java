package jp.selrerex.common.data.crm;

/**
 * エンティティとIDをキーとしたエンティティ情報を保持するクラスです。
 */
public class EntityObjectLink extends ProviderRequest {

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
	public EntityObjectLink(String moduleCode, int requestType,
			String entityId, String objectId) {
		// The module code and request type go to ProviderRequest. There are no setters, so both
		// IDs stay as constructed.
		super(moduleCode, requestType);
		mEntityId = entityId;
		mObjectId = objectId;
	}

	/**
	 * @return エンティティID
	 */
	public String getEntityId() {
		// Returns null if null was passed in. Unlike EntityObjectKey, there is no empty-string
		// substitution.
		return mEntityId;
	}

	/**
	 * @return オブジェクトID
	 */
	public String getObjectId() {
		return mObjectId;
	}
}
