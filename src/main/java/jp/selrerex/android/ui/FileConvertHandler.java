/*
 * Drives the attachment-viewing flows for one mail or schedule message. Start methods build a
 * request for the first attachment, open a progress dialog and pass the request to the controller
 * under a status code; doNetAccess maps that code to the matching BookmarkApi or FileConverter
 * call, and postNetAccess turns the result into the next request or a viewer screen. PDF
 * conversion chains CONVERT_TO_PDF into GET_PDF_FILE, reusing the quality kept in mConvertQuality.
 * The JPEG/SVGT path chains GET_ATTACH into VIEW_ATTACH through a posted ViewAttachRunnable, and
 * downloads keep mFileName until their response arrives. Every request reads its identifiers from
 * mMailBodyResponse, which the constructors build from only a provider number and message id.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileRequest;
import jp.selrerex.common.data.convert.FileResponse;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.DownloadResult;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;

public class FileConvertHandler {
    /**
     * Bits OR-ed into every status code this handler starts; the activity constructor sets 0,
     * which leaves the codes unchanged.
     */
    private final int mFragmentId;
    private Context mContext;
    /**
     * Supplies the session id, data-access instances, progress dialog, global objects, Handler and
     * activity launching; every network step in this class goes through it.
     */
    private ActivityContext mController;

    /** メールのレスポンス */
    private MailPageResponse mMailBodyResponse;

    /**
     * Quality passed to startConvertToPdf, kept so the follow-up PDF fetch asks for the same
     * quality after the conversion response arrives.
     */
    private int mConvertQuality;

    /** ファイル名 */
    private String mFileName;

    /** 添付ファイル表示 */
    public static final int STATUS_VIEW_ATTACH = 200;

    /** 添付ファイルのデータを取得したい情報を取得 */
    public static final int STATUS_GET_ATTACH = 300;

    /** 添付ファイルをダウンロード */
    public static final int STATUS_DOWNLOAD_ATTACH = 400;

    /** 添付ファイルをPDFへ変換 */
    public static final int STATUS_CONVERT_TO_PDF = 500;

    /** 添付ファイルのPDFを取得 */
    public static final int STATUS_GET_PDF_FILE = 600;

    /**
     * スケジュール、メールで添付ファイルの表示を行う場合はこのクラスを使用し対応を行う
     * スケジュールの添付ファイルの場合、コンストラクタ引数の providerNo と messageId には<br>
     * スケジュールの providerNo と mailId を設定する<br>
     * @param activity Activityコンテキスト
     * @param providerNo スケジュールの場合は providerNo<br>
     * メールの場合は現在選択中の providerNo<br>
     * @param messageId スケジュールの場合は mailId<br>
     * メールの場合は現在選択中の messageId<br>
     */
    public FileConvertHandler(TimerBaseActivity activity, int providerNo, String messageId) {
        // The same activity serves both as the Context for Intents and as the ActivityContext
        // controller.
        mContext = activity;
        mController = activity;
        mMailBodyResponse = createMailBodyResponse(providerNo, messageId);
        // No fragment bits, so status codes are sent exactly as the constants define them.
        mFragmentId = 0;
    }

    /**
     * スケジュールの添付ファイルの場合、コンストラクタ引数の providerNo と messageId には<br>
     * スケジュールの providerNo と mailId を設定する<br>
     * @param context Contextコンテキスト
     * @param controller ActivityContextインスタンス
     * @param fragmentId FragmentId(ステータスコードに論理和で付加される)
     * @param providerNo スケジュールの場合は schedule#providerNo
     *                   メールの場合は現在選択中の providerNo
     * @param messageId スケジュールの場合は schedule#mailId
     *                  メールの場合は現在選択中の messageId
     */
    public FileConvertHandler(Context context, ActivityContext controller, 
                              int fragmentId, int providerNo, String messageId) {
        mContext = context;
        mController = controller;
        mMailBodyResponse = createMailBodyResponse(providerNo, messageId);
        // Used by startNetAccess; for example, fragmentId 4096 turns STATUS_CONVERT_TO_PDF (500)
        // into 4096 | 500 = 4596.
        mFragmentId = fragmentId;
    }

    /**
     * 添付ファイルを表示する<br>
     */
    final void doViewAttach() {
        // Reads the identifiers stored at construction: the folder id is empty, and the menu and
        // mail types are UNKNOWN, as createMailBodyResponse sets them.
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();

        // The trailing 0 selects the first attachment, the same index that every request in this
        // class uses.
        MailAttachRequest rqst = new MailAttachRequest(
                mController.getSessionId(), providerNo, folderId, menuId,
                mailType, messageId, 0);

        // The dialog opened here is closed at the top of postNetAccess.
        mController.showNetDialog(mController.getString(StringIds2.NetDialog_ViewAttach));
        startNetAccess(STATUS_VIEW_ATTACH, rqst);
    }

    /**
     * Sends the conversion through the controller's FileConverter; postNetAccessConvertToPdf does
     * not read the returned response and only starts the file fetch.
     */
    private ConvertResponse convertToPdf(ConvertRequest request)
            throws ClientException, ResponseException {
        return ((FileConverter) mController.getDataAccessInstance(FileConverter.class)).convert(request);
    }

    /**
     * The five codes that doNetAccess and postNetAccess switch on.
     */
    public static final int[] mStatusCodes = { STATUS_VIEW_ATTACH, STATUS_GET_ATTACH,
            STATUS_DOWNLOAD_ATTACH, STATUS_CONVERT_TO_PDF, STATUS_GET_PDF_FILE, };

    /**
     * Returns the shared array itself, not a copy.
     */
    public static int[] supportStatusCode() {
        return mStatusCodes;
    }

    @SuppressWarnings("rawtypes")
    public static MailPageResponse createMailBodyResponse(int providerNo, String messageId) {
        // Builds a minimal mail response that holds only what the request builders read: the
        // provider number and message id, with an empty folder id and UNKNOWN menu and mail types.
        FolderType menuId = FolderType.UNKNOWN;
        MailType mailType = MailType.UNKNOWN;

        MailPageResponse response = new MailPageResponse();

        response.setProviderNo(providerNo);
        response.setFolderId("");
        response.setMenuId(menuId);

        response.setMailItem(new MailMessage());
        // The mail item takes its type as a string, so the UNKNOWN enum is passed through
        // toString.
        response.getMailItem().setMailType(mailType.toString());
        response.getMailItem().setMessageId(messageId);
        response.setUrl("WebBrowser.do");
        return response;
    }

    /**
     * doNetAccess
     * @param statusCode ステータスコード
     * @param request リクエスト情報
     * @return サーバーからのレスポンス(未対応のステータスコードの場合は null)
     */
    public ServerResponse doNetAccess(int statusCode, ServerRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        // Stays null for any code outside mStatusCodes; the switch compares exact values, so a
        // code that still carries fragment bits also falls to default.
        ServerResponse response = null;
        switch (statusCode) {
        case STATUS_VIEW_ATTACH:
            // Each cast expects the request made by the matching start method, for example the
            // MailAttachRequest from doViewAttach for STATUS_VIEW_ATTACH; a mismatched pair throws
            // ClassCastException.
            response = viewAttach((MailAttachRequest) request);
            break;
        case STATUS_GET_ATTACH:
            response = getAttach((AttachRequest) request);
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
            break;
        }

        return response;
    }

    private void startNetAccess(int statusCode, ServerRequest request) {
        // Tags the code with the fragment bits before handing it to the controller; with
        // mFragmentId 0 the code passes through unchanged.
        statusCode = this.mFragmentId | statusCode;
        mController.startNetAccess(statusCode, request);
    }

    private AttachData viewAttach(MailAttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        // Each helper fetches the API object from the controller on every call instead of keeping
        // it in a field.
        return ((BookmarkApi) mController.getDataAccessInstance(BookmarkApi.class)).viewAttach(
                request);
    }

    private DownloadResult downloadAttach(AttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        return ((BookmarkApi) mController.getDataAccessInstance(BookmarkApi.class))
                .downloadAttach(request);
    }

    private MailPageResponse getAttach(AttachRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        return ((BookmarkApi) mController.getDataAccessInstance(BookmarkApi.class)).getAttach(
                request);
    }

    private FileResponse getPdfFile(FileRequest rqDto) throws ClientException,
            ResponseException {
        return ((FileConverter) mController.getDataAccessInstance(FileConverter.class)).getFile(rqDto);
    }

    /**
     * メールのpostNetAccess
     * postNetAccess
     * @param statusCode ステータスコード
     * @param response サーバーからのレスポンス
     */
    public boolean postNetAccess(int statusCode, ServerResponse response) {
        // Closes the dialog opened by whichever start method issued the request, before any branch
        // runs.
        mController.dismissNetDialog();

        boolean ret = true;

        switch (statusCode) {
        case STATUS_VIEW_ATTACH:
            // The attachment data reaches SvgtActivity through the global object "SvgtResponse"
            // rather than the Intent; the Intent carries the mail item, file number 0 and a
            // ScheduleAction built from the same mail response.
            AttachData data = (AttachData) response;
            ScheduleAction action = new ScheduleAction(mMailBodyResponse);
            Intent intent = new Intent(mContext, SvgtActivity.class);
            mController.setGlobalObject("SvgtResponse", data);
            intent.putExtra("MailItem", mMailBodyResponse.getMailItem());
            intent.putExtra("fileNo", 0);
            intent.putExtra("Action", action);
            mController.startActivity(intent);
            break;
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

        return ret;
    }

    /**
     * 取得したPDFデータをPDFビューアで表示する
     * @param response
     */
    private void postNetAccessGetPdfFile(FileResponse response) {
        // The PDF bytes travel through the global object "PdfData", and PdfViewerActivity is
        // started with an Intent that has no extras.
        mController.setGlobalObject("PdfData", response.getFileData());
        Intent intent = new Intent(mContext, PdfViewerActivity.class);
        mController.startActivity(intent);
    }

    /**
     * Second half of the PDF flow: requests the converted file for attachment 0 with the same
     * session, provider, folder and message as the conversion.
     */
    private void startGetPdfFile(int quality) {
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();
        ConvertMethod converMethod = ConvertMethod.PDF;
        
        FileRequest rqst = new FileRequest(
                             mController.getSessionId(),
                             converMethod,
                             providerNo,
                             folderId,
                             messageId,
                             0,
                             quality);
        
        mController.showNetDialog(mController.getString(StringIds2.NetDialog_ViewAttach));
        // The response arrives at postNetAccessGetPdfFile.
        startNetAccess(STATUS_GET_PDF_FILE, rqst);
    }
    
    /**
     * PDF変換後、変換したPDFファイルの取得を開始する<br>
     * @param response
     */
    private void postNetAccessConvertToPdf(ConvertResponse response) {
        // The response is not read here; the quality saved by startConvertToPdf is used again for
        // the fetch.
        startGetPdfFile(mConvertQuality);
    }

    private void postNetAccessGetAttach(ServerResponse response) {
        MailPageResponse data = (MailPageResponse) response;
        
        // An empty attachment list ends the flow with only a log entry, and the progress dialog is
        // already closed by this point.
        if (data.getMailItem().getAttachList().size() == 0) {
            Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
            return;
        }
        
        // Only the first attachment is checked, which matches the single index 0 requested by
        // startConvertToJepgOrSvgt.
        AttachInfo attachInfo = (AttachInfo) data.getMailItem().getAttachList().get(0);
        
        if (!isOkStatus(attachInfo)) {
            Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
            return;
        }
        
        // Posting to the controller's Handler runs doViewAttach on a later turn of that Handler's
        // loop, not inside this callback.
        Handler handler = mController.getHandler();
        handler.post(new ViewAttachRunnable(this));
    }
    
    private boolean isOkStatus(AttachInfo info) {
        // Accepts PRINTING as well as SUCCESS; any other status, including null, returns false.
        AttachStatus status = info.getAttachStatus();
        return AttachStatus.PRINTING.equals(status) || AttachStatus.SUCCESS.equals(status);
    }
    
    private void postNetAccessDownloadAttach(ServerResponse response) {
        DownloadResult data = (DownloadResult) response;
        // Only names that FileBrowseUtil.isPdfFileName accepts open the PDF viewer; for any other
        // name no screen is opened.
        if (FileBrowseUtil.isPdfFileName(mFileName)) {
            // PDF
            mController.setGlobalObject("PdfData", data.getData());
            Intent intent = new Intent(mContext, PdfViewerActivity.class);
            mController.startActivity(intent);
        }
    }

    public void startConvertToPdf(int quality) {
        // Saved before the request starts, so the chained PDF fetch can reuse it.
        mConvertQuality = quality;
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();

        ConvertMethod converMethod = ConvertMethod.PDF;
        
        ConvertRequest rqDto = new ConvertRequest(
                    mController.getSessionId(),
                    converMethod,
                    providerNo,
                    folderId,
                    messageId,
                    0,
                    quality);

        // zip内のファイルではない
        rqDto.setInZipFile(false);
        // The attachment is not inside a zip, so no zip password is sent.
        rqDto.setZipPassword(null);
        
        mController.showNetDialog(mController
                .getString(StringIds2.NetDialog_GetAttach));
        // The response goes to postNetAccessConvertToPdf, which starts the PDF file fetch right
        // away.
        startNetAccess(STATUS_CONVERT_TO_PDF, rqDto);
    }

    /**
     * 添付ファイルをダウンロードする
     * @param fileName
     */
    public void startDownloadAttach(String fileName) {
        // Read by postNetAccessDownloadAttach when the response arrives; the field holds only the
        // latest name passed in.
        mFileName = fileName;
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();
        // Requests only file number 0, the first attachment.
        List<Integer> fileList = new ArrayList<Integer>();
        fileList.add(0);

        AttachRequest rqst = new AttachRequest(mController.getSessionId(),
                providerNo,
                folderId,
                menuId,
                mailType,
                messageId,
                fileList);

        mController.showNetDialog(mController
                .getString(StringIds2.NetDialog_DownloadAttach));
        startNetAccess(STATUS_DOWNLOAD_ATTACH, rqst);
    }

    /*
     * 添付ファイルをJPEGまたはSVGT形式に変換して表示
     */
    public void startConvertToJepgOrSvgt() {
        int providerNo = mMailBodyResponse.getProviderNo();
        String folderId = mMailBodyResponse.getFolderId();
        FolderType menuId = mMailBodyResponse.getMenuId();
        MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        String messageId = mMailBodyResponse.getMailItem().getMessageId();
        List<Integer> fileList = new ArrayList<Integer>(); // 先頭の添付ファイルのみ
        fileList.add(0);

        AttachRequest rqst = new AttachRequest(mController.getSessionId(),
                                        providerNo,
                                        folderId,
                                        menuId,
                                        mailType,
                                        messageId,
                                        fileList);
        mController.showNetDialog(mController.getString(StringIds2.NetDialog_GetAttach));
        // The result goes to postNetAccessGetAttach, which starts doViewAttach only when the first
        // attachment's status is PRINTING or SUCCESS.
        startNetAccess(STATUS_GET_ATTACH, rqst);
    }
}
