/*
 * Serves POP mail requests by building a new MailApiClient for each call and returning that
 * helper's result. Each helper gets the shared parser and HTTP access from MailServiceDelegate and
 * the Pop action file. Unlike NotesClient, it offers no contact or schedule calls. getMenuTree
 * fails with a DataException instead of reaching a helper. cancel forwards to the shared access
 * object when it is Cancellable.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

import org.xmlpull.v1.XmlPullParser;

public class PopClient extends MailServiceDelegate
		implements Cancellable, PopService {
	/**
	 * Guice supplies both objects; the base class receives the same PopService action file that
	 * each helper below is given.
	 */
	@Inject
	public PopClient(XmlPullParser parser, HttpRequest2 gAccess) {
		super(parser, gAccess, ACTION_FILE);
	}

	@Override
	public ClearTrashResult clearTrash(ProviderRequest reqeust) throws ClientException,
			ServiceUnavailableException, ResponseException {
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
	public MenuTree getMenuTree(MenuTreeRequest request) throws DataException {
		 // Always throws without reading the request, so callers using a PopClient through
		 // MailService must be ready for a DataException here.
		 throw new DataException("Pop:getMenuTree unsupport");
	}

	@Override
	public MailListResponse getRecvMail(MailRequest3 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		// As in every forwarding method here, the helper is built per call, so no helper instance
		// survives between requests.
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getRecvMail(request);
	}

	@Override
	public MailListResponse searchMail(MailRequest3 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.searchMail(request);
	}

	@Override
	public MailListResponse setReadUnreadMail(MailRequest3 request) {
		return null;
	}

	@Override
	public AttachData viewAttach(MailAttachRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.viewAttach(request);
	}

	@Override
	public MailPageResponse getMail(MailRequest2 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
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
	public MailPageResponse getAttach(AttachRequest req) throws ClientException, ServiceUnavailableException,
			ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getAttach(req);
	}

	@Override
	public void cancel() {
		// When the access object is not Cancellable, cancel has no effect.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

	@Override
	public MailPageResponse getAttachList(MailRequest2 request) throws ClientException,
			ServiceUnavailableException, ResponseException {
		MailService handler = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return handler.getAttachList(request);
	}



}
