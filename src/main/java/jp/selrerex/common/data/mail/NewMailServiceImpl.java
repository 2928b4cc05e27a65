/*
 * Carries out the new-mail operations (forward, save, forced save, send and meeting response) by
 * handing each request to a fresh MailApiClient2 bound to the action file New.do. The injected
 * parser and HTTP access object live as long as this instance, and every call shares them. As a
 * result, all operations on one instance go through the same access object, and cancel() acts on
 * that same object.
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
 * 新規メール操作(NewMailService)
 */
public class NewMailServiceImpl implements Cancellable, NewMailService
{
    private HttpRequest2 mAccess;
    private XmlPullParser mParser;

    @Inject
    public NewMailServiceImpl(
        XmlPullParser parser,
        HttpRequest2 access
        )
    {
        mParser = parser;
        mAccess = access;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel()
    {
        // Cancelling has an effect only when the injected HttpRequest2 also implements
        // Cancellable. Otherwise this method does nothing.
        if (mAccess instanceof Cancellable)
            ((Cancellable) mAccess).cancel();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MailListResult forwardMail(MailRequest params) throws ClientException, ServiceUnavailableException,
            ResponseException
    {
        // Because each call builds a new client, no client state carries from one operation to the
        // next; only mParser and mAccess are reused. ACTION_FILE comes from NewMailService.
        MailApiClient2 client = new MailApiClient2(mParser, mAccess, ACTION_FILE);
        return client.forwardMail(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MailListResponse saveMail(MailRequest params) throws ClientException, ServiceUnavailableException,
            ResponseException
    {
        MailApiClient2 client = new MailApiClient2(mParser, mAccess, ACTION_FILE);
        return client.saveMail(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MailListResponse saveMailForce(MailRequest params) throws ClientException, ServiceUnavailableException,
            ResponseException
    {
        MailApiClient2 client = new MailApiClient2(mParser, mAccess, ACTION_FILE);
        return client.saveMailForce(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MailListResult sendMail(MailRequest params) throws ClientException, ServiceUnavailableException,
            ResponseException
    {
        MailApiClient2 client = new MailApiClient2(mParser, mAccess, ACTION_FILE);
        return client.sendMail(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MailListResult sendMeetingResponse(MailRequest params) throws ClientException, ServiceUnavailableException,
            ResponseException
    {
        MailApiClient2 client = new MailApiClient2(mParser, mAccess, ACTION_FILE);
        return client.sendMeetingResponse(params);
    }
}
