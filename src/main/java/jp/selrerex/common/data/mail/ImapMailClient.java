/*
 * Serves mail operations against the "Imap.do" action, taken from the ACTION_FILE constant of
 * ImapActions. Each method builds a new MailApiClient from the inherited parser and access object
 * plus that action, calls the method of the same name and returns its result unchanged. Exceptions
 * pass through unchanged. cancel forwards to the access object when it supports cancellation, and
 * that access object is the one every helper is built on.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Offers only mail operations; unlike ExchangeMailClient, it has no contact or schedule methods.
 */
public class ImapMailClient
    extends MailServiceDelegate
    implements Cancellable, ImapActions {

    /**
     * The constructor and every method take the action from the single ACTION_FILE constant, so
     * changing that constant moves all of them together.
     */
    @Inject
    public ImapMailClient(XmlPullParser parser, HttpRequest2 access) {

        // Imap.do 実行
        super(parser, access, ACTION_FILE);
    }

    @Override
    public void cancel() {
        // Does nothing when the access object does not implement Cancellable.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    @Override
    public ClearTrashResult clearTrash(ProviderRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // A fresh helper is created per call, and all helpers share the inherited parser and
        // access object.
        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .clearTrash(request);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .convAttach(request);
    }

    @Override
    public MailListResponse deleteMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .deleteMail(request);
    }

    @Override
    public MailPageResponse getAttach(AttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // getAttach and convAttach take the same AttachRequest but call different helper methods
        // and return different result types.
        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getAttach(request);
    }

    @Override
    public MailPageResponse getAttachList(MailRequest2 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getAttachList(request);
    }

    @Override
    public MailPageResponse getMail(MailRequest2 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getMail(request);
    }

    @Override
    public MailListResponse getMails(MailActionRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getMails(request);
    }

    @Override
    public MenuTree getMenuTree(MenuTreeRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getMenuTree(request);
    }

    @Override
    public MailListResponse getRecvMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .getRecvMail(request);
    }

    @Override
    public MailListResponse searchMail(MailRequest3 request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .searchMail(request);
    }

    /**
     * Unlike the other mail calls here, this one does not declare ClientException.
     */
    @Override
    public MailListResponse setReadUnreadMail(MailRequest3 request)
        throws ServiceUnavailableException, ResponseException {

        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .setReadUnreadMail(request);
    }

    @Override
    public AttachData viewAttach(MailAttachRequest request)
        throws ClientException, ServiceUnavailableException, ResponseException {

        // Returns attachment content as AttachData rather than as a page response.
        return new MailApiClient(mParser, mAccess,
            ImapActions.ACTION_FILE)
            .viewAttach(request);
    }

}
