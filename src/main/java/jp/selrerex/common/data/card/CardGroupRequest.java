/*
 * Holds a session ID plus a group number and name for address-book group calls. The number starts
 * as CardGroup.UNDEFINED_GROUP_NO (-1) unless the three-argument constructor sets it.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.data.ServerRequest;

/**
 * アドレス帳：グループリクエスト
 */
public class CardGroupRequest extends ServerRequest {

	private int mGroupNo = CardGroup.UNDEFINED_GROUP_NO;
	private String mGroupName;

	public static final String GROUP_NO_KEY = "groupNo";

	public static final String GROUP_NAME_KEY = "groupName";

	/**
	 * コンストラクタ
	 * 
	 * @param sessionID
	 */
	public CardGroupRequest(String sessionID) {
		super(sessionID);
	}

	public CardGroupRequest(String sessionID, int groupNo, String groupName) {
		super(sessionID);
		this.mGroupNo = groupNo;
		this.mGroupName = groupName;
	}

	public String getGroupName() {
		// A null name reads back as an empty string.
		return (mGroupName == null) ? "" : mGroupName;
	}

	public int getGroupNo() {
		return mGroupNo;
	}
}
