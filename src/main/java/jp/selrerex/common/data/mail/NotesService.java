/*
 * Extends the mail service contract with contact lookups, a contact menu, a global address search,
 * and schedule reads and writes. It also fixes the action file name used for Notes. The contact
 * and address calls declare all three exception types. The four schedule calls declare only
 * ClientException and ResponseException.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.schedule.DeleteScheduleRequest;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.common.data.schedule.Schedule;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface NotesService extends MailService {
	/**
	 * Implicitly public static final; NotesClient passes it to its base class and to every helper
	 * it builds, so all of its calls use this name.
	 */
	String ACTION_FILE = "Notes.do";
	
	CardPage getContactList(ContactRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;
	
	CardPage searchContact(ContactRequest gRequest)
				throws ClientException, ServiceUnavailableException,
				ResponseException;

	CardPage getContact(ContactRequest request)
				throws ClientException, ServiceUnavailableException,
				ResponseException;
	
	CardPage searchGALContact(ContactRequest request)
				throws ClientException, ServiceUnavailableException,
				ResponseException;
	
	MenuTree getContactMenu(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
	
	AddressListResponse searchGlobalAddress(SearchKeyRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;
	
	/**
	 * The schedule calls take request types from the schedule package; all return ScheduleResponse
	 * except getScheduleGroupList.
	 */
	ScheduleResponse getSchedule(ScheduleRequest request) throws ClientException, ResponseException;
	
	ScheduleResponse deleteSchedule(DeleteScheduleRequest request) throws ClientException, ResponseException;
	
	ScheduleGroupList getScheduleGroupList(FolderMenuRequest request) throws ClientException, ResponseException;
	
	ScheduleResponse saveSchedule(Schedule request) throws ClientException, ResponseException;
}
