package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

public class ScheduleGroupList extends ServerResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	List mGroup = new Vector();
	
	List mTypeList = new ArrayList();
	
	/**
	 * Unknown or null names become BYDELEGATE, so each call adds exactly one entry. Duplicates are
	 * kept.
	 */
	public void addCalendarRegistrationType(String s) {
		mTypeList.add(RegistrationType.getRegistrationType(s));
	}

	/**
	 * Return group information which included
	 * group ID, group name and group member list.
	 * 
	 * @return group information.
	 */
	public List getGroup() {
		return mGroup;
	}

	public List getCalendarRegistrationTypeList() {
		return mTypeList;
	}
	
	/**
	 * Replaces the list reference without copying it.
	 */
	public void setGroup(List groupList) {
		mGroup = groupList;
	}
}
