/*
 * Shows a mail's attachment list and sends the requests that convert an attachment, view it, fetch
 * it, download it or render it as PDF. onCreate takes the attachments from the serialized page
 * response in CONV_MODE, or from the mail item otherwise. Only in CONV_MODE does it add a row
 * click listener and a toolbar convert button. A click goes through
 * dispatchAttachItemClickedAction, which picks direct download, JPEG/SVGT conversion, PDF
 * conversion or an action sheet; each do* method builds a request, shows the network dialog and
 * calls startNetAccess with a STATUS_ constant. doNetAccess switches on that constant to call the
 * service matching mData's URL, and postNetAccess switches on it again to open a viewer or chain
 * the next request, with mFileNo, mFileName and mConvertQuality carrying the chosen attachment
 * between those steps.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.R;
import jp.selrerex.android.data.state.MailViewState;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AttachListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MenuEvent;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileRequest;
import jp.selrerex.common.data.convert.FileResponse;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.ConvAttachResult;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class AttachListActivity extends TimerBaseActivity {
	/**
	 * Intent extra keys: MODE_KEY holds VIEW_MODE or CONV_MODE, MAIL_BODY_KEY a serialized
	 * MailPageResponse and MAIL_ITEM_KEY a MailMessage; the view-attachment result also passes
	 * MAIL_ITEM_KEY on to SvgtActivity.
	 */
	public static final String MODE_KEY = "Mode";
	public static final String MAIL_BODY_KEY = "MailBody";
	public static final String MAIL_ITEM_KEY = "MailItem";

	/**
	 * CONV_MODE is the default when the intent has no mode; any value other than CONV_MODE takes
	 * the mMailItem branches.
	 */
	public static final int VIEW_MODE = 1;
	public static final int CONV_MODE = 2;

	/**
	 * Tags for each kind of request; doNetAccess and postNetAccess both switch on these values,
	 * and the PDF flow chains STATUS_CONVERT_TO_PDF and then STATUS_GET_PDF_FILE.
	 */
	public static final int STATUS_CONV_ATTACH = 100;
	public static final int STATUS_VIEW_ATTACH = 200;
	public static final int STATUS_GET_ATTACH = 300;
	public static final int STATUS_DOWNLOAD_ATTACH = 400;
	public static final int STATUS_CONVERT_TO_PDF = 500;
	public static final int STATUS_GET_PDF_FILE = 600;

	private ListView mListView;
	/**
	 * Holds the attachment rows with their per-position AttachStatus and selection, which
	 * doConvertToJpegOrSvgt and doConvAttach read.
	 */
	AttachListAdapter mAdapter;
	private int mMode;
	/**
	 * Supplies the provider number, folder, menu, URL and mail item for every request, so it must
	 * be non-null before any do* method runs; it is saved and restored through MailViewState.
	 */
	private MailPageResponse mData;
	/**
	 * Set only from the intent and not written by onSaveInstanceState, so onRestoreInstanceState
	 * does not replace it.
	 */
	private MailMessage mMailItem;
	/**
	 * Cleared on the first onResume so the too-many-attachments alert appears once; saved with the
	 * state so a restored activity keeps it cleared.
	 */
	private boolean mShowFirst = true;
	/** 同期で GetAttach できるかのフラグ */
	private boolean mbSyncGetAttach = false;
	
	/** GetAttach以降で使用する、添付ファイル No */
	int mFileNo;
	
	/** 直接ブラウズで使用する、添付ファイル名 */
	String mFileName;
	
	/** PDF 変換時の画像品質 */
	private int mConvertQuality;

	/**
	 * Builds the adapter from the mode-specific attachment list, then attaches it to the list
	 * view; the sync flag depends on the server version reported by the application.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attachlist);
		setInstanceDataName();

		Intent intent = this.getIntent();
		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);
		mData = (MailPageResponse) intent.getSerializableExtra(MAIL_BODY_KEY);
		mMailItem = (MailMessage) intent.getSerializableExtra(MAIL_ITEM_KEY);
		List<AttachInfo> attachItemList;
		// In CONV_MODE the intent must carry MAIL_BODY_KEY, otherwise it must carry MAIL_ITEM_KEY,
		// because the chosen source is dereferenced immediately.
		if (mMode == CONV_MODE) {
			attachItemList = mData.getMailItem().getAttachList();
		} else {
			attachItemList = mMailItem.getAttachList();
		}
		
		// 同期処理対応判定
		mbSyncGetAttach = VersionUtil.enableGetAttach(mApplication.getServerVersion());
		// Records whether NONE-status rows are fetched with doGetAttach right away or only marked
		// selected in the adapter.
		Log.i(this.getClass().getSimpleName(), "mbSyncGetAttach=" + mbSyncGetAttach);
		
		// アダプタの生成
		mAdapter = buildAttachListAdapter(attachItemList, mMode == CONV_MODE, mbSyncGetAttach);
		
		// ズームレベルを設定する
		mAdapter.setScaleLevel(getScaleLevel());

		// The footer is added before setAdapter, an order that older ListView versions require;
		// passing false keeps the padding footer from being selectable.
		mListView = (ListView) findViewById(R.id.AttachList_ListView);
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(mAdapter);
		// Only CONV_MODE rows respond to clicks and get the convert button; in VIEW_MODE the list
		// is display-only.
		if (mMode == CONV_MODE) {
			mListView.setOnItemClickListener(new AttachListItemClickListener(this));
			setToolbarItem();
		}
	}

	/**
	 * A protected factory, so a subclass can override it to supply a different adapter with the
	 * same arguments.
	 */
	protected AttachListAdapter buildAttachListAdapter(List<AttachInfo> attachItemList, boolean isConvMode, boolean mbSyncGetAttach) {
		return new AttachListAdapter(this, attachItemList, isConvMode, mbSyncGetAttach);
	}

	/**
	 * The state comes from the application-level store keyed by this class, not from the Bundle;
	 * the adapter exists already because onCreate has run, and its list is replaced only in
	 * CONV_MODE with restored data.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MailViewState activityState = (MailViewState) mApplication.restoreInstance(getClass());
		if (activityState != null) {
			mMode = activityState.getMode();
			mData = activityState.getData();
			if (mMode == CONV_MODE  &&  mData != null) {
				List<AttachInfo> attachItemList = mData.getMailItem().getAttachList();
				mAdapter.setAttachItemList(attachItemList);
			}
			mShowFirst = activityState.getShowFirst();
		}
	}

	/**
	 * Replaces mData and the mode from the new intent and reloads the adapter from mData's mail
	 * item. The alert for more than 10 attachments is shown here at once instead of waiting for
	 * onResume.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		mData = (MailPageResponse) intent.getSerializableExtra(MAIL_BODY_KEY);
		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);
		List<AttachInfo> attachItemList = mData.getMailItem().getAttachList();
		mAdapter.setAttachItemList(attachItemList);
		// For example, 11 attachments trigger the alert and 10 do not.
		if (mData.getMailItem().getAttach() > 10) {
			showAlert(getString(R.string.AttachList_AttachListTitle), getString(R.string.AttachList_OverMaxListMessage));
		}
		super.onNewIntent(intent);
	}

	/**
	 * Saves mData, mShowFirst and mMode in the application store under this class; mMailItem,
	 * mFileNo, mFileName and mConvertQuality are not saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		MailViewState activityState = new MailViewState();
		activityState.setData(mData);
		activityState.setShowFirst(mShowFirst);
		activityState.setMode(mMode);
		mApplication.saveInstance(getClass(), activityState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the check, so later resumes never show the alert again; it is
		// also skipped when existPollingResponse reports a pending event for mData.
		if (mShowFirst) {
			mShowFirst = false;
			if (!existPollingResponse(mData)) {
				int attach;
				if (mMode == CONV_MODE) {
					attach = mData.getMailItem().getAttach();
				} else {
					attach = mMailItem.getAttach();
				}
				// Same rule as in onNewIntent: more than 10 attachments shows the alert.
				if (attach > 10) {
					showAlert(getString(R.string.AttachList_AttachListTitle), getString(R.string.AttachList_OverMaxListMessage));
				}
			}
		}
	}

	public AttachListAdapter getAdapter() {
		return mAdapter;
	}

	public MailPageResponse getData() {
		return mData;
	}

	/**
	 * Three toolbar slots, with the first two left empty, so the convert button sits in the third
	 * position.
	 */
	protected void setToolbarItem() {
		ToolbarItem[] items = new ToolbarItem[] { 
			null,
			null,
			new ToolbarItem("Convert", getResources().getDrawable(R.drawable.toolbar_exec_convert))
		};
		items[2].setActionListener(new AttachConvListener(this));
		addToolbarItems(items);
	}

	/**
	 * Sends the file numbers of every selected row in one request; with no selection it returns
	 * before any dialog or request. For example, selected rows with file numbers 1 and 3 give
	 * fileNoList [1, 3].
	 */
	final void doConvAttach() {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();
		List<AttachInfo> attachItemList = mAdapter.getSelectedItem();
		if (attachItemList == null || attachItemList.size() == 0) {
			return;
		}
		List<Integer> fileNoList = new ArrayList<Integer>();
		for (AttachInfo attachInfo : attachItemList) {
			fileNoList.add(attachInfo.getFileNo());
		}
		AttachRequest request = new AttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNoList);
		showNetDialog(getString(R.string.NetDialog_ConvAttach));
		startNetAccess(STATUS_CONV_ATTACH, request);
	}

	/**
	 * Picks the service by an exact match on mData's URL among five actions; any other URL gives a
	 * null response.
	 */
	private MailPageResponse getAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		MailPageResponse response;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService service = (PopService) getDataAccessInstance(PopService.class);
			response = service.getAttach(request);
		} else if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.getAttach(request);
		} else if (url.equals("Imap.do")) {
			ImapActions service = (ImapActions) getDataAccessInstance(ImapActions.class);
			response = service.getAttach(request);
		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.getAttach(request);
		} else if (url.equals("Svgt.do")) {
			MailApiSettings service = (MailApiSettings) getDataAccessInstance(MailApiSettings.class);
			response = service.getAttach(request);
		} else {
			response = null;
		}
		return response;
	}

	/**
	 * 変換方法の選択肢をアクションシートで表示する。
	 * 「直接ブラウズ」が使える場合は一番上に表示する。
	 * 
	 * @param directBrowse  「直接ブラウズ」が選択可能の場合に true、他は false。
	 * @param convertMethodList  現在の Attach に対して選択可能な変換方法一覧
	 * @param attachInfo  選択された AttachInfo
	 * @param inZipFile  Zipファイル内のファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 */
	private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertMethodList, AttachInfo attachInfo, int position, boolean inZipFile, String zipPassword) {
		// Direct browse, when offered, is added first. Each convert method then adds one item;
		// JPEG and SVGT share the same action, and PDF passes its own quality on to the action.
		ActionSheetDialog actionSheetDialog = createActionSheet();
		List<ActionItem> attachListItem = new ArrayList<ActionItem>();
		if (directBrowse) {
			ActionItem item = new ActionItem(getString(R.string.FileBrowse_DirectBrowse));
			item.setActinListener(new AttachDownloadAction(this, attachInfo, inZipFile, zipPassword));
			attachListItem.add(item);
		}
		for (ConvertMethodInfo convertMethodInfo : convertMethodList) {
			ActionItem item = new ActionItem(convertMethodInfo.getName());
			if (convertMethodInfo.getMethod() == ConvertMethod.JPEG
					|| convertMethodInfo.getMethod() == ConvertMethod.SVGT) {
				item.setActinListener(new ConvertToJpegAction(this, attachInfo, position, inZipFile, zipPassword));
			}
			else if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
				int quality = convertMethodInfo.getQuality();
				item.setActinListener(new ConvertToPdfAction(this, attachInfo, inZipFile, zipPassword, quality));
			}
			attachListItem.add(item);
		}
		actionSheetDialog.setActionSheetItems(attachListItem);
		actionSheetDialog.setLogoutButtonEnable(false);
		showActionSheet(actionSheetDialog);
	}

	/**
	 * Requests a single attachment by file number. postNetAccess puts mFileNo into the
	 * SvgtActivity intent, so callers set mFileNo before calling this.
	 */
	final void doViewAttach(int fileNo) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();
		MailAttachRequest request = new MailAttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNo);
		showNetDialog(getString(R.string.NetDialog_ViewAttach));
		startNetAccess(STATUS_VIEW_ATTACH, request);
	}

	/**
	 * List clicks always start outside a zip file and with no zip password.
	 */
	protected void attachItemClicked(AttachInfo attachInfo, int position) {
		dispatchAttachItemClickedAction(attachInfo, position, false, null);
	}

	/**
	 * attachItemClicked から呼び出される本体メソッド
	 * 
	 * @param attachInfo  選択された AttachInfo
	 * @param inZipFile  Zipファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 */
	protected void dispatchAttachItemClickedAction(AttachInfo attachInfo, int position, boolean inZipFile, String zipPassword) {
		
		// When multi-browse is not available, every click takes the JPEG/SVGT path without
		// checking the extension.
		if (FileBrowseUtil.isMultiBrowseAvailable(mApplication)) {
			
			// ファイルの拡張子と「直接ブラウズ」及び、画像変換・PDF変換の可否
			String extension = FileBrowseUtil.extractExtension(attachInfo.getFilename());
			boolean directBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, mApplication);
			List<ConvertMethodInfo> convertMethodList = FileBrowseUtil.getAvailableFileConvertMethods(extension, mApplication);
			// With neither direct browse nor any convert method, only an alert is shown and no
			// request is sent.
			if (directBrowse ==  false && convertMethodList.size() < 1) {
				showAlert( getString(R.string.AttachList_NotSupportAttachFileTitle), getString(R.string.AttachList_NotSupportAttachFileMessage));
			}
			else {

				// Appli接続時は優先される方法のみに絞る
				boolean directBrowsePrimary;
				// Narrows the choice to the primary method: the list from FileBrowseUtil is
				// cleared in place and at most one method is put back, so in this mode the list
				// never holds more than one entry.
				if (isAppliConnect()) {
					directBrowsePrimary = FileBrowseUtil.isDirectBrowsePrimary(extension, directBrowse, convertMethodList);
					ConvertMethodInfo convertMethodInfo = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, directBrowse, convertMethodList);
					convertMethodList.clear();
					if (convertMethodInfo != null) {
						convertMethodList.add(convertMethodInfo);
					}
				} else {
					directBrowsePrimary = directBrowse;
				}

				// 直接ブラウズのみ可能な場合
				if (directBrowsePrimary  &&  convertMethodList.size() < 1) {
					// postNetAccessDownloadAttach reads mFileName to decide whether to open the
					// PDF viewer, so both fields are set before the request goes out.
					mFileNo = attachInfo.getFileNo();
					mFileName = attachInfo.getFilename();
					doDownloadAttach(mFileNo, mFileName, inZipFile, zipPassword);
				}
				// 画像変換 or PDF変換のみ可能な場合
				else if (directBrowsePrimary == false  &&  convertMethodList.size() == 1) {
					if (convertMethodList.get(0).getMethod() == ConvertMethod.JPEG
							|| convertMethodList.get(0).getMethod() == ConvertMethod.SVGT) {
						doConvertToJpegOrSvgt(attachInfo, position, inZipFile, zipPassword);
					}
					else if (convertMethodList.get(0).getMethod() == ConvertMethod.PDF) {
						// postNetAccessConvertToPdf later fetches the PDF using mFileNo, so it is
						// set before the conversion request.
						mFileNo = attachInfo.getFileNo();
						doConvertToPdf(mFileNo, inZipFile, zipPassword, convertMethodList.get(0).getQuality());
					}
				}
				// 複数の選択肢がある場合
				else {
					showFileBrowseActionSheet(directBrowsePrimary, convertMethodList, attachInfo, position, inZipFile, zipPassword);
				}
				
			}
		}
		else {
			doConvertToJpegOrSvgt(attachInfo, position, inZipFile, zipPassword);
		}
		
	}


	/**
	 * 添付ファイルの変換状態に応じて、表示(doViewAttach)・取得(doGetAttach)・選択を行う。
	 * 
	 * @param attachInfo  選択された AttachInfo
	 * @param position  選択された position
	 * @param inZipFile  Zipファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 */
	final void doConvertToJpegOrSvgt(AttachInfo attachInfo, int position, boolean inZipFile, String zipPassword) {
		// The status is taken from the adapter by row position, not from attachInfo. SUCCESS and
		// PRINTING are viewable at once; NONE is fetched now if the server supports sync
		// GetAttach, or else the row is marked selected. Any other status does nothing.
		AttachStatus status = mAdapter.getAttachStatus(position);
		switch (status) {
		case SUCCESS:
		case PRINTING:
			mFileNo = attachInfo.getFileNo();
			doViewAttach(mFileNo);
			break;
		case NONE:
			if (mbSyncGetAttach) {
				mFileNo = attachInfo.getFileNo();
				doGetAttach(mFileNo, inZipFile, zipPassword);
			}
			else {
				mAdapter.setItemSelected(position);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 「直接ブラウズ」用に添付ファイルをダウンロードする。
	 * 
	 * 参考：doGetAttach
	 * 
	 * @param fileNo  ファイル No
	 * @param fileName ファイル名
	 * @param inZipFile  Zipファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 */
	protected void doDownloadAttach(int fileNo, String fileName, boolean inZipFile, String zipPassword) {
		
		
		// For a PDF file name when the rendering service is not installed, only the install prompt
		// is shown and no request is sent.
		if ( FileBrowseUtil.isPdfFileName(fileName) == true
				&& PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) == false) {
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
			return;
		}
		
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();
		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		// Same request type as doGetAttach with a one-element list; the STATUS_DOWNLOAD_ATTACH tag
		// is what routes it to downloadAttach instead of getAttach.
		AttachRequest request = new AttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNoList);

		showNetDialog(getString(R.string.NetDialog_DownloadAttach));
		startNetAccess(STATUS_DOWNLOAD_ATTACH, request);
		
	}
	
	/**
	 * 添付ファイルを取得する。
	 * 
	 * 参考：doViewAttach
	 * 
	 * @param fileNo  ファイル No
	 * @param inZipFile  Zipファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 */
	protected void doGetAttach(int fileNo, boolean inZipFile, String zipPassword) {
		// The result is handled by postNetAccessGetAttach, which compares the returned rows
		// against mFileNo.
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();
		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		AttachRequest request = new AttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNoList);
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		startNetAccess(STATUS_GET_ATTACH, request);
	}
	
	/**
	 * 添付ファイルの PDF 変換を要求する。
	 * PDF Rendering Service が未インストールの場合はダウンロードを確認する。
	 * 
	 * @param fileNo
	 * @param inZipFile  Zipファイルの場合に true、他は false
	 * @param zipPassword  Zipファイルのパスワード
	 * @param quality  PDF 変換時の画像品質
	 */
	protected void doConvertToPdf(int fileNo,  boolean inZipFile, String zipPassword, int quality) {
		// PDF Rendering Service がインストールされていない場合
		if ( PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) == false) {
			FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(this);
		}
		else {

			// Kept because postNetAccessConvertToPdf calls doGetPdfFile with mConvertQuality once
			// the conversion finishes.
			mConvertQuality = quality;

			int providerNo = mData.getProviderNo();
			String folderId = mData.getFolderId();
			String messageId = mData.getMailItem().getMessageId();

			ConvertMethod convertMethod = ConvertMethod.PDF;
			// The zip flag and password ride on the request; after a successful response
			// doNetAccess caches a non-empty zip password.
			ConvertRequest convertRequest = new ConvertRequest(getSessionId(), convertMethod, providerNo, folderId, messageId, fileNo, quality);
			convertRequest.setInZipFile(inZipFile);
			convertRequest.setZipPassword(zipPassword);

			showNetDialog(getString(R.string.NetDialog_GetAttach));

			startNetAccess(STATUS_CONVERT_TO_PDF, convertRequest);
		}
	}
	
	
	/**
	 * 変換済みの PDF ファイルを取得する。
	 * 
	 * @param fileNo
	 * @param quality
	 */
	protected void doGetPdfFile(int fileNo, int quality) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		String messageId = mData.getMailItem().getMessageId();

		ConvertMethod convertMethod = ConvertMethod.PDF;
		// Uses the same provider, folder, message, file number and quality as the conversion, so
		// the server can return the converted file.
		FileRequest request = new FileRequest(getSessionId(), convertMethod, providerNo, folderId, messageId, fileNo, quality);

		showNetDialog(getString(R.string.NetDialog_ViewAttach));
		startNetAccess(STATUS_GET_PDF_FILE, request);
	}

	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest request) throws ApplicationException {
		ServerResponse response;

		// Unknown status values are passed to the superclass, so its own requests still work.
		switch (status) {
		case STATUS_CONV_ATTACH:
			response = convAttach((AttachRequest) request);
			break;
		case STATUS_VIEW_ATTACH:
			response = viewAttach((MailAttachRequest) request);
			break;
		case STATUS_GET_ATTACH:
			response = getAttachForOverride((AttachRequest) request);
			break;
		case STATUS_DOWNLOAD_ATTACH:
			response = downloadAttach((AttachRequest) request);
			break;
		case STATUS_CONVERT_TO_PDF:
			response = convertToPdf((ConvertRequest) request);
			break;
		case STATUS_GET_PDF_FILE:
			response = getPdfFile((FileRequest) request);
			break;
		default:
			response = super.doNetAccess(status, request);
			break;
		}
		
		int nResponseCode = response.getCode();
		
		// Only the PDF conversion can ask for document passwords. The callback keeps the status
		// and the original request so the entry can resend that same request; the response is
		// still returned below.
		if (status == STATUS_CONVERT_TO_PDF) {
			// ----------------------------------
			// パスワード要求
			// ----------------------------------
			if (nResponseCode == ServerResponse.CODE_READ_PW) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				PasswordDialogFragment passwordDialogFragment =  new PasswordDialogFragment();
				PasswordDialogFragment.PasswordFragment passwordFragment =  new PasswordDialogFragment.PasswordFragment(passwordDialogFragment, this, new AttachPasswordCallback(this, status, request));
				passwordFragment.show(fragmentManager, "password_dialog");
			}
			// ----------------------------------
			// 読み込み/書き込みパスワード要求
			// ----------------------------------
			else if (nResponseCode == ServerResponse.CODE_READ_WRITE_PW) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				PasswordDialogFragment passwordDialogFragment =  new PasswordDialogFragment();
				PasswordDialogFragment.ReadWritePasswordFragment passwordFragment =  new PasswordDialogFragment.ReadWritePasswordFragment(passwordDialogFragment, this, new AttachReadWritePasswordCallback(this, status, request));
				passwordFragment.show(fragmentManager, "password_read_write_dialog");
			}
		}
		
		
		// ----------------------------------
		// Zipファイルパスワード対応 cache 格納
		// ----------------------------------
		if ((request instanceof ConvertRequest
				|| request instanceof ZipAttachRequest) 
			&& nResponseCode == ServerResponse.CODE_SUCCESS) 
		{

			// A successful request that carries a non-empty zip password is cached in the
			// application under provider+folder+fileNo+messageId; for example provider 2, folder
			// INBOX, file 3 and message m1 give the key "2+INBOX+3+m1".
			if (request instanceof ConvertRequest ) {
				ConvertRequest convRequest = (ConvertRequest)request;

				if (convRequest.getZipPassword() != null
						&& convRequest.getZipPassword().equals("") == false) {
					String key = String.valueOf(convRequest.getProviderNo())
								+"+"+ convRequest.getFolderId()
								+"+"+ String.valueOf(convRequest.getFileNo())
								+"+"+ convRequest.getMessageId();

					// 既にキャッシュ済みの場合は、格納しない（上書きしない）
					if (mApplication.getZipPassword(key).equals("")) {
						mApplication.setZipPassword(key, convRequest.getZipPassword());
					}
				}
			} else if (request instanceof ZipAttachRequest) {
				ZipAttachRequest convRequest = (ZipAttachRequest)request;

				if (convRequest.getPassword() != null
						&& convRequest.getPassword().equals("") == false) {
					
					String folderId = convRequest.getFolderId();
					String providerNo = String.valueOf(convRequest.getProviderNo());
					
					ArrayList<AttachInfo> attaches = new ArrayList<AttachInfo>();
					
					// Only the first file number in the request's list goes into the key.
					String key = providerNo
								+"+"+ folderId
								+"+"+ convRequest.getFileNoList().get(0)
								+"+"+ convRequest.getMessageId();
					
					// 既にキャッシュ済みの場合は、格納しない（上書きしない）
					if (mApplication.getZipPassword(key).equals("")) {
						mApplication.setZipPassword(key, convRequest.getPassword());
					}
				}
			}
		}
		
		
		return response;
	}

	/**
	 * Unlike convAttach and getAttach, this also handles WebBrowser.do and FileManager.do; any
	 * other URL is logged and gives null.
	 */
	private AttachData viewAttach(MailAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		AttachData response = null;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService service = (PopService) getDataAccessInstance(PopService.class);
			response = service.viewAttach(request);
		} else if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.viewAttach(request);
		} else if (url.equals("Imap.do")) {
			ImapActions service = (ImapActions) getDataAccessInstance(ImapActions.class);
			response = service.viewAttach(request);
		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.viewAttach(request);
		} else if (url.equals("Svgt.do")) {
			MailApiSettings service = (MailApiSettings) getDataAccessInstance(MailApiSettings.class);
			response = service.viewAttach(request);
		} else if (url.equals("WebBrowser.do")) {
			BookmarkApi service = (BookmarkApi) getDataAccessInstance(BookmarkApi.class);
			response = service.viewAttach(request);
		} else if (url.equals("FileManager.do")) {
			FileManagerService service = (FileManagerService) getDataAccessInstance(FileManagerService.class);
			response = service.viewAttach(request);
		} else {
			Log.w(getClass().getSimpleName(), "viewAttach unknown action:" + url);
		}
		return response;
	}

	/**
	 * Same five-way URL dispatch as getAttach; any other URL returns null.
	 */
	private ConvAttachResult convAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		ConvAttachResult response = null;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService service = (PopService) getDataAccessInstance(PopService.class);
			response = service.convAttach(request);
		} else if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.convAttach(request);
		} else if (url.equals("Imap.do")) {
			ImapActions service = (ImapActions) getDataAccessInstance(ImapActions.class);
			response = service.convAttach(request);
		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.convAttach(request);
		} else if (url.equals("Svgt.do")) {
			MailApiSettings service = (MailApiSettings) getDataAccessInstance(MailApiSettings.class);
			response = service.convAttach(request);
		}
		return response;
	}

	/**
	 * 「直接ブラウズ」用に添付ファイルをダウンロードする。
	 * 
	 * 参考：viewAttach
	 * 
	 * @param request  AttachRequest
	 * @return
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	protected DownloadResult downloadAttach(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		// Same five-way URL dispatch; the zip flag and password given to doDownloadAttach do not
		// reach this request.
		DownloadResult response = null;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService service = (PopService) getDataAccessInstance(PopService.class);
			response = service.downloadAttach(request);
		} else if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			response = service.downloadAttach(request);
		} else if (url.equals("Imap.do")) {
			ImapActions service = (ImapActions) getDataAccessInstance(ImapActions.class);
			response = service.downloadAttach(request);
		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			response = service.downloadAttach(request);
		} else if (url.equals("Svgt.do")) {
			MailApiSettings service = (MailApiSettings) getDataAccessInstance(MailApiSettings.class);
			response = service.downloadAttach(request);
		}
		return response;
	}
	
	/**
	 * PDF 変換を実行する。
	 * 
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ResponseException
	 */
	private ConvertResponse convertToPdf(ConvertRequest request) throws ClientException, ResponseException {
		// PDF conversion does not depend on mData's URL; it always uses FileConverter.
		FileConverter service = (FileConverter) getDataAccessInstance(FileConverter.class);
		return service.convert(request);
	}

	/**
	 * 変換済みの PDF ファイルを取得する。
	 * 
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ResponseException
	 */
	private FileResponse getPdfFile(FileRequest request) throws ClientException, ResponseException {
		FileConverter service = (FileConverter) getDataAccessInstance(FileConverter.class);
		return service.getFile(request);
	}

	
	/**
	 * パスワードコールバックから呼び出されるメソッド.<br>
	 * @param requestStatus
	 * @param request
	 * @param filePassword
	 */
	protected void readPasswordCheck(int requestStatus, ServerRequest request, String filePassword) {
		// The password is set on the same request object that was rejected, and the request is
		// resent under the same status, so doNetAccess may prompt again if the server still asks
		// for a password.
		ConvertRequest convRequest = (ConvertRequest)request;
		convRequest.setFilePasswordForRead(filePassword);
		// NetworkDialogを表示する
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		// 非同期通信開始
		startNetAccess(requestStatus, request);
	}
	
	/**
	 * パスワードコールバックから呼び出されるメソッド.<br>
	 * @param requestStatus
	 * @param request
	 * @param filePassword
	 * @param writePassword
	 */
	protected void readWritePasswordCheck(int requestStatus, ServerRequest request, String filePassword, String writePassword) {
		// Sets both the read and the write password on the rejected request before resending it
		// under its original status.
		ConvertRequest convRequest = (ConvertRequest)request;
		convRequest.setFilePasswordForRead(filePassword);
		convRequest.setFilePasswordForWrite(writePassword);
		// NetworkDialogを表示する
		showNetDialog(getString(R.string.NetDialog_GetAttach));
		// 非同期通信開始
		startNetAccess(requestStatus, request);
	}
	
	
	@Override
	protected boolean postNetAccess(int status, ServerResponse response) {
		// If the superclass rejects the response, this returns false before dismissing the dialog
		// or running any branch.
		if (!super.postNetAccess(status, response)) {
			return false;
		}
		dismissNetDialog();
		switch (status) {
		case STATUS_CONV_ATTACH:
			// The completion alert is skipped when a polling event for this mail is pending; its
			// text depends on isStoreLessServer, and AttachFinishAction runs when it is dismissed.
			if (!existPollingResponse(response)) {
				showAlert(getString(R.string.AttachList_ConvAttachTitle),
						mApplication.isStoreLessServer() ? getString(R.string.AttachList_ConvAttachMessage)
								: getString(R.string.AttachList_ConvAttachMessage_Not_StoreLessServer),
                        new AttachFinishAction(this));
			}
			break;

		case STATUS_VIEW_ATTACH:
			{
				// The attachment data goes to SvgtActivity through the global object store under
				// "SvgtResponse", while the mail item, mFileNo and a ScheduleAction go in the
				// intent.
				AttachData data = (AttachData) response;
				ScheduleAction action = new ScheduleAction(mData);
				Intent intent = new Intent(this, SvgtActivity.class);
				setGlobalObject("SvgtResponse", data);
				intent.putExtra(AttachListActivity.MAIL_ITEM_KEY, mData.getMailItem());
				intent.putExtra("fileNo", mFileNo);
				intent.putExtra("Action", action);
				startActivity(intent);
				break;
			}
			
		case STATUS_GET_ATTACH:
			postNetAccessGetAttach(response);
			break;
			
		case STATUS_DOWNLOAD_ATTACH:
			postNetAccessDownloadAttach(response);
			break;
			
		case STATUS_CONVERT_TO_PDF:
			postNetAccessConvertToPdf((ConvertResponse) response);
			break;
	
		case STATUS_GET_PDF_FILE:
			postNetAccessGetPdfFile((FileResponse) response);
			break;
			
		default:
			break;
		}
		return true;
	}
	
	/**
	 * 「直接ブラウズ」でのダウンロード完了時の処理
	 * 
	 * @param response  ServerResponse
	 */
	private void postNetAccessDownloadAttach(ServerResponse response) {
		// PDF ファイルの場合、PDF ビューアを起動する
		DownloadResult result = (DownloadResult)response;
		
		// Only PDF file names open the viewer, with the bytes passed under "PdfData"; other direct
		// downloads end here without further action.
		if( FileBrowseUtil.isPdfFileName(mFileName)) {
			setGlobalObject("PdfData", result.getData());
			Intent intent = new Intent(this, PdfViewerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * GetAttach 完了時の処理
	 * 
	 * @param response  ServerResponse
	 */
	private void postNetAccessGetAttach(ServerResponse response) {
		// 取得した List&lt;AttachInfo&gt; 内に処理対象の FileNo が含まれ、変換済みであれば
		// doViewAttach を呼び出す。
		MailPageResponse data = (MailPageResponse) response;
		// An empty returned list is logged and nothing else happens, which also keeps
		// newAttachList.get(0) below from failing.
		if (data.getMailItem().getAttachList().size() == 0) {
			Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
			return;
		}
		
		List<AttachInfo> originAttachList;
		List<AttachInfo> newAttachList;
		AttachInfo resultTargetAttachInfo;

		// Statuses are copied into the list already held, and the adapter is pointed at that list
		// only when the list is non-empty.
		originAttachList = updateAttachList(data.getMailItem().getAttachList());
		
		if (originAttachList !=  null  &&  originAttachList.size() > 0) {
			mAdapter.setAttachItemList(originAttachList);
		}

		// 再取得した FileInfo の中に処理対象と同じ FileNo を持つ FileInfo が存在するか確認
		newAttachList = data.getMailItem().getAttachList();
		// The loop does not break, so the last match wins. With returned file numbers [2, 5] and
		// mFileNo 5 the second entry is used; with mFileNo 7 the first entry is used.
		resultTargetAttachInfo = newAttachList.get(0);	// 見つからない場合は先頭を扱う
		for (AttachInfo attachInfo : newAttachList) {
			if(attachInfo.getFileNo() == mFileNo ) {
				resultTargetAttachInfo = attachInfo;
			}
		}
		
		// 取得した FileInfo を対象に OK か NG のステータスかで判断
		if (isOkStatus(resultTargetAttachInfo)) {
			// The follow-up runs through mHandler, posted after this response handling has
			// returned.
			mHandler.post(new AttachViewRunnable(this));
		}
		else {
			// A row that is not yet PRINTING or SUCCESS is only logged, with no retry and no
			// alert.
			Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
		}


	}
	
	/**
	 * ConvertToPdf 完了時の処理
	 *  
	 * @param response
	 */
	private void postNetAccessConvertToPdf(ConvertResponse response) {
		// GetPdfFileの呼び出し
		doGetPdfFile(mFileNo, mConvertQuality);
	}

	/**
	 * GetPdfFile 完了時の処理
	 * 
	 * @param response
	 */
	private void postNetAccessGetPdfFile(FileResponse response) {
		// PDF Viewer の呼び出し
		setGlobalObject("PdfData", response.getFileData());
		// Uses the same "PdfData" global key as the direct-browse path, so PdfViewerActivity
		// receives the bytes the same way in both flows.
		Intent intent = new Intent(this, PdfViewerActivity.class);
		startActivity(intent);
	}

	
	/**
	 * 元の添付ファイル一覧のステータスを、新しい一覧の同じ FileNo のステータスで更新する。<br>
	 * @param newList
	 * @return 更新した元の一覧。newList が空の場合は null
	 */
	private List<AttachInfo> updateAttachList(List<AttachInfo> newList) {
		// Updates the held list in place: every held row whose file number matches a new row takes
		// that row's status. For example, held rows 1 and 2 with a new row 2 marked SUCCESS leave
		// row 1 unchanged and set row 2 to SUCCESS; an empty new list returns null.
		List<AttachInfo> originList = null;
		if (newList.size() == 0) {
			return originList;
		}
		if (mMode == CONV_MODE) {
			originList = mData.getMailItem().getAttachList();
		} else {
			originList = mMailItem.getAttachList();
		}
		for (AttachInfo newInfo : newList) {
			for (AttachInfo origininfo : originList) {
				if (origininfo.getFileNo() == newInfo.getFileNo()) {
					origininfo.setAttachStatus(newInfo.getAttachStatus());
				}
			}
		}
		return originList;
	}

	private boolean isOkStatus(AttachInfo info) {
		// Treats the same two statuses as viewable that doConvertToJpegOrSvgt sends straight to
		// doViewAttach.
		return AttachStatus.PRINTING.equals(info.getAttachStatus()) || AttachStatus.SUCCESS.equals(info.getAttachStatus());
	}

	/**
	 * A protected hook around the private getAttach, so a subclass can change how the
	 * STATUS_GET_ATTACH request is served.
	 */
	protected MailPageResponse getAttachForOverride(AttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return getAttach(request);
	}

	/**
	 * Null gives false. When the response carries an event, the message id of the response's mail
	 * item (for MailPageResponse) or of mData's mail item (for ConvAttachResult) is compared with
	 * the event's mail item; a match returns false, and other response types keep an empty id for
	 * the comparison.
	 */
	@Override
	public boolean existPollingResponse(ServerResponse response) {
		String responseMailItemId = "";
		if (response == null) {
			return false;
		}
		MenuEvent event = response.getEvent();
		if (event != null) {
			String awakeMailItemId = event.getEventMailItem().getMessageId();
			if (response instanceof MailPageResponse) {
				MailPageResponse pageResponse = (MailPageResponse) response;
				responseMailItemId = pageResponse.getMailItem().getMessageId();
			} else if (response instanceof ConvAttachResult) {
				responseMailItemId = mData.getMailItem().getMessageId();
			}
			if (responseMailItemId.equals(awakeMailItemId)) {
				return false;
			}
		}
		// No event, or an event for a different message, is decided by the superclass.
		return super.existPollingResponse(response);
	}

}
