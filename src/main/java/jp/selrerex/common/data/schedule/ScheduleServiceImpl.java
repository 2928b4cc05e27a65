/*
 * Sends schedule, menu-tree and group-list requests through one HTTP accessor and turns the XML
 * replies into response objects. Each public call clears the accessor's parameters, then sets the
 * method, action file, action name and parameters, mostly through setCommonReqParam. It runs the
 * request and throws ClientException with the HTTP status when no body comes back. Otherwise a
 * converter parses the text with the shared pull parser, copies the common result fields through
 * ResponseParser, and walks the payload only when the code is CODE_SUCCESS. The accessor and
 * parser are fields reused by every call, so the parameter set is shared state that each call
 * clears and refills.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * スケジュールに関するサービスです。
 */
public class ScheduleServiceImpl implements
		jp.selrerex.common.data.Cancellable, ScheduleService {
	/**
	 * Reused by every converter to read reply text into an XmlElement tree.
	 */
	private XmlPullParser mParser;
	/**
	 * One accessor serves every request, so each call must set all the parameters it needs after
	 * clearing.
	 */
	private HttpRequest2 mAccess;
	/**
	 * Set as the action file on every request; getMenuTree refuses to run when it is empty.
	 */
	private String mActionFile;

	@Inject
	public ScheduleServiceImpl(XmlPullParser parser, HttpRequest2 accessor,
			String actionFile) {
		mParser = parser;
		mAccess = accessor;
		mActionFile = actionFile;
	}

	/**
	 * Builds the list in a fixed order: first each folder under response/menus, with its
	 * subfolders added recursively, then each menu that has a non-empty menuID. If the code is
	 * success but the menus element is missing, it throws ResponseException.
	 */
	private MenuTree convert2MenuTree(String response) throws ResponseException {
		// XMLレスポンスを構造化オブジェクトに変換
		XmlElement objTop = XmlDocumentReader.getRoot(mParser, response);

		MenuTree menuTree = new MenuTree();
		ResponseParser.xmlObject2Respose(objTop, menuTree);

		// 無事に値が返った場合のみ、値を設定する
		if (menuTree.getCode() == ServerResponse.CODE_SUCCESS) {

			int i;

			// Menusの下のFolder
			XmlElement menuElement = objTop.getElement("response").getElement(
					"menus");

			if (menuElement == null) {
				throw new ResponseException("cannot find menus tag.");
			}

			List<FolderItem> list = new Vector<FolderItem>();
			// Children are fetched by index, and the loop ends at the first index for which
			// getElement returns null.
			for (i = 0;; i++) {
				XmlElement folder = menuElement.getElement("folder", i);
				if (folder == null)
					break;
				list.add(setFolderItem(folder));
			}

			// Menusの下のMenu
			for (i = 0;; i++) {
				XmlElement menu = menuElement.getElement("menu", i);
				if (menu == null)
					break;
				// setMenuItem returns null for a menu with an empty menuID, and such a menu is
				// left out of the list.
				if (setMenuItem(menu) != null) {
					list.add(setMenuItem(menu));
				}
			}

			menuTree.setMenus(list);

			// availableFunctionsの下のfunction
			XmlElement functionsElement = objTop.getElement("response")
					.getElement("availableFunctions");
			// availableFunctions is optional; when it is absent, setAvailableFunctions is not
			// called.
			if (functionsElement != null) {
				List<FunctionInfo> listFunc = new ArrayList<FunctionInfo>();
				for (i = 0; i < functionsElement.getElementCount("function"); i++) {
					// A FunctionInfo is added even when the name child or its text is missing, so
					// the list always has one entry per function element.
					FunctionInfo funcInfo = new FunctionInfo();
					XmlElement functions = functionsElement.getElement(
							"function", i);
					XmlElement objName = functions.getElement("name");
					if (objName != null) {
						String name = objName.getText();
						if (name != null) {
							funcInfo.setName(name);
						}
					}
					listFunc.add(funcInfo);
				}

				menuTree.setAvailableFunctions(listFunc);
			}
		}
		return menuTree;
	}

	/**
	 * Turns each schedules child of one user's calendar element into a DaySchedules. It reads the
	 * date attribute, the more flag (with false as the fallback given to StringUtils.toBoolean)
	 * and the schedule entries. A null element gives an empty list.
	 */
	private List convertToCalendar(XmlElement calendarElement) {
		List calendar = new Vector();
		if (calendarElement != null) {
			for (int i = 0;; i++) {
				XmlElement schedulesElement = calendarElement.getElement(
						"schedules", i);
				if (schedulesElement == null)
					break;

				DaySchedules daySchedules = new DaySchedules();
				daySchedules.setMore(StringUtils.toBoolean(schedulesElement
						.getAttribute("more"), false));
				daySchedules.setDate(ScheduleDates.toDate(schedulesElement
						.getAttribute("date")));
				daySchedules.setSchedulesData(convertToSchedulesData(schedulesElement));
				calendar.add(daySchedules);
			}
		}
		return calendar;
	}

	/**
	 * Parses a group-list reply and fills in groups and registration types only when the common
	 * code is CODE_SUCCESS.
	 */
	private ScheduleGroupList convertToGroupList(String response)
			throws ResponseException {
		// XMLレスポンスを構造化オブジェクトに変換
		XmlElement objTop = XmlDocumentReader.getRoot(mParser, response);

		ScheduleGroupList groupList = new ScheduleGroupList();
		ResponseParser.xmlObject2Respose(objTop, groupList);

		if (groupList.getCode() == ServerResponse.CODE_SUCCESS) {
			convertToGroups(objTop, groupList);
		}
		return groupList;
	}

	/**
	 * convert group member
	 * 
	 */
	private List convertToGroupMember(XmlElement group) {
		List groupMember = new Vector();
		XmlElement membersElement = group.getElement("members");
		if (membersElement != null) {
			for (int i = 0;; i++) {
				XmlElement memberElement = membersElement.getElement("member",
						i);
				if (memberElement == null)
					break;

				Attendee attendee = new Attendee();
				attendee.setOwner(StringUtils.toBoolean(memberElement
						.getAttribute("owner"), false));
				attendee.setUserID(memberElement.getAttribute("userID"));
				attendee.setEditable(StringUtils.toBoolean(memberElement
						.getAttribute("authedit"), true));
				attendee.setAttendeeType(memberElement
						.getAttribute("attendeeType"));
				attendee.setUserName(memberElement.getText());

				groupMember.add(attendee);
			}
		}
		return groupMember;
	}

	/**
	 * convert group
	 * 
	 */
	private void convertToGroups(XmlElement top, ScheduleGroupList groupList) {
		XmlElement groupElement = top.getElement("response").getElement(
				"groups");
		List groups = new Vector();
		if (groupElement != null) {
			String registrationTypesStr = groupElement
					.getAttribute(ScheduleRequest.REGISTRATIONTYPE);

			if (registrationTypesStr != null) {
				String[] types = registrationTypesStr.split(",");

				for (int i = 0; i < types.length; i++) {
					groupList.addCalendarRegistrationType(types[i]);
				}
			}
			// Default is BYDELEGATE
			if (groupList.getCalendarRegistrationTypeList().size() == 0) {
				groupList
						.addCalendarRegistrationType(RegistrationType.BYDELEGATE
								.toString());
			}

			for (int i = 0;; i++) {
				XmlElement element = groupElement.getElement("group", i);
				if (element == null)
					break;
				ScheduleGroup group = new ScheduleGroup();
				group.setGroupID(element.getAttribute("groupID"));
				group.setName(element.getAttribute("name"));
				group.setGroupMember(convertToGroupMember(element));

				groups.add(group);
			}
			groupList.setGroup(groups);
		} else {
			groupList.setGroup(groups);
		}
	}

	/**
	 * Parses a schedule reply. On success it reads the startdate, enddate and groupID attributes
	 * of response/calendars, then the nested layout: calendars, then calendar per userID, then
	 * schedules per date, then schedule.
	 */
	private ScheduleResponse convertToSchedule(String response)
			throws ResponseException {
		// XMLレスポンスを構造化オブジェクトに変換
		XmlElement objTop = XmlDocumentReader.getRoot(mParser, response);

		ScheduleResponse scheduleResponse = new ScheduleResponse();
		ResponseParser.xmlObject2Respose(objTop, scheduleResponse);

		if (scheduleResponse.getCode() == ServerResponse.CODE_SUCCESS) {
			XmlElement calendarsElement = objTop.getElement("response")
					.getElement("calendars");
			scheduleResponse.setStartdate(ScheduleDates
					.toDate(calendarsElement.getAttribute("startdate")));
			scheduleResponse.setEnddate(ScheduleDates
					.toDate(calendarsElement.getAttribute("enddate")));
			scheduleResponse.setGroupID(calendarsElement.getAttribute("groupID"));
			scheduleResponse.setCalendar(convertToUserCalendar(calendarsElement));
		}
		return scheduleResponse;
	}

	/**
	 * Builds one Schedule2 per schedule child. The begin, end, place, subject and memo values go
	 * through getText, so a missing child becomes "" before the date conversion. A timezone stays
	 * null when its begin or end element is missing. The participant list and the organizer are
	 * set only when their members or organizer element exists.
	 */
	private List convertToSchedulesData(XmlElement schedulesElement) {
		List schedulesData = new Vector();
		if (schedulesElement != null) {
			for (int i = 0;; i++) {
				XmlElement scheduleElement = schedulesElement.getElement("schedule", i);
				if (scheduleElement == null)
					break;

				Schedule2 data = new Schedule2();
				data.setScheduleID(scheduleElement.getAttribute("scheduleID"));
				data.setVisible(StringUtils.toBoolean(scheduleElement.getAttribute("visible"), false));
				data.setBegin(ScheduleDates.toDateTime(getText(scheduleElement, "begin")));
				data.setEnd(ScheduleDates.toDateTime(getText(scheduleElement, "end")));
				data.setPlace(getText(scheduleElement, "place"));
				data.setSubject(getText(scheduleElement, "subject"));
				data.setMemo(getText(scheduleElement, "memo"));

				XmlElement beginElement = scheduleElement.getElement("begin");
				String beginTimezone = null;
				if( beginElement != null ){
					beginTimezone = beginElement.getAttribute("timezone");
				}
				XmlElement endElement = scheduleElement.getElement("end");
				String endTimezone = null;
				if( endElement != null ){
					endTimezone = endElement.getAttribute("timezone");
				}

				data.setmBeginTimezoneId( beginTimezone );
				data.setmEndTimezoneId( endTimezone );
				
				// Participant
				XmlElement participantElement = scheduleElement.getElement("members");
				if (participantElement != null) {
					List participantList = new ArrayList();
					for (int j = 0;; j++) {
						XmlElement element = participantElement.getElement("member", j);
						if (element == null)
							break;
						ResourceAttendee attendee = new ResourceAttendee();
						attendee.setUserID(element.getAttribute("userID"));
						// authedit falls back to true here, the same as for group members.
						attendee.setEditable(StringUtils.toBoolean(element.getAttribute("authedit"), true));
						attendee.setAttendeeType(element.getAttribute("attendeeType"));
						attendee.setUserName( element.getText() );

						participantList.add( attendee );
					}
					data.setParticipantList(participantList);
				}

				// OrganizerSetting
				XmlElement organizerElement = scheduleElement.getElement("organizer");
				if (organizerElement != null) {
					PersonAttendee organizer = new PersonAttendee();
					organizer.setUserID(organizerElement.getAttribute("userID"));
					organizer.setUserName(organizerElement.getText());
					
					data.setOrganizer(organizer);
				}
				
				schedulesData.add(data);
			}
		}
		return schedulesData;
	}

	/**
	 * Wraps each calendar child in a UserCalendar that holds its userID and its day schedules. A
	 * null element gives an empty list.
	 */
	private List convertToUserCalendar(XmlElement calendarsElement) {
		List userCalendar = new Vector();
		if (calendarsElement != null) {
			for (int i = 0;; i++) {
				XmlElement calendarElement = calendarsElement
						.getElement("calendar", i);
				if (calendarElement == null)
					break;

				UserCalendar calendar = new UserCalendar();
				calendar.setUserID(calendarElement.getAttribute("userID"));
				calendar.setCalendar(convertToCalendar(calendarElement));
				userCalendar.add(calendar);
			}
		}
		return userCalendar;
	}

	/**
	 * Returns "" both when the child element is missing and when its text is null, so callers
	 * never receive null.
	 */
	private String getText(XmlElement element, String elementName) {
		XmlElement el = element.getElement(elementName);
		return el == null ? "" : el.getText() == null ? "" : el.getText();
	}

	/**
	 * Writes the parameters shared by getSchedule, deleteSchedule and saveSchedule: POST, the
	 * action file and action, session, provider number, folder, menu, formatted base date and
	 * type. The start value is added only when it is non-null, the userID only when it is
	 * non-empty, and a null groupID is sent as "".
	 */
	private void setCommonReqParam(HttpRequest2 accesser,
			ScheduleRequest request, String action) {
		accesser.setMethod("POST");
		accesser.setActionFile(mActionFile);
		accesser.setAction(action);
		accesser.setRequestParameter(ScheduleRequest.SESSIONID_KEY, request
				.getSessionId());
		accesser.setRequestParameter(ScheduleRequest.PROVIDER_NO_KEY, Integer
				.toString(request.getProviderNo()));
		accesser.setRequestParameter(ScheduleRequest.FOLDER_ID_KEY, request
				.getFolderId());
		accesser.setRequestParameter(ScheduleRequest.MENU_ID_KEY, request
				.getMenuId());
		accesser.setRequestParameter(ScheduleRequest.BASE, ScheduleDates
				.toDateString(request.getBase()));

		if (request.getStart() != null) {
			accesser.setRequestParameter(ScheduleRequest.START, request
					.getStart());
		}
		accesser.setRequestParameter(ScheduleRequest.TYPE, request.getType()
				.toString());
		if (!StringUtils.isEmpty(request.getUserID())) {
			accesser.setRequestParameter(ScheduleRequest.USER_ID, request
					.getUserID());
		}
		accesser.setRequestParameter(ScheduleRequest.GROUP_ID, request
				.getGroupID() == null ? "" : request.getGroupID());
	}

	/**
	 * Builds a FolderItem from the folderID, menuID, name and unreadcnt attributes, with -1 as the
	 * unread-count fallback given to StringUtils.toInt. Nested folder children are added
	 * recursively, to any depth.
	 */
	private FolderItem setFolderItem(XmlElement folderElement) {
		String id = folderElement.getAttribute("folderID");
		String menuId = folderElement.getAttribute("menuID");
		String name = folderElement.getAttribute("name");
		int unreadNum = StringUtils.toInt(folderElement
				.getAttribute("unreadcnt"), -1);

		FolderItem parent = new FolderItem(id, menuId, name, unreadNum, false);
		for (int i = 0;; i++) {
			XmlElement folder = folderElement.getElement("folder", i);
			if (folder == null)
				break;
			parent.addChild(setFolderItem(folder));
		}
		return parent;
	}

	/**
	 * Returns null when menuID is empty, and the caller drops that menu. Otherwise it returns a
	 * FolderItem whose children are its nested folders.
	 */
	private FolderItem setMenuItem(XmlElement menuElement) {
		String menuId = menuElement.getAttribute("menuID");
		String menuName = menuElement.getAttribute("name");

		if (!StringUtils.isEmpty(menuId)) {
			FolderItem parent = new FolderItem(menuId, menuName);
			for (int i = 0;; i++) {
				XmlElement folder = menuElement.getElement("folder", i);
				if (folder == null)
					break;
				parent.addChild(setFolderItem(folder));
			}
			return parent;
		}
		return null;
	}

	/**
	 * Takes effect only when the accessor implements Cancellable; otherwise it does nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	/**
	 * The DeleteScheduleRequest supplies the common parameters and adds scheduleID. The reply is
	 * parsed like a getSchedule reply.
	 */
	@Override
	public ScheduleResponse deleteSchedule(DeleteScheduleRequest request)
			throws ClientException, ResponseException {
		if (request == null)
			throw new NullPointerException("Request parameter is null.");

		// Clearing first keeps parameters from the previous call on this shared accessor out of
		// this request.
		mAccess.clearRequestParameter();
		setCommonReqParam(mAccess, request, "deleteSchedule");

		mAccess.setRequestParameter("scheduleID", request.getScheduleID());

		String response = mAccess.doExecute();
		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertToSchedule(response);
	}

	/**
	 * Sends only the session ID and provider number, after an empty action file and RequestChecker
	 * have been checked. The reply is parsed into a MenuTree.
	 */
	@Override
	public MenuTree getMenuTree(MenuTreeRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {

		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String providerNo = Integer.toString(request.getProviderNo());
		String sessionid = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMenuTree");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MenuTreeRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter(ScheduleRequest.PROVIDER_NO_KEY,
				providerNo);

		String response = mAccess.doExecute();

		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(
					String.format("Http Error : [%d]", statusCode));
		}

		return convert2MenuTree(response);
	}

	@Override
	public ScheduleResponse getSchedule(ScheduleRequest request)
			throws ClientException, ResponseException {
		if (request == null)
			throw new NullPointerException("Request parameter is null.");

		mAccess.clearRequestParameter();
		setCommonReqParam(mAccess, request, "getSchedule");

		String response = mAccess.doExecute();
		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertToSchedule(response);
	}

	/**
	 * Sets its own parameters instead of calling setCommonReqParam, so no base, type, user or
	 * group is sent. The timeZone value is added only when it is non-null.
	 */
	@Override
	public ScheduleGroupList getScheduleGroupList(FolderMenuRequest request)
			throws ClientException, ResponseException {
		if (request == null)
			throw new NullPointerException("Request parameter is null.");

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getScheduleGroupList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ScheduleRequest.SESSIONID_KEY, request
				.getSessionId());
		mAccess.setRequestParameter(ScheduleRequest.PROVIDER_NO_KEY, Integer
				.toString(request.getProviderNo()));
		mAccess.setRequestParameter(ScheduleRequest.MENU_ID_KEY, request
				.getMenuId());
		mAccess.setRequestParameter(ScheduleRequest.FOLDER_ID_KEY, request
				.getFolderId());
		if (request.getmTimeZone() != null) {
			mAccess.setRequestParameter("timeZone", request
					.getmTimeZone());
		}

		String response = mAccess.doExecute();
		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertToGroupList(response);
	}

	/**
	 * The Schedule supplies the common parameters and then the schedule fields. The scheduleID is
	 * added only when it is non-empty. Each user, resource and room ID is set in turn under its
	 * own shared key. The resource and room lists are iterated without a null check, so they must
	 * not be null.
	 */
	@Override
	public ScheduleResponse saveSchedule(Schedule schedule)
			throws ClientException, ResponseException {
		if (schedule == null)
			throw new NullPointerException("Request parameter is null.");

		mAccess.clearRequestParameter();
		setCommonReqParam(mAccess, schedule, "saveSchedule");

		String scheduleID = schedule.getScheduleID();
		if (!StringUtils.isEmpty(scheduleID)) {
			mAccess.setRequestParameter("scheduleID", scheduleID);
		}
		mAccess.setRequestParameter("begin", ScheduleDates
				.toTimeString(schedule.getBegin()));
		mAccess.setRequestParameter("end", ScheduleDates.toTimeString(schedule
				.getEnd()));
		mAccess.setRequestParameter("date", ScheduleDates.toDateString(schedule
				.getDate()));
		mAccess.setRequestParameter("scheduleMemo", schedule.getScheduleMemo());
		mAccess.setRequestParameter("schedulePlace", schedule
				.getSchedulePlace());
		mAccess.setRequestParameter("scheduleSubject", schedule
				.getScheduleSubject());

		List userList = schedule.getUserIdList();
		// This check runs before doExecute, so a null user list stops the call before anything is
		// sent.
		if (userList == null) {
			throw new IllegalArgumentException("userId list is null");
		}
		for (Iterator it = userList.iterator(); it.hasNext();) {
			String userID = (String) it.next();
			mAccess.setRequestParameter(ScheduleRequest.USER_ID, userID);
		}

		RegistrationType registrationType = schedule
				.getCalendarRegistrationType();

		if (registrationType != null) {
			mAccess.setRequestParameter(ScheduleRequest.REGISTRATIONTYPE,
					registrationType.toString());
		}
		for (Iterator it = schedule.getResourceIdList().iterator(); it
				.hasNext();) {
			String resourceId = (String) it.next();
			mAccess.setRequestParameter(ScheduleRequest.RESOURCE_ID,
					resourceId);
		}

		for (Iterator it = schedule.getRoomIdList().iterator(); it.hasNext();) {
			String roomId = (String) it.next();
			mAccess.setRequestParameter(ScheduleRequest.ROOM_ID, roomId);
		}

		String response = mAccess.doExecute();
		if (response == null) {
			int statusCode = mAccess.getStatusCode();
			throw new ClientException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertToSchedule(response);

	}
}
