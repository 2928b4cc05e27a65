package jp.selrerex.common.data.card;

import java.io.Serializable;

/**
 * Class representing the group in the address book.
 * 
 * @see CardItem
 */
public class CardGroup implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Marks a group number that has not been set; a CardGroupRequest built with only a session ID
	 * starts with this value.
	 */
	public static final int UNDEFINED_GROUP_NO = -1;

	private int mGroupNo;
	private String mGroupName;
	/**
	 * Whether the group may be changed; nothing in this class enforces it.
	 */
	private boolean mEditable;

	/**
	 * Returns group name.
	 * 
	 * @return group name
	 */
	public String getGroupName() {
		return mGroupName;
	}

	/**
	 * Returns group number.
	 * 
	 * @return group number
	 */
	public int getGroupNo() {
		return mGroupNo;
	}

	/**
	 * Returns updatable or not.
	 * 
	 * @return true updatable false not
	 */
	public boolean isEditable() {
		return mEditable;
	}

	/**
	 * Sets updatable or not.
	 * 
	 * @param editable true updatable false not
	 */
	public void setEditable(boolean editable) {
		this.mEditable = editable;
	}

	/**
	 * Sets group name.
	 * 
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	/**
	 * Sets group number.
	 * 
	 * @param groupNo
	 */
	public void setGroupNo(int groupNo) {
		this.mGroupNo = groupNo;
	}
}
