/*
 * Holds one schedule entry as a serializable bean: display text, start and end Calendars, object
 * id, primary field, sub code and an entity kind. The kind is kept as an EntityType, not as the
 * raw text, because setEntityId passes its text through getEntityType.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 予定情報を表すクラスです。
 */
public class Appointment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mDisplayText;
	private Calendar mEndDate;
	private EntityType mEntityId;
	private String mObjectId;
	private String mPrimaryField;
	private Calendar mStartDate;
	private String mSubCode;
	
	public String getDisplayText() {
		return mDisplayText;
	}

	public Calendar getEndDate() {
		return mEndDate;
	}

	public EntityType getEntityId() {
		return mEntityId;
	}

	/**
	 * Each constant's toString is compared exactly and case-sensitively, and any other text maps
	 * to UNKNOWN. For example, text matching SERVICE_APPOINTMENT's string gives
	 * SERVICE_APPOINTMENT, while a differently cased spelling gives UNKNOWN.
	 */
	public EntityType getEntityType(String strEntityType ) {
		if(EntityType.APPOINTMENT.toString().equals(strEntityType)){
			return EntityType.APPOINTMENT;
		}else if(EntityType.SERVICE_APPOINTMENT.toString().equals(strEntityType)){
			return EntityType.SERVICE_APPOINTMENT;
		}else {
			return EntityType.UNKNOWN;
		}
		
	}

	public String getObjectId() {
		return mObjectId;
	}

	public String getPrimaryField() {
		return mPrimaryField;
	}

	public Calendar getStartDate() {
		return mStartDate;
	}

	public String getSubCode() {
		return mSubCode;
	}

	public void setDisplayText(String displayText) {
		mDisplayText = displayText;
	}

	public void setEndDate(Calendar endDate) {
		mEndDate = endDate;
	}

	/**
	 * The converted kind is stored, not the given text, so getEntityId hands back an EntityType,
	 * and unmatched text comes back as UNKNOWN.
	 */
	public void setEntityId(String entityId) {
		mEntityId = getEntityType(entityId);
	}

	public void setObjectId(String objectId) {
		mObjectId = objectId;
	}

	public void setPrimaryField(String primaryField) {
		mPrimaryField = primaryField;
	}

	public void setStartDate(Calendar startDate) {
		mStartDate = startDate;
	}

	public void setSubCode(String subCode) {
		mSubCode = subCode;
	}

}
