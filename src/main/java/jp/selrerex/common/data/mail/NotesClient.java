/*
 * Serves Notes mail, contact and schedule requests by building a fresh helper client for each call
 * and passing the request straight to it. Mail and attachment calls go to a new MailApiClient,
 * contact and address calls to a new ContactApiClient, and schedule calls to a new
 * ScheduleServiceImpl. Each helper gets the parser and HTTP access held by the MailServiceDelegate
 * base, along with the same action file. cancel works on that shared access object rather than on
 * any helper.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.schedule.DeleteScheduleRequest;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.common.data.schedule.Schedule;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleServiceImpl;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

import org.xmlpull.v1.XmlPullParser;

public class NotesClient extends MailServiceDelegate implements
		Cancellable, NotesService {

	/**
	 * Guice supplies the parser and HTTP access. Both are handed to the base class, which exposes
	 * them as mParser and mAccess for every helper built below.
	 */
	@Inject
	public NotesClient(XmlPullParser parser, HttpRequest2 gAccess) {
		// Every call uses Notes.do.
		super(parser, gAccess, ACTION_FILE);
	}

	@Override
	public ClearTrashResult clearTrash(ProviderRequest reqeust) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// Each call builds its own MailApiClient around the shared parser and access objects, so
		// no helper outlives the request it serves.
		MailApiClient handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.clearTrash(reqeust);
	}

	@Override
	public ConvAttachResult convAttach(AttachRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.convAttach(request);
	}

	@Override
	public MailListResponse deleteMail(MailRequest3 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.deleteMail(request);
	}

	@Override
	public ScheduleResponse deleteSchedule(DeleteScheduleRequest request) throws ClientException, ResponseException {
		// Schedule calls declare only ClientException and ResponseException, matching
		// NotesService. The helper is built and used in one expression.
		return new ScheduleServiceImpl(mParser, mAccess, ACTION_FILE).deleteSchedule(request);
	}
	
	@Override
	public MailPageResponse getAttach(AttachRequest request) throws ClientException, ServiceUnavailableException,
			ResponseException {
		// Builds the helper inline instead of through a local variable; it behaves the same as the
		// other mail methods.
		return new MailApiClient(mParser, mAccess, ACTION_FILE).getAttach(request);
	}

	@Override
	public MailPageResponse getAttachList(MailRequest2 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getAttachList(request);
	}

	@Override
	public CardPage getContact(ContactRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
			// Contact lookups go to ContactApiClient with the same ACTION_FILE as the mail calls.
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.getContact(request);
	}

	@Override
	public CardPage getContactList(ContactRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.getContactList(request);
	}
	
	@Override
	public MenuTree getContactMenu(MenuTreeRequest request) throws ClientException, ServiceUnavailableException,
			ResponseException {
			// Returns the same MenuTree type as getMenuTree, but from ContactApiClient, so the
			// contact menu and the mail menu tree come from different helpers.
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.getContactMenu(request);
	}

	@Override
	public MailPageResponse getMail(MailRequest2 request) throws ClientException, ServiceUnavailableException,
			ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getMail(request);
	}

	@Override
	public MailListResponse getMails(MailActionRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getMails(request);
	}

	@Override
	public MenuTree getMenuTree(MenuTreeRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailApiClient handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getMenuTree(request);
	}

	@Override
	public MailListResponse getRecvMail(MailRequest3 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getRecvMail(request);
	}

	/**
	 * getSchedule, getScheduleGroupList, saveSchedule and deleteSchedule each build a new
	 * ScheduleServiceImpl, so no schedule helper is kept from one call to the next.
	 */
	@Override
	public ScheduleResponse getSchedule(ScheduleRequest request) throws ClientException, ResponseException {
		return new ScheduleServiceImpl(mParser, mAccess, ACTION_FILE).getSchedule(request);
	}
	
	@Override
	public ScheduleGroupList getScheduleGroupList(FolderMenuRequest request) throws ClientException, ResponseException {
		return new ScheduleServiceImpl(mParser, mAccess, ACTION_FILE).getScheduleGroupList(request);
	}
	
	@Override
	public ScheduleResponse saveSchedule(Schedule request) throws ClientException, ResponseException {
		return new ScheduleServiceImpl(mParser, mAccess, ACTION_FILE).saveSchedule(request);
	}
	
	@Override
	public CardPage searchContact(ContactRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.searchContact(request);
	}
	/**
	 * A separate helper call from searchContact, though both take a ContactRequest and return a
	 * CardPage.
	 */
	@Override
	public CardPage searchGALContact(ContactRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.searchGALContact(request);
	}
	
	/**
	 * Returns an AddressListResponse rather than a CardPage, but is routed through
	 * ContactApiClient like the other contact calls.
	 */
	@Override
	public AddressListResponse searchGlobalAddress(SearchKeyRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
			ContactApiClient handler = new ContactApiClient(mParser, mAccess, ACTION_FILE);
			return handler.searchGlobalAddress(request);
	}

	@Override
	public MailListResponse searchMail(MailRequest3 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.searchMail(request);
	}

	@Override
	public MailListResponse setReadUnreadMail(MailRequest3 request)
			throws ServiceUnavailableException, ResponseException {
		MailApiClient handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.setReadUnreadMail(request);

	}

	@Override
	public AttachData viewAttach(MailAttachRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.viewAttach(request);
	}

	@Override
	public void cancel() {
		// cancel goes to the shared access object that every helper was built with, not to the
		// helpers themselves. If that object does not implement Cancellable, nothing happens.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}
}
