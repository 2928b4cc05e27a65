/*
 * Holds a group's ID, name and member list of Attendee objects, finds a member by user ID, and
 * makes the shallow copies that ScheduleGroupUtils fills with filtered members.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

public class ScheduleGroup implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String mGroupID;
	private String mName;
	
	List mGroupMember = new Vector();	
	
	@Override
	protected Object clone() {
		ScheduleGroup newgroup = new ScheduleGroup();
		newgroup.setGroupID(mGroupID);
		newgroup.setName(mName);
		// The copy shares this member list; filterGroupList then swaps in a new one, so the
		// original's members stay untouched.
		newgroup.setGroupMember(mGroupMember);
		return newgroup;
	}
	
	public String getGroupID() {
		return mGroupID;
	}
	
	public List getGroupMember() {
		return mGroupMember;
	}
	

	public Attendee getMemberFromId(String userID){
		if(!StringUtils.isEmpty(userID)) {
			for (Object object : mGroupMember) {
				Attendee member = (Attendee)object;
				// Returns the first member with an equal user ID, or null when none matches.
				if(userID.equals(member.getUserID())) {
					return member;
				}
			}
			return null;
		}

		return null;
	}

	public String getName() {
		return mName;
	}

	public void setGroupID(String groupID) {
		mGroupID = groupID;
	}
	
	public void setGroupMember(List groupMember) {
		mGroupMember = groupMember;
	}
	
	public void setName(String name) {
		mName = name;
	}
}
