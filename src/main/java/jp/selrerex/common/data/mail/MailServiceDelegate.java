/*
 * Implements MailService by forwarding each method to a MailApiClient built in the constructor
 * from the same parser, HTTP access object and action file. Each method passes its request through
 * unchanged and returns the client's result, and exceptions propagate as thrown. The constructor
 * is protected, so only subclasses or classes in this package can create instances. Because
 * neither the class nor its methods are final, a subclass can override single operations and keep
 * forwarding for the rest.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

import org.xmlpull.v1.XmlPullParser;

public class MailServiceDelegate implements MailService{
	
	/**
	 * Receives every forwarded call. It is set once in the constructor.
	 */
	protected MailService	mService;
	protected XmlPullParser	mParser;
	protected HttpRequest2	mAccess;
	protected String		mActionFile;
	
	protected MailServiceDelegate(XmlPullParser parser, HttpRequest2 access, String actionFile) {
		mParser     = parser;
		mAccess     = access;
		mActionFile = actionFile;
		
		// Built from the fields assigned just above, so it must come after them; if it ran first,
		// the client would receive nulls.
		mService = new MailApiClient(mParser, mAccess, mActionFile);
	}
	
	@Override
	public ClearTrashResult clearTrash(ProviderRequest request) throws ClientException, ServiceUnavailableException, DataException, ResponseException {
		return mService.clearTrash(request);
	}
	@Override
	public ConvAttachResult convAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.convAttach(request);
	}
	
	@Override
	public MailListResponse deleteMail(MailRequest3 request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.deleteMail(request);
	}
	
	@Override
	public DownloadResult downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.downloadAttach(request);
	}
	
	@Override
	public DownloadResult downloadZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.downloadZipAttach(request);
	}
	
	@Override
	public MailPageResponse getAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getAttach(request);
	}
	
	@Override
	public AttachConfigResponse getAttachConfig(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getAttachConfig(request);
	}
	
	@Override
	public MailPageResponse getAttachList(MailRequest2 request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getAttachList(request);
	}
	
	@Override
	public MenuTree getFolderList(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getFolderList(request);
	}
	
	@Override
	public MailPageResponse getMail(MailRequest2 request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getMail(request);
	}
	
	@Override
	public MailListResponse getMailMulti(MailListRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getMailMulti(request);
	}
	
	@Override
	public MailListResponse getMails(MailActionRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getMails(request);
	}
	
	@Override
	public MenuTree getMenuTree(MenuTreeRequest request) throws ClientException, ServiceUnavailableException, DataException, ResponseException {
		return mService.getMenuTree(request);
	}
	
	@Override
	public MailListResponse getRecvMail(MailRequest3 request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getRecvMail(request);
	}
	
	@Override
	public MailPageResponse getZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.getZipAttach(request);
	}
	
	@Override
	public MailAttachInfo getZipAttachList(AttachRequest attachRequest) throws ApplicationException {
		return mService.getZipAttachList(attachRequest);
	}
	
	@Override
	public MailListResponse searchMail(MailRequest3 request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.searchMail(request);
	}
	
	@Override
	public MailListResponse setReadUnreadMail(MailRequest3 request) throws ServiceUnavailableException, ResponseException {
		return mService.setReadUnreadMail(request);
	}
	
	@Override
	public AttachData viewAttach(MailAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return mService.viewAttach(request);
	}
}
