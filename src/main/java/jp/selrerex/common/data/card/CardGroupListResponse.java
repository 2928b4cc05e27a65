package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * Class representing the response data of the address book group.
 * 
 */
public class CardGroupListResponse extends ServerResponse implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Filled only when the response code is 200 and a groups element is present; otherwise it
	 * stays null.
	 */
	private List mGroupList;

	/**
	 * Returns group list.
	 * 
	 * @return group list
	 */
	public List getGroupList() {
		return mGroupList;
	}

	/**
	 * Set group list.
	 * 
	 * @param groupList
	 */
	public void setGroupList(List groupList) {
		this.mGroupList = groupList;
	}
}
