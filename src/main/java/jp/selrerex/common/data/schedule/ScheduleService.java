package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * Every call can throw ClientException or ResponseException. getMenuTree can also throw
 * ServiceUnavailableException.
 */
public interface ScheduleService {
	
	/**
	 * Key name for a time zone value.
	 */
	public static final String TIMEZONE = "timeZone";
	/**
	 * Get menu tree for schedule function.
	 */
	public MenuTree getMenuTree(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	/**
	 * Retrieve schedule for the specified id. 
	 */
	public ScheduleResponse getSchedule(ScheduleRequest request) throws ClientException, ResponseException;
	/**
	 * Save change to the specified schedule information.
	 */
	public ScheduleResponse saveSchedule(Schedule request) throws ClientException, ResponseException;
	/**
	 * Delete the specified schedule
	 */
	public ScheduleResponse deleteSchedule(DeleteScheduleRequest request) throws ClientException, ResponseException;
	/**
	 * Retrieve schedule group list specified folder.
	 *
	 * @param request Request parameter.
	 * @return Schedule group list
	 * 
	 */
	public ScheduleGroupList getScheduleGroupList(FolderMenuRequest request) throws ClientException, ResponseException;

}
