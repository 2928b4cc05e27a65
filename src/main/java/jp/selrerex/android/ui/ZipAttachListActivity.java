/*
 * Extends the attachment list so that files inside zip archives can be listed, opened and
 * downloaded. When the adapter is built, zip-expandable attachments are queued for background
 * expansion. Clicks on encrypted zip entries use a stored password or prompt for one before the
 * action is dispatched. The do* methods build a ZipAttachRequest from the current mail page data
 * and start network access. downloadAttach and getAttachForOverride route requests by type to a
 * mail, web browser or file manager service chosen from the page URL.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.view.AttachListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * ZIPファイル添付ファイル画面Activityクラス
 */
public class ZipAttachListActivity extends AttachListActivity {
	
	/**
	 * Picks the backend from the page URL: first a mail service, then the web browser API,
	 * otherwise the file manager. The URL must name one of these services, because for an unknown
	 * URL getFileManager yields null.
	 */
	private DownloadResult downloadZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		String url = getData().getUrl();
		DownloadResult result;
		MailService mail = getMailService(url);
		if (mail != null) {
			result = mail.downloadZipAttach(request);
		} else {
			BookmarkApi web = getWebBrowser(url);
			if (web != null) {
				result = web.downloadZipAttach(request);
			} else {
				result = getFileManager(url).downloadZipAttach(request);
			}
		}
		return result;
	}
	
	/**
	 * Uses the same service selection as downloadZipAttach, but fetches the zip entry as page data
	 * instead of as a download result.
	 */
	private MailPageResponse getZipAttach(ZipAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		String url = getData().getUrl();
		MailPageResponse response;
		MailService mail = getMailService(url);
		if (mail != null) {
			response = mail.getZipAttach(request);
		} else {
			BookmarkApi web = getWebBrowser(url);
			if (web != null) {
				response = web.getZipAttach(request);
			} else {
				response = getFileManager(url).getZipAttach(request);
			}
		}
		return response;
	}
	
	@Override
	protected void attachItemClicked(AttachInfo attach, int position) 
	{
		// Items that are not zip entries fall through to the parent's normal handling.
		if (attach instanceof ZipAttachItem) {
			ZipAttachItem zipAttachItem = (ZipAttachItem)attach;
			if (zipAttachItem.getZipEntry().isEncrypted()) {
				// The lookup key joins provider number, folder id, file number and message id with
				// "+". For example, provider 3, folder INBOX, file 2 and message m1 give
				// "3+INBOX+2+m1", so passwords are looked up per attachment of one message.
				String key = String.valueOf(getData().getProviderNo()) + "+" +
							 getData().getFolderId() + "+" + 
							 String.valueOf(zipAttachItem.getFileNo()) + "+" + 
							 getData().getMailItem().getMessageId();
				String zipPassword = mApplication.getZipPassword(key);
				// An empty string means no stored password and leads to the prompt. The lookup
				// must not return null, or equals throws.
				if (!zipPassword.equals("")) {
					dispatchAttachItemClickedAction(zipAttachItem, position, true, zipPassword);
				} else {
					FragmentManager fm = getSupportFragmentManager();
					PasswordDialogFragment pdf = new PasswordDialogFragment();
					// The callback keeps the item and position so the action can be dispatched
					// once the user has entered a password.
					PasswordDialogFragment.PasswordFragment passwordFragment = new PasswordDialogFragment.PasswordFragment(pdf, this, new PasswordEnteredCallback(this,zipAttachItem, position));
					passwordFragment.show(fm, "password_dialog");
				}
			} else {
				// パスワード無しで開く
				dispatchAttachItemClickedAction(zipAttachItem, position, true, null);
			}
		} else {
			super.attachItemClicked(attach, position);
		}
	}

	@Override
	protected AttachListAdapter buildAttachListAdapter(List attachList, boolean hasAttachImage, boolean hasSelectMode) 
	{
		Log.d("ZipAttachListActivity","buildAttachListAdapter");
		// ZIP展開対象非同期処理
		List<AttachInfo> zipAttachList = new ArrayList<AttachInfo>();
		// Only zip-expandable items whose state is still 0 are queued. They are set to 1 first, so
		// rebuilding the adapter does not submit the same attachment again.
		for (AttachInfo attach : (List<AttachInfo>) attachList) {
			if (attach.isZipExpand()) {
				if (attach.getZipExpandState() == 0) {
					attach.setZipExpandState(1);
					zipAttachList.add(attach);
				}
			}
		}

		// The task is started even when the list is empty. The adapter is returned right away
		// while expansion runs in the background.
		new ZipAttachListAsyncTask(this).execute(zipAttachList);

		return new ZipAttachListAdapter(this, attachList, hasAttachImage, hasSelectMode);
	}

	@Override
	protected void doDownloadAttach(int fileNo, String filename, boolean inZipFile, String password) 
	{
		// Entries inside a zip use a zip request. Other files go to the parent with the zip flag
		// forced to false.
		if (inZipFile) {
			doDownloadZipAttach(fileNo, filename, password);
		} else {
			super.doDownloadAttach(fileNo, filename, false, password);
		}
	}

	private void doDownloadZipAttach(int fileNo, String filename, String password) 
	{
		// PDF entries need the PDF rendering service app. If it is not installed, the user is
		// asked to download it and no request is sent.
		if (FileBrowseUtil.isPdfFileName(filename) && !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
		} else {
			// Every request field comes from the currently loaded mail page response, so getData
			// must hold the opened mail.
			MailPageResponse response = super.getData();
			int providerNo = response.getProviderNo();
			String folderId = response.getFolderId();
			FolderType folderType = response.getMenuId();
			MailType mailType = response.getMailItem().getMailType();
			String messageId = response.getMailItem().getMessageId();
			// The request targets a single entry, so the file number is wrapped in a one-element
			// list.
			List<Integer> fileNos = new ArrayList<Integer>();
			fileNos.add(Integer.valueOf(fileNo));
			ZipAttachRequest zipAttachRequest = new ZipAttachRequest(getSessionId(), providerNo, folderId, folderType, mailType, messageId, fileNos);
			zipAttachRequest.setPassword(password);
			showNetDialog(getString(StringRes.NetDialog_DownloadAttach));
			// The progress dialog is shown before the access starts. The ZipAttachRequest type is
			// what downloadAttach below checks for.
			startNetAccess(STATUS_DOWNLOAD_ATTACH, zipAttachRequest);
		}
	}
	
	@Override
	protected void doGetAttach(int index, boolean inZipFile, String zipPassword)
	{
		if (inZipFile) {
			doGetZipAttach(index, zipPassword);
		} else {
			super.doGetAttach(index, false, zipPassword);
		}
	}

	/**
	 * Mirrors doDownloadZipAttach without the PDF check: the index is sent as the file number, and
	 * STATUS_GET_ATTACH tags the access.
	 */
	private void doGetZipAttach(int index, String zipPassword) 
	{
		MailPageResponse response = super.getData();
		int providerNo = response.getProviderNo();
		String folderId = response.getFolderId();
		FolderType folderType = response.getMenuId();
		MailType mailType = response.getMailItem().getMailType();
		String messageId = response.getMailItem().getMessageId();
		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(Integer.valueOf(index));
		ZipAttachRequest zipAttachRequest = new ZipAttachRequest(getSessionId(), providerNo, folderId, folderType, mailType, messageId, fileNos);
		zipAttachRequest.setPassword(zipPassword);
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(STATUS_GET_ATTACH, zipAttachRequest);
	}

	@Override
	protected DownloadResult downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException 
	{
		// Dispatches by request type. Zip requests go to the service chosen from the URL, and all
		// other requests go to the parent.
		return (request instanceof ZipAttachRequest) ? downloadZipAttach((ZipAttachRequest)request) : super.downloadAttach(request);
	}

	@Override
	protected MailPageResponse getAttachForOverride(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException 
	{
		// Same type split as downloadAttach, for fetching attachment page data.
		return (request instanceof ZipAttachRequest) ? getZipAttach((ZipAttachRequest)request) : super.getAttachForOverride(request);
	}

	/**
	 * Returns null unless the URL is exactly "FileManager.do".
	 */
	public FileManagerService getFileManager(String url) 
	{
		FileManagerService service = null;
		if (url.equals("FileManager.do")) {
			service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
		}
		return service;
	}

	/**
	 * Each known URL is compared in turn and the matching service instance is fetched. An unknown
	 * URL returns null, and the callers in this class then try the web browser and file manager.
	 */
	@Override
	public MailService getMailService(String url) 
	{
		MailService mservice = null;
		
		if(url.equals("Pop.do")) {
			mservice = (MailService) getDataAccessInstance(PopService.class);
		}

		if(url.equals("Exchange.do")) {
			mservice = (MailService) getDataAccessInstance(ExchangeService.class);
		}

		if(url.equals("Imap.do")) {
			mservice = (MailService) getDataAccessInstance(ImapActions.class);
		}

		if(url.equals("Notes.do")) {
			mservice = (MailService) getDataAccessInstance(NotesService.class);
		}

		if(url.equals("Svgt.do")) {
			mservice = (MailService) getDataAccessInstance(MailApiSettings.class);
		}

		return mservice;
	}

	/**
	 * Returns null unless the URL is exactly "WebBrowser.do", which lets callers fall through to
	 * the file manager.
	 */
	public BookmarkApi getWebBrowser(String url) 
	{
		BookmarkApi service = null;
		if (url.equals("WebBrowser.do")) {
			service = (BookmarkApi) getDataAccessInstance(BookmarkApi.class);
		}
		return service;
	}
	
	/**
	 * Asks the backend chosen from the URL for the entry list of the zip attachment with the given
	 * file number. It sends a plain AttachRequest, which carries no password.
	 */
	protected MailAttachInfo getZipAttachList(int fileNo) throws ApplicationException
	{
		MailPageResponse response = super.getData();
		int providerNo = response.getProviderNo();
		String folderId = response.getFolderId();
		FolderType folderType = response.getMenuId();
		MailType mailType = response.getMailItem().getMailType();
		String messageId = response.getMailItem().getMessageId();
		List<Integer> fileNos = new ArrayList<Integer>();
		fileNos.add(Integer.valueOf(fileNo));
		AttachRequest attachRequest = new AttachRequest(getSessionId(), providerNo, folderId, folderType, mailType, messageId, fileNos);
		
		String url = getData().getUrl();
		MailAttachInfo attachInfo;
		MailService mail = getMailService(url);
		if (mail != null) {
			attachInfo = mail.getZipAttachList(attachRequest);
		} else {
			BookmarkApi web = getWebBrowser(url);
			if (web != null) {
				attachInfo = web.getZipAttachList(attachRequest);
			} else {
				attachInfo = getFileManager(url).getZipAttachList(attachRequest);	// FileManager
			}
		}
		
		return attachInfo;
	}
	
	@Override
	protected void setToolbarItem() {
		// The toolbar has three slots. The first two stay null, and only the third holds the
		// charset button, whose listener is set before the items are added.
		ToolbarItem[] items = { null, null,
								new ToolbarItem("Charset", getResources().getDrawable(DrawableIds.toolbar_charset))};
		items[2].setActionListener(new CharsetToolbarActionListener(this));
		addToolbarItems(items);
	}
}
