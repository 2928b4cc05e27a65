/*
 * Serves mail, contact and schedule operations against the "Exchange.do" action by handing each
 * call to a helper object. Every operation builds a fresh MailApiClient, ContactApiClient or
 * ScheduleServiceImpl from the inherited mParser and mAccess plus that action string. It then
 * calls the method of the same name and returns its result unchanged, and any exception passes
 * straight through. No state is kept between calls apart from the parser and access object, and
 * cancel acts on that same access object that every helper is built on.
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

/**
 * Beyond the mail methods it shares with ImapMailClient, it also carries contact and schedule
 * methods.
 */
public class ExchangeMailClient
    extends MailServiceDelegate
    implements Cancellable, ExchangeService {

    /**
     * The action is written as the literal "Exchange.do" here and again in every method below, so
     * a change of endpoint means editing every occurrence together.
     */
    @Inject
    public ExchangeMailClient(XmlPullParser parser, HttpRequest2 access) {

        // Exchange.do 実行
        super(parser, access, "Exchange.do");
    }

    @Override
    public void cancel() {
        // Cancellation is forwarded only when the access object implements Cancellable; otherwise
        // the call does nothing. The parser is not touched.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    @Override
    public ClearTrashResult clearTrash(ProviderRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // A new helper is created per call, so nothing carries over between operations. Every
        // helper receives the same parser and access object, so overlapping calls use those shared
        // objects at once.
        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .clearTrash(request);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .convAttach(request);
    }

    @Override
    public MailListResponse deleteMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .deleteMail(request);
    }

    /**
     * Schedule operations go through ScheduleServiceImpl and declare only ClientException and
     * ResponseException, with no ServiceUnavailableException.
     */
    @Override
    public ScheduleResponse deleteSchedule(final DeleteScheduleRequest deleteRequest)
        throws ClientException, ResponseException {

        // スケジュールサービス使用
        return new ScheduleServiceImpl(mParser, mAccess,
            "Exchange.do")
            .deleteSchedule(deleteRequest);
    }

    @Override
    public MailPageResponse getAttach(AttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // getAttach and convAttach both take an AttachRequest. They differ only in the helper
        // method called and the result type returned.
        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getAttach(request);
    }

    @Override
    public MailPageResponse getAttachList(MailRequest2 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getAttachList(request);
    }

    @Override
    public CardPage getContact(ContactRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // Contact, GAL contact and global address calls are routed to ContactApiClient rather than
        // MailApiClient.
        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .getContact(request);
    }

    @Override
    public CardPage getContactList(ContactRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .getContactList(request);
    }

    @Override
    public MenuTree getContactMenu(MenuTreeRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .getContactMenu(request);
    }

    @Override
    public MailPageResponse getMail(MailRequest2 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getMail(request);
    }

    /**
     * getMails takes a MailActionRequest and returns a list response, whereas getMail above takes
     * a MailRequest2 and returns a single page.
     */
    @Override
    public MailListResponse getMails(MailActionRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getMails(request);
    }

    @Override
    public MenuTree getMenuTree(MenuTreeRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getMenuTree(request);
    }

    @Override
    public MailListResponse getRecvMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .getRecvMail(request);
    }

    @Override
    public ScheduleResponse getSchedule(final ScheduleRequest scheduleRequest)
        throws ClientException, ResponseException {

        // スケジュールサービス使用
        return new ScheduleServiceImpl(mParser, mAccess,
            "Exchange.do")
            .getSchedule(scheduleRequest);
    }

    @Override
    public ScheduleGroupList getScheduleGroupList(final FolderMenuRequest folderMenuRequest)
        throws ClientException, ResponseException {

        // スケジュールサービス使用
        return new ScheduleServiceImpl(mParser, mAccess,
            "Exchange.do")
            .getScheduleGroupList(folderMenuRequest);
    }

    @Override
    public ScheduleResponse saveSchedule(Schedule schedule)
        throws ClientException, ResponseException {

        // スケジュールサービス使用
        return new ScheduleServiceImpl(mParser, mAccess,
            "Exchange.do").saveSchedule(schedule);
    }

    @Override
    public CardPage searchContact(ContactRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .searchContact(request);
    }

    @Override
    public CardPage searchGALContact(ContactRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .searchGALContact(request);
    }

    @Override
    public AddressListResponse searchGlobalAddress(SearchKeyRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // Returns the AddressListResponse built by ContactApiClient as is; its address list, count
        // and over flag are whatever that helper filled in.
        return new ContactApiClient(mParser, mAccess,
            "Exchange.do")
            .searchGlobalAddress(request);
    }

    @Override
    public MailListResponse searchMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .searchMail(request);
    }

    /**
     * Unlike the other mail calls, this one does not declare ClientException.
     */
    @Override
    public MailListResponse setReadUnreadMail(MailRequest3 request)
        throws ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .setReadUnreadMail(request);
    }

    @Override
    public AttachData viewAttach(MailAttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // viewAttach returns attachment content as AttachData, while getAttach returns a
        // MailPageResponse.
        return new MailApiClient(mParser, mAccess,
            "Exchange.do")
            .viewAttach(request);
    }

}
