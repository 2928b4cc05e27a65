/*
 * Holds the parameters of a schedule request, and the string constants are the parameter names
 * that ScheduleServiceImpl uses when it writes these fields to the HTTP request. The constructor
 * sets the provider number, folder, base date and recurrence type. The user ID, group ID and start
 * value stay null until their setters are called.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;

/**
 * スケジューラの情報取得リクエストデータです。
 */
public class ScheduleRequest extends ServerRequest {
	/**
	 * Request parameter keys. REGISTRATIONTYPE is also read as an attribute name on the groups
	 * element of a group-list reply.
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MENU_ID_KEY = "menuID";
	public static final String BASE = "base";
	public static final String START = "start";
	public static final String TYPE = "type";
	public static final String USER_ID = "userID";
	public static final String GROUP_ID = "groupID";
	public static final String REGISTRATIONTYPE = "calendarRegistrationType";
	public static final String RESOURCE_ID = "resourceID";
	public static final String ROOM_ID = "roomID";
	public static final String START_FIRST = "first";
	public static final String START_MIDDLE = "middle";

	/**
	 * Sent as userID only when it is not empty according to StringUtils.isEmpty.
	 */
	private String mUserID;
	/**
	 * When this is null, it is sent as an empty groupID value.
	 */
	private String mGroupID;
	/**
	 * Defaults to the string form of the calendar folder type, so a menu ID is sent even if
	 * setMenuId is never called.
	 */
	private String mMenuId = FolderType.CALENDAR.toString();
	private int mProviderNo;
	private String mFolderId;
	private Calendar mBase;
	/**
	 * Sent as the start parameter only when it is not null.
	 */
	private String mStart;
	/**
	 * The service calls toString on this without a null check, so it must be set before the
	 * request is sent.
	 */
	private RecurrenceFrequency mType;


	public ScheduleRequest(String sessionId, int providerNo, String folderId,
			Calendar base, RecurrenceFrequency type) {
		super(sessionId);

		mProviderNo = providerNo;
		mFolderId = folderId;
		mBase = base;
		mType = type;
	}

	public Calendar getBase() {
		return mBase;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getGroupID() {
		return mGroupID;
	}

	public String getMenuId() {
		return mMenuId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getStart() {
		return mStart;
	}

	public RecurrenceFrequency getType() {
		return mType;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setBase(Calendar base) {
		mBase = base;
	}

	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	public void setGroupID(String groupID) {
		mGroupID = groupID;
	}

	public void setMenuId(String menuId) {
		mMenuId = menuId;
	}

	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	public void setStart(String start) {
		mStart = start;
	}

	public void setType(RecurrenceFrequency type) {
		mType = type;
	}

	public void setUserID(String userID) {
		mUserID = userID;
	}

}
