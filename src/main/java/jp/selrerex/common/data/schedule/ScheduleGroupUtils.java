/*
 * Static helpers over lists of ScheduleGroup objects: find a group by ID, fetch its members, find
 * one member by user ID, pick the owner, and split groups by attendee kind. Splitting runs each
 * group through an AttendeeFilter and returns copied groups of copied members, dropping groups
 * left empty, so changing the result leaves the input alone.
 */
package jp.selrerex.common.data.schedule;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.util.StringUtils;

public class ScheduleGroupUtils {
	public static Attendee getGroupMember(List groupList, String groupId, String userID) {
		if(groupList==null) {
			return null;
		}

		if(groupId==null || StringUtils.isEmpty(userID)) {
			return null;
		} 
		
		// Passing false fetches every member of the group, not only editable ones.
		List editableMemberList = getScheduleGroupMemberList(groupList, groupId, false);
		if(editableMemberList==null||editableMemberList.size()==0) {
			return null;
		}
		for (Object object : editableMemberList) {
			Attendee user = (Attendee)object;
			if(userID.equals(user.getUserID())) {
				return user;
			}
		}
		return null;
	}

	public static Attendee getGroupMember(ScheduleGroup group, String userID) {
		if(group==null || StringUtils.isEmpty(userID)) {
			return null;
		} 
		
		List groupMemberList = group.getGroupMember();
		if(groupMemberList==null||groupMemberList.size()==0) {
			return null;
		}
		
		for (Object object : groupMemberList) {
			Attendee user = (Attendee)object;
			if(userID.equals(user.getUserID())) {
				return user;
			}
		}
		return null;
	}
	private static List filterGroupList(List groupList, AttendeeFilter filter) {
		List result = new ArrayList();
		for (Object object : groupList) {
			ScheduleGroup group = (ScheduleGroup)object;
			List members = filterMemberList(group, filter);
			if(!members.isEmpty()) {
				// Example: a group of two persons and one room gives, for getResourceGroupList, a
				// copy holding one room copy; a group of persons only is left out.
				ScheduleGroup newgroup = (ScheduleGroup)group.clone();
				newgroup.setGroupMember(members);
				result.add(newgroup);
			}
		}
		return result;
	}
	
	private static List filterMemberList(ScheduleGroup group, AttendeeFilter filter) {
		List groupMember = new ArrayList();
		for (Object object : group.getGroupMember()) {
			Attendee member = (Attendee) object;
			if(filter.accept(member)) {
				// Each accepted member is cloned, so the result shares no Attendee with the input.
				groupMember.add(member.clone());
			}
		}
		return groupMember;
	}
	public static String getOwnerUserId(List grouplist) {
		String userId = null;
		for (Object object : grouplist) {
			ScheduleGroup group = (ScheduleGroup)object;
			String groupId = group.getGroupID();
			if(StringUtils.isEmpty(groupId)) {
				// The first group with an empty ID is taken as the owner's, and it must hold at
				// least one member or get(0) throws; with no such group the result is null.
				Attendee member = (Attendee)group.getGroupMember().get(0);
				return member.getUserID();
			}
		}
		return userId;
	}
	
	public static List getResourceGroupList(List groupList) {
		return filterGroupList(groupList, new NonPersonAttendeeFilter());
	}

	public static ScheduleGroup getScheduleGroupFromId(List scheduleGroupList, String groupId){
		if(scheduleGroupList==null || scheduleGroupList.size()==0) {
			return null;
		}
		
		if(groupId!=null) {
			for (Object object : scheduleGroupList) {
				ScheduleGroup scheduleGroup = (ScheduleGroup)object;
				if(scheduleGroup.getGroupID().equals(groupId)) {
					return scheduleGroup;
				}
			}
		} 
		
		return null;
	}

	public static List getScheduleGroupMemberList(List groupList, String groupId,boolean isEditalbleOnly) {
		ScheduleGroup group = getScheduleGroupFromId(groupList, groupId);
		if(group==null) {
			return null;
		}

		// With false the group's own list comes back, not a copy; with true a new list of the same
		// Attendee objects is built.
		if(!isEditalbleOnly) {
			return group.getGroupMember();
		}

		List editableMemberList = new ArrayList();
		for (int index = 0; index < group.getGroupMember().size(); index++) {
			Attendee member = (Attendee)group.getGroupMember().get(index);
			if(member.isEditable()) {
				editableMemberList.add(member);
			}
		}
		return editableMemberList;
	
	}

	public static List getUserGroupList(List groupList) {
		return filterGroupList(groupList, new PersonAttendeeFilter());
	}
}
