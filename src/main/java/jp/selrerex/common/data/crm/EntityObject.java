/*
 * Holds one record: entity and object ids, a primary field name, and a map from attribute names to
 * string values filled through addAttrVal.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class EntityObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mEntityId;
    private String mObjectId;
    private String mPrimaryField;
    /**
     * The map is a Hashtable, so a null key or value passed to addAttrVal throws
     * NullPointerException. A repeated key replaces the earlier value.
     */
    private Map mAttrValMap = new Hashtable();

    public void addAttrVal(String key, String val) {
        mAttrValMap.put(key, val);
    }
    
    /**
     * Returns the live map, not a copy, so a caller's changes show in getAttrValue.
     */
    public Map getAttrValMap() {
        return mAttrValMap;
    }

    public String getAttrValue(String key) {
        return mAttrValMap == null ? null : (String) mAttrValMap.get(key);
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getPrimaryField() {
        return mPrimaryField;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    public void setPrimaryField(String key) {
        mPrimaryField = key;
    }
}
