/*
 * Holds one group member's user ID, name, owner and editable flags and kind (person, resource or
 * room), and can copy itself so filtered group lists get members of their own.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;

/**
 * Group member information.
 * 
 */
public class Attendee implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private boolean mOwner;
	private String mUserID;
	private String mUserName;
	private boolean mEditable;
	private AttendeeType mType = AttendeeType.PERSON;
	
	@Override
	protected Object clone() {
		// Always builds a plain Attendee, so a copy of a PersonAttendee or ResourceAttendee loses
		// its subclass.
		Attendee newMember = new Attendee();
		newMember.setOwner(mOwner);
		newMember.setUserID(mUserID);
		newMember.setUserName(mUserName);
		newMember.setEditable(mEditable);
		// Set directly because setAttendeeType takes text, not an AttendeeType.
		newMember.mType = mType;
		return newMember;
	}
	
	public String getUserID() {
		return mUserID;
	}
	
	public String getUserName() {
		return mUserName;
	}
	
	
	public boolean isEditable() {
		return mEditable;
	}
	
	public boolean isPerson() {
		return mType==AttendeeType.PERSON;
	}
	
	public boolean isResource() {
		return mType==AttendeeType.RESOURCE;
	}
	
	
	public boolean isRoom() {
		return mType==AttendeeType.ROOM;
	}

	public boolean ismOwner() {
		return mOwner;
	}
	
	/**
	 * Null or unmatched text sets the kind to PERSON.
	 */
	public void setAttendeeType(String type) {
		mType = AttendeeType.getAttendeeType(type);
	}
	
	public void setEditable(boolean editable) {
		mEditable = editable;
	}
	
	public void setOwner(boolean owner) {
		this.mOwner = owner;
	}
	
	public void setUserID(String userID) {
		mUserID = userID;
	}
	public void setUserName(String userName) {
		mUserName = userName;
	}
	
	
}
