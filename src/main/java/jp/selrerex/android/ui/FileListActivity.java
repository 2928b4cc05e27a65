/*
 * Shows one server folder's file list, page by page, and opens a tapped file in one of several
 * ways: a server-side JPEG/SVGT conversion, a direct download, or a PDF conversion followed by
 * fetching the PDF. Each action builds a request, shows a progress dialog and calls startNetAccess
 * with a task id. doNetAccess maps that id to a service call, and postNetAccess maps the result to
 * a handler that refreshes the list or starts a viewer activity. mData holds the current folder
 * response and supplies provider and folder to every request, while mFileId and mFileName carry
 * the chosen file from the request to its result handler. When a PDF conversion reports a
 * password, a dialog is shown whose callback sends the same request again through
 * readPasswordCheck or readWritePasswordCheck.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.data.state.FileListState;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.FileListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileRequest;
import jp.selrerex.common.data.filemanager.AttachFileInfo;
import jp.selrerex.common.data.filemanager.AttachStatus;
import jp.selrerex.common.data.filemanager.FileConvertRequest;
import jp.selrerex.common.data.filemanager.FileGetRequest;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileListResponse;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileResponse;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * File list screen built on the timer base activity; the net-access cycle below is keyed by the
 * task ids declared here.
 */
public class FileListActivity extends TimerBaseActivity
{
	/** Activity State **/
	public static final int VIEW_MODE = 1;
	/**
	 * mMode is only assigned at its declaration, so onCreate always takes the CONV_MODE branch and
	 * installs the item click listener and toolbar.
	 */
	public static final int CONV_MODE = 2;
	/** Intent Key **/
	public static final String FILELIST_KEY = "Folder";
	/** HTTPタスク ID */
	public static final int FILE_GET_FILE_LIST = 100;
	/**
	 * Task ids, one per request kind; doNetAccess and postNetAccess both switch on them, and
	 * doNetAccess passes any other id to the base class.
	 */
	public static final int FILE_GET_FILE_WITH_CONVERT = 200;
	public static final int FILE_GET_FILE = 300;
	public static final int DOWNLOAD_ATTACH = 400;
	public static final int CONVERT_TO_PDF = 500;
	public static final int GET_PDF_FILE = 600;
	/** Flag **/
	private boolean mShowFirst = true;
	/**
	 * When true, tapping an unconverted file starts the server conversion at once; when false the
	 * row is only marked selected. The adapter also receives this flag.
	 */
	private boolean mbSyncGetAttach = true;
	private int mMode = CONV_MODE;
	/** Instance **/
	private ViewGroup mSimpleSearch;
	private Button mSimpleSearchBtn;
	EditText mSimpleSearchText;
	private ListView mListView;

	private ViewGroup mPrevContainer;
	private ViewGroup mNextContainer;

	TextView prevButtonText;
	TextView nextButtonText;

	/**
	 * Quality chosen in doConvertToPdf, kept so the follow-up PDF fetch after conversion asks for
	 * the same quality.
	 */
	private int mConvertQuality;

	/** Data **/
	private FileListResponse mData;

	FileListAdapter mAdapter;

	/**
	 * Id of the file last acted on. doConvertToPdf and doGetPdfFile read it from this field rather
	 * than from a parameter, so it must be set before they run.
	 */
	String mFileId;
	/**
	 * Set only on the direct-download path; postNetAccessDownloadAttach checks it to decide
	 * whether the downloaded data is a PDF.
	 */
	String mFileName;
	/**
	 * Keyword of the last search, reused by doNextPage and doPreviousPage so paging stays within
	 * the same search.
	 */
	private String mSearchKeyword;

	/**
	 * Runs inside doNetAccess for CONVERT_TO_PDF; the converter is looked up by class from the
	 * data-access layer.
	 */
	private ConvertResponse convertToPdf(ConvertRequest convertRequest) throws ClientException, ResponseException
	{
		FileConverter converter = (FileConverter) getDataAccessInstance(FileConverter.class);
		return converter.convert(convertRequest);
	}

	/**
	 * Picks the request from the row's attach status: NONE starts a convert-and-get (or only
	 * selects the row when sync fetching is off), DOING, PRINTING and SUCCESS fetch the already
	 * converted file, and any other status does nothing.
	 */
	final void doConvertToJpegOrSvgt(int position)
	{
		/** アタッチファイル情報 **/
		AttachFileInfo attachInfo = (AttachFileInfo) mAdapter.getItem(position);
		/** 添付取得状況 **/
		AttachStatus status = mAdapter.getAttachStatus(position);
		switch (status)
		{
			case NONE:
				if (mbSyncGetAttach == true)
				{
					/** ﾌｧｲﾙ変換取得 **/
					mFileId = attachInfo.getFileId();
					doGetFileWithConvert(mFileId);
				}
				else
				{
					/** アイテムを選択状態にする **/
					mAdapter.setItemSelected(position);
				}
				break;
			case DOING:
			case PRINTING:
			case SUCCESS:
				/** ファイル取得 **/
				mFileId = attachInfo.getFileId();
				doGetFile(mFileId);
				break;
			default:
				break;
		}
	}

	/**
	 * Requires mFileId to be set by the caller. When the PDF rendering service is missing, the
	 * user is asked to download it and no request is sent.
	 */
	final void doConvertToPdf(int quality)
	{
		if (PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) == false)
		{
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(FileListActivity.this);
			return;
		}

		/** ﾌﾟﾗｲﾊﾞｰ番号 **/
		int providerNo = mData.getProviderNo();
		/** フォルダID **/
		String folderId = mData.getFolderId();
		/** 変換メソッド **/
		ConvertMethod method = ConvertMethod.PDF;
		/** ページ番号 **/
		int page = 0;
		/** ZIP内のファイルではない **/
		boolean inZipFile = false;

		// Stored before sending so postNetAccessConvertToPdf can pass the same quality to
		// doGetPdfFile.
		mConvertQuality = quality;

		/*
		 * リクエスト
		 */
		ConvertRequest convertRequest = new ConvertRequest(getSessionId(), method, providerNo, folderId, mFileId, page, quality);
		convertRequest.setInZipFile(inZipFile);

		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(CONVERT_TO_PDF, convertRequest);
	}

	/**
	 * 添付ファイルをサーバーからダウンロードする
	 *
	 * @param fileId
	 * @param fileName
	 *
	 */
	final void doDownloadAttach(String fileId, String fileName)
	{
		// Only PDF files need the rendering service; any other file name goes straight to the
		// download request.
		if (FileBrowseUtil.isPdfFileName(fileName) && PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) == false)
		{
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(FileListActivity.this);
			return;
		}

		/** ﾌﾟﾗｲﾊﾞｰ番号 **/
		int providerNo = mData.getProviderNo();
		/** フォルダID **/
		String folderId = mData.getFolderId();
		/** メニューID **/
		FolderType menuId = mData.getMenuId();
		/** メイルタイプ **/
		MailType mailType = MailType.UNKNOWN;
		/** ファイル番号リスト **/
		List<Integer> lst = new ArrayList<Integer>();
		// Single file number 0 sent in the attachment request.
		lst.add(0);

		/*
		 * リクエスト
		 */
		AttachRequest attachRequest = new AttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, fileId, lst);

		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.NetDialog_DownloadAttach));
		startNetAccess(DOWNLOAD_ATTACH, attachRequest);
	}

	/**
	 * Fetches page 1 of a file the server has already converted; the result reaches
	 * postNetAccessGetFile.
	 */
	final void doGetFile(String fileId)
	{
		/** ﾌﾟﾗｲﾊﾞｰ番号 **/
		int providerNo = mData.getProviderNo();
		/** ページ番号 **/
		int page = 1;

		/*
		 * リクエスト
		 */
		FileGetRequest fileGetRequest = new FileGetRequest(getSessionId(), providerNo, fileId, page);

		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.FileManager_NetDiaMsg_GetFile));
		startNetAccess(FILE_GET_FILE, fileGetRequest);
	}

	/**
	 * Asks the server to convert the file and report its status; postNetAccessGetFileWithConvert
	 * continues only on an OK status.
	 */
	private void doGetFileWithConvert(String fileId)
	{
		/** ﾌﾟﾗｲﾊﾞｰ番号 **/
		int providerNo = mData.getProviderNo();
		/** ページ番号 **/
		int page = 1;

		/*
		 * リクエスト
		 */
		FileConvertRequest fileConvertRequest = new FileConvertRequest(getSessionId(), providerNo, fileId, page);

		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.FileManager_NetDiaMsg_CnvFile));
		startNetAccess(FILE_GET_FILE_WITH_CONVERT, fileConvertRequest);
	}

	/**
	 * Second step of the PDF route: repeats the method, provider, folder, file, page 0 and quality
	 * of the conversion request so the converted result is fetched.
	 */
	private void doGetPdfFile(int quality)
	{
		/** ﾌﾟﾗｲﾊﾞｰ番号 **/
		int providerNo = mData.getProviderNo();
		/** フォルダID **/
		String folderId = mData.getFolderId();
		/** 変換メソッド **/
		ConvertMethod method = ConvertMethod.PDF;
		/** ページ番号 **/
		int page = 0;

		/*
		 * リクエスト
		 */
		FileRequest fileRequest = new FileRequest(getSessionId(), method, providerNo, folderId, mFileId, page, quality);

		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.NetDialog_ViewAttach));
		startNetAccess(GET_PDF_FILE, fileRequest);
	}

	/**
	 * Only folders whose URL is "FileManager.do" are served; any other URL yields null.
	 */
	private DownloadResult downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException
	{
		if (mData.getUrl().equals("FileManager.do"))
		{
			FileManagerService service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
			return service.downloadAttach(request);
		}
		return null;
	}

	/**
	 * Decides how a tapped file is opened. ZIP entries open a nested list, and without
	 * multi-browse support the JPEG/SVGT route is used. Otherwise it checks whether the extension
	 * allows direct browsing and which conversion methods apply. Example: direct browsing is
	 * available, the only method is PDF, and there is no appli connection; directBrowsePrimary is
	 * then true and the list has one entry, so neither single-action branch matches and an action
	 * sheet offers both choices.
	 */
	final void fileItemClicked(int position)
	{
		/** ファイルアイテム **/
		AttachFileInfo fileItem = (AttachFileInfo) mAdapter.getItem(position);

		// Expandable ZIP files are not converted; their contents are listed on a separate screen.
		if (fileItem.isZipExpand())
		{
			/** アタッチファイル情報 **/
			mFileId = fileItem.getFileId();
			/** Zip内ブラウザ処理する **/
			startZipListActivity(mFileId, fileItem.getFilename());
			return;
		}

		// Without multi-browse support, only the status-based JPEG/SVGT route is used.
		boolean supportAppliFileExtension = FileBrowseUtil.isMultiBrowseAvailable(mApplication);
		if (supportAppliFileExtension == false)
		{
			/** 従来の処理 **/
			doConvertToJpegOrSvgt(position);
			return;
		}

		/** 拡張子 **/
		String extension = FileBrowseUtil.extractExtension(fileItem.getFilename());
		/** 直接ブラウズ可能か **/
		boolean availableDirectBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, mApplication);
		/** ブラウズ可能な変換メソッドのリスト **/
		List<ConvertMethodInfo> browseableFileConvertMethods = FileBrowseUtil.getAvailableFileConvertMethods(extension, mApplication);

		// Neither direct browsing nor any conversion is possible, so only an alert is shown.
		if (availableDirectBrowse == false && browseableFileConvertMethods.size() < 1)
		{
			// 直接ブラウズ不可＆ブラウズ可能変換メソッドなし
			showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle),
					getString(StringRes.AttachList_NotSupportAttachFileMessage));
			return;
		}

		/** 直接ブラウズ優先か **/
		boolean directBrowsePrimary;
		// With an appli connection the method list is narrowed to at most one primary method, so
		// this path leads to a single action or a short sheet.
		if (isAppliConnect())
		{
			directBrowsePrimary = FileBrowseUtil.isDirectBrowsePrimary(extension, availableDirectBrowse, browseableFileConvertMethods);
			/** ブラウズ可能な変換メソッドのうち, 優先な1つのメソッドのみを含むリスト **/
			ConvertMethodInfo primaryMethod = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, availableDirectBrowse, browseableFileConvertMethods);
			browseableFileConvertMethods.clear();
			if (primaryMethod != null)
			{
				browseableFileConvertMethods.add(primaryMethod);
			}
		}
		else
		{
			directBrowsePrimary = availableDirectBrowse;
		}

		// Direct browsing first with no conversion left means download. A single conversion that
		// is not competing with direct browsing runs at once. Every other mix goes to the action
		// sheet.
		if (directBrowsePrimary && browseableFileConvertMethods.size() < 1)
		{
			// 直接ブラウズ優先＆変換メソッドなし
			/** アタッチファイルID **/
			mFileId = fileItem.getFileId();
			/** アタッチファイル名 **/
			mFileName = fileItem.getFilename();
			/** 添付ファイルダウンロード **/
			doDownloadAttach(mFileId, mFileName);
		}
		else if (directBrowsePrimary == false && browseableFileConvertMethods.size() == 1)
		{
			// A lone JPEG or SVGT method uses the status-based route, and a lone PDF method
			// converts with that method's quality. Any other single method does nothing.
			if (browseableFileConvertMethods.get(0).getMethod() == ConvertMethod.JPEG || browseableFileConvertMethods.get(0).getMethod() == ConvertMethod.SVGT)
			{
				doConvertToJpegOrSvgt(position);
			}
			else if (browseableFileConvertMethods.get(0).getMethod() == ConvertMethod.PDF)
			{
				// 変換PDF優先＆直接ブラウズ不可
				/** アタッチファイルID **/
				mFileId = fileItem.getFileId();
				// mFileId is set just above because doConvertToPdf reads the field.
				doConvertToPdf(browseableFileConvertMethods.get(0).getQuality());
			}
		}
		else
		{
			// それ以外は全て選択肢の出力対象
			showFileBrowseActionSheet(directBrowsePrimary, browseableFileConvertMethods, fileItem, position);
		}
	}

	private ServerResponse getFile(FileGetRequest fileRequest) throws ClientException, ServiceUnavailableException, ResponseException
	{
		// Same URL gate as downloadAttach; any other URL returns null.
		if (mData.getUrl().equals("FileManager.do"))
		{
			FileManagerService service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
			return service.getFile(fileRequest);
		}
		return null;
	}

	/**
	 * ファイルの一覧情報を取得
	 *
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 *
	 */
	private ServerResponse getFileList(FileListRequest request) throws ClientException, ServiceUnavailableException, ResponseException
	{
		// Lists one page of the folder for FILE_GET_FILE_LIST; the result replaces mData in
		// refreshFileList.
		if (mData.getUrl().equals("FileManager.do"))
		{
			FileManagerService service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
			return service.getFileList(request);
		}
		return null;
	}

	private ServerResponse getFileWithConvert(FileConvertRequest fileConvertRequest) throws ClientException, ServiceUnavailableException, ResponseException
	{
		// Server-side conversion call for FILE_GET_FILE_WITH_CONVERT, gated on the same URL.
		if (mData.getUrl().equals("FileManager.do"))
		{
			FileManagerService service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
			return service.convertFile(fileConvertRequest);
		}
		return null;
	}

	/**
	 * Returns the converter's FileResponse, named in full because the imported FileResponse is the
	 * file-manager type.
	 */
	private jp.selrerex.common.data.convert.FileResponse getPdfFile(FileRequest fileRequest) throws ClientException, ResponseException
	{
		FileConverter converter = (FileConverter) getDataAccessInstance(FileConverter.class);
		return converter.getFile(fileRequest);
	}

	private boolean isOkStatus(String status)
	{
		// Compares the status string with the enum names DOING, PRINTING and SUCCESS; any other
		// string, including null, gives false.
		if (AttachStatus.DOING.toString().equals(status) || AttachStatus.PRINTING.toString().equals(status) || AttachStatus.SUCCESS.toString().equals(status))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void postNetAccessConvertToPdf(ConvertResponse response)
	{
		// The conversion response is not read; reaching here means the conversion succeeded, so
		// the PDF is fetched with the stored quality.
		doGetPdfFile(mConvertQuality);
	}

	private void postNetAccessDownloadAttach(ServerResponse response)
	{
		/** 応答を受け取る **/
		DownloadResult result = (DownloadResult) response;
		// Non-PDF downloads get no further handling here. A PDF is handed to the viewer through
		// the global object "PdfData", not through the intent.
		if (FileBrowseUtil.isPdfFileName(mFileName))
		{
			// PDFはPDF閲覧アクティビティへ
			setGlobalObject("PdfData", result.getData());
			startActivity(new Intent(this, PdfViewerActivity.class));
		}
	}

	/**
	 * Records the server's status on the row, and if data came back, marks the row SUCCESS. It
	 * then opens the SVGT viewer with the response in the global object "SvgtResponse", a
	 * MailMessage whose message id is the file id, and a ScheduleAction built from mData.
	 */
	private void postNetAccessGetFile(FileResponse response)
	{
		/** 変換ステータス **/
		String status = response.getStatus();
		/** アタッチステータスを更新する **/
		updateConvertStatus(response.getFileId(), status);

		// Without data the row keeps the server's status and no viewer opens.
		if (response.getData() == null)
		{
			Log.e(getClass().getSimpleName(), "postNetAccessGetFile NotFound File");
			return;
		}

		/** アタッチステータスを更新する **/
		updateConvertStatus(response.getFileId(), AttachStatus.SUCCESS.toString());

		/** スケジュールアクション **/
		ScheduleAction action = new ScheduleAction(mData);

		/** インテント **/
		Intent intent = new Intent(this, SvgtActivity.class);
		/** レスポンスをアプリケーションに渡す */
		setGlobalObject("SvgtResponse", response);
		MailMessage mailItem = new MailMessage();
		mailItem.setMessageId(response.getFileId());
		mailItem.setMailType(MailType.UNKNOWN.toString());
		intent.putExtra("MailItem", mailItem);

		// スケジュールアクションを渡す
		intent.putExtra("Action", action);
		startActivity(intent);
	}

	private void postNetAccessGetFileWithConvert(FileResponse response)
	{
		/** 変換ステータス **/
		String status = response.getStatus();
		/** アタッチステータスを更新する **/
		updateConvertStatus(response.getFileId(), status);

		// The status is recorded on the row before this check, so a failed conversion still shows
		// on the list.
		if (isOkStatus(status) == false)
		{
			Log.e(getClass().getSimpleName(), "postNetAccessGetFileWithConvert convert failed");
			return;
		}

		// Posted to the handler rather than run inline; FileDownloadRunnable receives this
		// activity.
		mHandler.post(new FileDownloadRunnable(this));
	}

	private void postNetAccessGetPdfFile(jp.selrerex.common.data.convert.FileResponse response)
	{
		// Same global key as the direct-download path, so the PDF viewer reads both routes the
		// same way.
		setGlobalObject("PdfData", response.getFileData());
		startActivity(new Intent(this, PdfViewerActivity.class));
	}

	private void refreshFileList(FileListResponse response)
	{
		// Replacing mData here makes later paging and file requests use this response's provider,
		// folder and page.
		mData = (FileListResponse) response;
		/** ファイル一覧を設定する **/
		setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());
	}

	/**
	 * The previous-page header gets vertical padding only while shown, and is zeroed and hidden
	 * otherwise; the next-page footer only toggles visibility. A new adapter is built on every
	 * call instead of updating the old one.
	 */
	private void setFileList(List<AttachFileInfo> items, boolean existPreviousPage, boolean existNextPage)
	{
		if (existPreviousPage == true)
		{
			prevButtonText.setVisibility(View.VISIBLE);
			int paddingPixel = getResources().getDimensionPixelSize(DimenIds.DetailList_HF_VerticalPadding);
			mPrevContainer.setPadding(0, paddingPixel, 0, paddingPixel);
			mPrevContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			prevButtonText.setVisibility(View.GONE);
			mPrevContainer.setPadding(0, 0, 0, 0);
			mPrevContainer.setVisibility(View.GONE);
		}
		if (existNextPage == true)
		{
			mNextContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			mNextContainer.setVisibility(View.GONE);
		}
		/** ﾌｧｲﾙﾘｽﾄｱﾀﾞﾌﾟﾀ **/
		mAdapter = new FileListAdapter(this, items, (mMode == CONV_MODE ? true : false), mbSyncGetAttach);
		mAdapter.setScaleLevel(getScaleLevel());

		mListView.invalidate();
		mListView.setAdapter(mAdapter);
		// Focus leaves the search box and moves to the list after every refresh.
		performOnLostFocus(mSimpleSearchText);
		mListView.requestFocus();
	}

	private void setToolbarItem()
	{
		// Three empty toolbar slots.
		addToolbarItems(new ToolbarItem[] { null, null, null });
	}


	/**
	 * Direct browsing, when offered, comes first, followed by the methods in list order. A method
	 * other than JPEG, SVGT or PDF still gets an item, but with no listener. The sheet's logout
	 * button is turned off.
	 */
	private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertMethods, AttachFileInfo fileItem, int position)
	{
		/** アクションシート **/
		ActionSheetDialog sheetDialog = createActionSheet();
		/** アイテムリスト **/
		List<ActionItem> items = new ArrayList<ActionItem>();
		/** 直接ブラウズ **/
		if (directBrowse)
		{
			ActionItem item = new ActionItem(getString(StringRes.FileBrowse_DirectBrowse));
			item.setActinListener(new AttachDownloadAction2(this, fileItem));
			items.add(item);
		}
		for (ConvertMethodInfo info : convertMethods)
		{
			ActionItem item = new ActionItem(info.getName());
			if (info.getMethod() == ConvertMethod.JPEG || info.getMethod() == ConvertMethod.SVGT)
			{
				item.setActinListener(new ConvertToJpegAction2(this, position));
			}
			else if (info.getMethod() == ConvertMethod.PDF)
			{
				int quality = info.getQuality();
				// The PDF action keeps this method's quality, so each PDF entry can ask for its
				// own quality.
				item.setActinListener(new ConvertToPdfAction2(this, fileItem, quality));
			}
			items.add(item);
		}

		/** アクションアイテムを設定する **/
		sheetDialog.setActionSheetItems(items);

		sheetDialog.setLogoutButtonEnable(false);

		/** アクションシートを表示する **/
		showActionSheet(sheetDialog);
	}

	private void startZipListActivity(String fileId, String fileName)
	{
		// Builds a mail-body response holding one ZIP attachment so the ZIP list screen can browse
		// a file-manager file. The attachment has file number 0, size 0, status "I" and expansion
		// on, and the URL is set to "FileManager.do" to route its requests the same way.
		MailPageResponse response = FileConvertHandler.createMailBodyResponse(mData.getProviderNo(), fileId);

		response.getMailItem().setMailType("P");
		response.setUrl("FileManager.do");

		// Zip本体
		AttachInfo att = new AttachInfo();
		att.setFileNo(0);
		att.setSize(0);
		att.setFilename(fileName);
		att.setAttachStatus("I");
		att.setZipExpand(true);
		response.getMailItem().addAttachItem(att);

		// ZipAttachListActivityを開く
		Intent intent = new Intent(this, ZipAttachListActivity.class);
		intent.putExtra("MailBody", response);
		intent.putExtra("Mode", AttachListActivity.CONV_MODE);

		startActivity(intent);
	}

	/**
	 * Linear search by file id: only the first matching item is updated and the adapter notified;
	 * an unknown id changes nothing.
	 */
	private void updateConvertStatus(String fileId, String status)
	{
		for (AttachFileInfo info : mData.getFileItems())
		{
			if (info.getFileId().equals(fileId) == false)
			{
				continue;
			}

			// AttachStatus更新
			info.setAttachStatus(status);
			mAdapter.notifyDataSetChanged();
			return;
		}
	}

	/*
	 * =================================================================== J ネット通信
	 * ===================================================================
	 */
	@Override
	protected ServerResponse doNetAccess(int id, ServerRequest request) throws ApplicationException
	{
		// Runs the service call for the task id and returns its response for postNetAccess.
		ServerResponse response;

		switch (id)
		{
			// ファイル一覧取得
			case FILE_GET_FILE_LIST:
				response = getFileList((FileListRequest) request);
				break;

			// 添付ファイルを変換した上で取得
			case FILE_GET_FILE_WITH_CONVERT:
				response = getFileWithConvert((FileConvertRequest) request);
				break;

			// 添付ファイル取得（変換済み）
			case FILE_GET_FILE:
				response = getFile((FileGetRequest) request);
				break;

			// 添付ファイルダウンロード
			case DOWNLOAD_ATTACH:
				response = downloadAttach((AttachRequest) request);
				break;

			// PDF変換
			case CONVERT_TO_PDF:
				response = convertToPdf((ConvertRequest) request);
				break;

			case GET_PDF_FILE:
				response = getPdfFile((FileRequest) request);
				break;

			default:
				response = super.doNetAccess(id, request);
				break;
		}
		// エラーコードを受け取る
		int errorCode = response.getCode();
		// A password error on PDF conversion opens the matching dialog. Its callback keeps this id
		// and request so a correct password can resend them. The error response is still returned.
		if (id == CONVERT_TO_PDF && (errorCode == ServerResponse.CODE_READ_PW || errorCode == ServerResponse.CODE_READ_WRITE_PW))
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			// パスワード入力画面を表示する。
			PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
			if (errorCode == ServerResponse.CODE_READ_PW)
			{
				PasswordFragment passwordFragment = new PasswordFragment(passwordDialogFragment, this,
						new ReadPasswordCallback(this, id, request));
				passwordFragment.show(fragmentManager, "password_dialog");
			}
			else if (errorCode == ServerResponse.CODE_READ_WRITE_PW)
			{
				ReadWritePasswordFragment readWritePasswordFragment = new ReadWritePasswordFragment(passwordDialogFragment, this,
						new ReadWritePasswordCallback(this, id, request));
				readWritePasswordFragment.show(fragmentManager, "password_read_write_dialog");
			}
		}
		return response;
	}

	protected void doNextPage()
	{
		// Example: on page 3 this searches page 4 with the saved keyword.
		doSearch(mSearchKeyword, mData.getPage() + 1);
	}

	protected void doPreviousPage()
	{
		// Example: on page 3 this searches page 2; the previous-page header is only shown when an
		// earlier page exists.
		doSearch(mSearchKeyword, mData.getPage() - 1);
	}

	protected void doSearch(String keyword, Integer page)
	{
		// A null page means the first page.
		if (page == null)
			page = 1;
		/** 検索文字列を設定する **/
		mSearchKeyword = keyword;
		int providerNo = mData.getProviderNo();
		// Searches the current folder with the keyword and an empty string for the other filter.
		FileListRequest request = new FileListRequest(getSessionId(), providerNo, mData.getFolderId(), keyword, "", page);
		/*
		 * ネット通信
		 */
		showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFileList));
		startNetAccess(FILE_GET_FILE_LIST, request);
	}

	/*
	 * =================================================================== C フレームワークコールバック
	 * ===================================================================
	 */
	@Override
	public boolean existPollingResponse(ServerResponse resp)
	{
		/** イベント付きのファイル一覧応答はポーリング応答として扱わない **/
		if (resp != null
				&& (resp.getEvent() == null || !(resp instanceof FileListResponse)))
		{
			return super.existPollingResponse(resp);
		}
		else
		{
			return false;
		}
	}

	/*
	 * =================================================================== B ライフサイクル
	 * ===================================================================
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// mData must be read from the intent before the final setFileList, and the header and
		// footer views are added before that call sets the adapter.
		super.onCreate(savedInstanceState);
		/** レイアウトを設定する **/
		setContentView(LayoutIds.filelist);
		/** 登録情報 **/
		setInstanceDataName();
		/** フォルダデータを取得する **/
		mData = (FileListResponse) getIntent().getSerializableExtra(FILELIST_KEY);

		// SimpleSearch
		mSimpleSearch = (ViewGroup) findViewById(ViewIds.FileList_Search);
		mSimpleSearchText = (EditText) mSimpleSearch.findViewById(ViewIds.Search_Input);
		mSimpleSearchText.setHint(StringRes.FileManager_Hint_SimpleSearch);
		mSimpleSearchText.setRawInputType(InputType.TYPE_CLASS_TEXT);

		mSimpleSearchText.setOnFocusChangeListener(handleToolbarListener());
		mSimpleSearchText.setOnClickListener(new FileListFocusListener(this));

		mSimpleSearchBtn = (Button) mSimpleSearch.findViewById(ViewIds.Search_Btn);
		mSimpleSearchBtn.setOnClickListener(new FileListSearchClickListener(this));

		// ListView
		mListView = (ListView) findViewById(ViewIds.FileList_ListView);

		// Item taps and the toolbar exist only in conversion mode.
		if (mMode == CONV_MODE)
		{
			mListView.setOnItemClickListener(new FileListItemClickListener(this));
			// 変換モードの場合、ツールバー配置
			setToolbarItem();
		}
		final Scale scaleLevel = getScaleLevel();

		// 「前」
		mPrevContainer = (ViewGroup) getLayoutInflater().inflate(LayoutIds.prev_next_button, mListView, false);
		TextView prevButtonText = (TextView) mPrevContainer.findViewById(ViewIds.PrevNext_Btn);
		prevButtonText.setText(getString(StringRes.FileManager_Prev));
		UIScalableViewUtil.setScalableViewSize(mPrevContainer, scaleLevel);
		mListView.addHeaderView(mPrevContainer);
		// 「次」
		mNextContainer = (ViewGroup) getLayoutInflater().inflate(LayoutIds.prev_next_button, mListView, false);
		TextView nextButtonText = (TextView) mNextContainer.findViewById(ViewIds.PrevNext_Btn);
		nextButtonText.setText(getString(StringRes.FileManager_Next));
		UIScalableViewUtil.setScalableViewSize(mNextContainer, scaleLevel);
		mListView.addFooterView(mNextContainer);
		// 「下スペース」
		mListView.addFooterView(new PaddingView(this), null, false);

		// Local views are copied into the fields here because setFileList toggles prevButtonText.
		this.prevButtonText = prevButtonText;
		this.nextButtonText = nextButtonText;

		/** ファイル一覧を設定する **/
		setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		/** フォルダデータを取得する **/
		FileListResponse data = (FileListResponse) intent.getSerializableExtra(FILELIST_KEY);
		// An intent without folder data leaves the current list unchanged.
		if (data != null)
		{
			refreshFileList(data);
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		/** 状態を復元する **/
		FileListState state = (FileListState) mApplication.restoreInstance(getClass());
		if (state != null)
		{
			/** データを復元する **/
			mData = (FileListResponse) state.getData();
			if (mData != null)
			{
				refreshFileList(mData);
			}
			/** フラグを復元 **/
			mShowFirst = state.getShowFirst();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs only on the first resume after creation or a restore with showFirst still true; the
		// polling check's result is ignored.
		if (mShowFirst == true)
		{
			mShowFirst = false;
			if (existPollingResponse(mData))
			{
				// 処理なし
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		/** 状態を保存する **/
		FileListState state = new FileListState();
		/** データを保存する **/
		state.setData(mData);
		/** フラグを保存する **/
		state.setShowFirst(mShowFirst);
		/** 状態を保存 **/
		mApplication.saveInstance(getClass(), state);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int id, ServerResponse response)
	{
		// When the base class rejects the response, this returns false without closing the dialog
		// or handling the result.
		if (super.postNetAccess(id, response) == false)
		{
			return false;
		}

		/** ネットダイアログを閉じる **/
		dismissNetDialog();

		switch (id)
		{
			// ファイル一覧取得
			case FILE_GET_FILE_LIST:
				refreshFileList((FileListResponse) response);
				break;

			// 添付ファイルを変換した上で取得
			case FILE_GET_FILE_WITH_CONVERT:
				postNetAccessGetFileWithConvert((FileResponse) response);
				break;

			// 添付ファイル取得（変換済み）
			case FILE_GET_FILE:
				postNetAccessGetFile((FileResponse) response);
				break;

			// 添付ファイルダウンロード
			case DOWNLOAD_ATTACH:
				postNetAccessDownloadAttach((DownloadResult) response);
				break;

			// PDF変換
			case CONVERT_TO_PDF:
				postNetAccessConvertToPdf((ConvertResponse) response);
				break;

			case GET_PDF_FILE:
				postNetAccessGetPdfFile((jp.selrerex.common.data.convert.FileResponse) response);
				break;

			default:
				break;
		}
		return true;

	}

	/**
	 * Readパスワード 認証成功
	 *
	 */
	protected void readPasswordCheck(int id, ServerRequest request, String readPassword)
	{
		// The same request object gets the password and is resent under the same id, so success
		// continues to doGetPdfFile as usual.
		ConvertRequest sendRequest = (ConvertRequest) request;
		sendRequest.setFilePasswordForRead(readPassword);
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(id, request);
	}

	/**
	 * ReadWriteパスワード 認証成功
	 *
	 */
	protected void readWritePasswordCheck(int id, ServerRequest request, String readPassword, String readWritePassword)
	{
		// Sets both the read and the write password on the request before resending it under the
		// same id.
		ConvertRequest sendRequest = (ConvertRequest) request;
		sendRequest.setFilePasswordForRead(readPassword);
		sendRequest.setFilePasswordForWrite(readWritePassword);
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(id, request);
	}
}
