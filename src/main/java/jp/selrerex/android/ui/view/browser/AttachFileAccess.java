/*
 * Handles attachment links and downloads inside the in-app browser and starts the matching viewer
 * or conversion. doAttachUrl parses attach:messageId:mimeType:fileName URLs. It then opens the zip
 * list screen, starts a direct download, starts a JPEG/SVGT or PDF conversion, or shows an action
 * sheet whose listeners call back into those same start methods. Each start method stores a new
 * FileConvertHandler in mFileConvert, and doNetAccess and postNetAccess hand their work to
 * whichever handler is current. addNetAccess registers this object with the activity under the
 * same tagged codes that startNetAccess sends. WebView resource loads pass through onLoadResource
 * and then finishedLoadResource or canceledLoadResource, which share one pending URL under
 * synchronization. When the local proxy supports the attach scheme, createAttachHandler supplies
 * an AttachProxyHandler that feeds URLs back to doAttachUrl.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.FileConvertHandler;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * 添付ファイルアクセスクラス.
 */
public class AttachFileAccess implements NetAccessCallback {
    /** ログ出力用TAG */
    private final String TAG = "FileAccess";
    

    /** 添付スキーマプレフィックス */
    public static final String ATTACH_SCHEME = "attach:";
    /** 変換：UTF-8 */
    public static final String UTF8 = "utf8";
    /** application：zip */
    public static final String APPLICATION_ZIP = "application/zip";
    /** このフラグメントを特定するId */
    private final int fragmentId = 1245184;
    /** コンテキストデータ */
    private final Context context;
    /** アクティビティコントローラ */
    private final ActivityContext controller;
    /** フラグメントマネージャ */
    private final FragmentManager fragmentManager;
    /** ファイル変換処理 */
    private FileConvertHandler mFileConvert;
    /** アプリ内接続中の場合はtrue */
    private final boolean isAppliConnect;
    /** Attachでアクセスを行うURL */
    private String mUrlForLoadResource = "";

    /**
     * Both are taken from controller. application is used only for the proxy service version
     * check; selrerexApplication is used for the browse checks and the PDF service checks.
     */
    private final Application application;
    private final SelrerexApplication selrerexApplication;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param controller コントローラ（netDialog関係、ファイル変換関係で使用）
     * @param fragmentManager フラグメントマネージャ（パスワードダイアログ関係で使用）
     * @param isAppliConnect アプリ内接続中の場合はtrue
     */
    public AttachFileAccess(final Context context, final ActivityContext controller, 
            final FragmentManager fragmentManager,
            final boolean isAppliConnect) {
        // controller must not be null; both application objects are read from it once, here, and
        // kept for the later browse, PDF service and proxy checks.
        this.application = controller.getApplication();
        this.selrerexApplication = controller.getSelrerexApplication();
        this.context = context;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.isAppliConnect = isAppliConnect;
    }

    /** Attachスキーマの URL か */
    public static boolean isAttachUrl(String url) {
        // Case-sensitive prefix test, and url must not be null; for example attach:m1:... matches
        // but ATTACH:m1:... does not.
        return url.startsWith(ATTACH_SCHEME);
    }

    /**
     * AttachSchemaのURLを処理する
     * @param status HTTPステータスコードに該当するstatus区分
     * @param url Attach Schemaの処理対象となるURL
     * @return true:処理対象となった場合、false：処理対象でなかった場合
     */
    final boolean doAttachUrl(final int status, final String url) {
        // The url must split into at least four colon-separated fields, as in attach:id:mime:name.
        // A shorter url returns false.
        try {
            // attach:[messageId]:[mimeType]:[fileName] → [messageId]を取得
            String[] attachParameters = url.split(":");
            if (attachParameters.length < 4) {
                return false;
            }
            // Splitting happens before decoding, so a colon inside the id or name must arrive
            // percent-encoded as %3A; a raw colon starts a new field, and anything from the fifth
            // field on is ignored. Example: attach:m%3A1:application/zip:a.zip gives id m:1, type
            // application/zip and name a.zip.
            String messageId = URLDecoder.decode(attachParameters[1], UTF8);
            // The MIME type is compared as raw text without decoding, so it must match
            // APPLICATION_ZIP literally to take the zip branch; otherwise only a zip file name
            // does.
            String mimeType = attachParameters[2];
            String fileName = URLDecoder.decode(attachParameters[3], UTF8);
            // zipファイルの場合の処理
            if (APPLICATION_ZIP.equals(mimeType) || FileBrowseUtil.isZipFileName(fileName)) {
                // zipが閲覧できない場合、メッセージを表示して、後続の処理を行わない
                if (!FileBrowseUtil.isBrowseable("zip", selrerexApplication, true)) {
                    String title = controller.getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                    String message = controller.getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                    // True here means the URL was recognised as an attachment link, not that a
                    // file was opened; showing the alert is the whole handling.
                    return true;
                }
                /** zip添付ファイルの表示 */
                startZipListActivity(status, messageId, fileName);
                return true;
            }
            // その他のファイル種別の場合の処理
            if (!FileBrowseUtil.isBrowseable(
                    FileBrowseUtil.extractExtension(fileName), selrerexApplication, true)) {
                // メッセージを表示して、後続の処理を行わない
                String title = getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                String message = getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                controller.showAlert(title, message, null);
                return true;
            }
            // 複数の閲覧方法が使えない場合、ファイル変換で処理
            if (!FileBrowseUtil.isMultiBrowseAvailable(selrerexApplication)) {
                /** ファイル変換処理を開始する */
                startConvertToJpegOrSvgt(status, messageId);
            } else {
                // Multi-browse path: direct browsing and the conversion methods are both looked up
                // for the file extension, and the branch below depends on what remains available.
                String extension = FileBrowseUtil.extractExtension(fileName);
                boolean isEnabledDirectBrowse =
                        FileBrowseUtil.isDirectBrowseAvailable(extension, selrerexApplication);
                List<ConvertMethodInfo> availableMethodList =
                        FileBrowseUtil.getAvailableFileConvertMethods(extension, selrerexApplication);
                // 直接ブラウズも変換もできない場合、メッセージを表示して、後続の処理を行わない。
                if (!isEnabledDirectBrowse && availableMethodList.size() < 1) {
                    String title = getString(StringIds2.AttachList_NotSupportAttachFileTitle);
                    String message = getString(StringIds2.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                    return true;
                }

                // Outside in-app connection, direct browsing counts as primary whenever it is
                // available, and every available method is kept.
                boolean isDirectBrowsePrimary = isEnabledDirectBrowse;
                if (isAppliConnect) {
                    // アプリ内接続中は優先する表示方法のみに絞る
                    isDirectBrowsePrimary = FileBrowseUtil.isDirectBrowsePrimary(
                            extension, isEnabledDirectBrowse, availableMethodList);
                    ConvertMethodInfo primaryMethod =
                            FileBrowseUtil.extractPrimaryFileConvertMethod(
                                    extension, isEnabledDirectBrowse, availableMethodList);
                    // The list is cleared in place and refilled with at most one entry, so for
                    // in-app connection it now holds zero or one method.
                    availableMethodList.clear();
                    if (primaryMethod != null)
                        availableMethodList.add(primaryMethod);
                }
                // Example outcomes: direct browsing with no method starts a download; no direct
                // browsing with exactly one method starts that conversion; direct browsing plus
                // two methods opens the sheet with three items. If the single method is neither
                // JPEG, SVGT nor PDF, nothing starts and true is still returned.
                if (isDirectBrowsePrimary && availableMethodList.size() < 1) {
                    /** 直接ブラウズ処理を開始 */
                    startDownloadAttach(status, messageId, fileName);
                } else if (!isDirectBrowsePrimary && availableMethodList.size() == 1) {
                    if (availableMethodList.get(0).getMethod() == ConvertMethod.JPEG
                            || availableMethodList.get(0).getMethod() == ConvertMethod.SVGT) {
                        /** ファイル変換処理を開始する */
                        startConvertToJpegOrSvgt(status, messageId);
                    } else if (availableMethodList.get(0).getMethod() == ConvertMethod.PDF) {
                        /** PDFファイル変換処理を開始する */
                        startConvertToPdf(status, messageId, availableMethodList.get(0).getQuality());
                    }
                } else {
                    // 直接ブラウズ、ファイル変換から処理を選択する画面を表示
                    showFileBrowseActionSheet(
                            isDirectBrowsePrimary, availableMethodList, status, messageId, fileName);
                }
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset name from URLDecoder ends here; it is logged and the
            // method returns false, the same result as a URL that is too short.
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * ファイル変換メニューシートを表示
     * @param isDirectBrowseAvailable ブラウズが可能な場合はtrue
     * @param availableMethodList 変換方法一覧
     * @param status アクセス先ステータスコード
     * @param messageId メッセージID
     * @param fileName 表示するファイル名
     */
    private void showFileBrowseActionSheet(boolean isDirectBrowseAvailable,
            List<ConvertMethodInfo> availableMethodList,
            int status,
            String messageId,
            String fileName) {
        // Items appear in order: the direct-browse entry first when allowed, then one entry per
        // method in list order. Each listener keeps the status, id, file name or PDF quality it
        // needs, so picking an item later calls the matching start method of this object.
        ActionSheetDialog sheet =
                controller.createActionSheet();
        // 表示対象項目を作成・追加して、シートを表示
        List<ActionItem> list = new ArrayList<ActionItem>();
        if (isDirectBrowseAvailable) {
            ActionItem item;
            item = new ActionItem(getString(StringIds2.FileBrowse_DirectBrowse));
            item.setActinListener(
                    new DownloadActionListener(this, status, messageId, fileName));
            list.add(item);
        }
        for (ConvertMethodInfo methodInfo : availableMethodList) {
            ActionItem item;
            item = new ActionItem(methodInfo.getName());
            // An item whose method is neither JPEG/SVGT nor PDF is still listed but gets no
            // listener.
            if (methodInfo.getMethod() == ConvertMethod.JPEG
                    || methodInfo.getMethod() == ConvertMethod.SVGT) {
                item.setActinListener(
                        new JpegConvertActionListener(this, status, messageId));
            } else if (methodInfo.getMethod() == ConvertMethod.PDF) {
                final int convertQuality = methodInfo.getQuality();
                item.setActinListener(
                        new PdfConvertActionListener(this, status, messageId, convertQuality));
            }
            list.add(item);
        }
        sheet.setActionSheetItems(list);
        sheet.setLogoutButtonEnable(false);

        controller.showActionSheet(sheet);
    }

    /**
     * zip添付ファイルの表示
     * @param status アクセス先ステータスコード
     * @param messageId メッセージID
     * @param fileName 表示するファイル名
     */
    private void startZipListActivity(final int status, final String messageId, final String fileName) {
        // The zip list screen receives a mail body built locally from status and message id,
        // holding one attachment entry with file number 0, size 0, the decoded file name and zip
        // expansion turned on.
        MailPageResponse mailBody = FileConvertHandler.createMailBodyResponse(status, messageId);
        mailBody.getMailItem().setMailType("P");
        // 対象の添付データ
        AttachInfo attach = new AttachInfo();
        attach.setFileNo(0);
        attach.setSize(0);
        attach.setFilename(fileName);
        attach.setAttachStatus("I");
        // mime_typeがzipかファイル名が.zip
        attach.setZipExpand(true);
        mailBody.getMailItem().addAttachItem(attach);
        Intent intent = new Intent(context, ZipAttachListActivity.class);
        intent.putExtra("MailBody", mailBody);
        // 起動モードの設定
        intent.putExtra("Mode", 2);

        controller.startActivity(intent);
    }

    /**
     * ファイル変換処理を開始する
     * @param status アクセス先ステータスコード
     * @param messageId メッセージID
     */
    final void startConvertToJpegOrSvgt(final int status, final String messageId) {
        Log.v(TAG, "startConvertToJpegOrSvgt");
        // With a null context nothing starts, and the previous handler, if any, stays current for
        // the network callbacks.
        if (context != null) {
            // Each start creates a new FileConvertHandler and replaces mFileConvert; doNetAccess
            // and postNetAccess delegate to the one stored most recently.
            mFileConvert = new FileConvertHandler(context, controller, fragmentId, status, messageId);
            mFileConvert.startConvertToJepgOrSvgt();
        }
    }

    /**
     * PDFファイル変換処理を開始する
     * @param status アクセス先ステータスコード
     * @param messageId メッセージID
     */
    final void startConvertToPdf(final int status, final String messageId, int quality) {
        /** PDFRendingServiceがインストールされていない場合 */
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
            /** PDFRenderingServiceのダウンロードを確認する */
            FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(controller);
        } else {
            // The installed check comes first, so when the PDF rendering service confirmation is
            // shown instead, the current handler is left unchanged.
            mFileConvert = new FileConvertHandler(context, controller, fragmentId, status, messageId);
            mFileConvert.startConvertToPdf(quality);
        }
    }

    /**
     * ダウンロード開始処理
     * @param status アクセス先ステータスコード
     * @param messageId メッセージID
     * @param fileName 表示時のファイル名
     */
    final void startDownloadAttach(final int status, final String messageId, final String fileName) {
        /** PDFファイルの直接ブラウズかつPDFRendingServiceがインストールされていない場合 */
        if (FileBrowseUtil.isPdfFileName(fileName)
                && !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
            /** PDFRenderingServiceのダウンロードを確認する */
            FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(controller);
        } else {
            // Only a PDF file name needs the rendering service for direct browsing; any other name
            // starts the download handler straight away.
            mFileConvert = new FileConvertHandler(context, controller, fragmentId, status, messageId);
            mFileConvert.startDownloadAttach(fileName);
        }
    }

    /**
     * ネット通信を開始する
     * @param status アクセス先ステータスコード
     * @param request ネット通信データ
     */
    private void startNetAccess(final int status, final ServerRequest request) {
        // The status is OR-ed with 0x130000, the same mask addNetAccess uses when registering, so
        // the tagged code matches a key this object was registered under.
        controller.startNetAccess(0x130000 | status, request);
    }

    /**
     * 読み取り用パスワード設定の処理を行う
     * @param status アクセス先ステータスコード
     * @param request ネット通信データ
     * @param readPassword 読み取り専用パスワード
     */
    protected void readPasswordCheck(final int status, final ServerRequest request, final String readPassword) {
        // The request must be a ConvertRequest or the cast throws. It is the same request object
        // that produced the password reply: it gets the password set on it and is sent again with
        // the status the dialog callback kept.
        ConvertRequest req = (ConvertRequest)request;
        req.setFilePasswordForRead(readPassword);
        showNetDialog(getString(StringIds2.NetDialog_GetAttach));
        startNetAccess(status, request);
    }

    /**
     * 読み取り／書き込み用パスワード設定の処理を行う
     * @param status アクセス先ステータスコード
     * @param request ネット通信データ
     * @param readPassword 読み取り専用パスワード
     * @param writePassword 読み取り／書き込み用パスワード
     */
    protected void readWritePasswordCheck(final int status, final ServerRequest request, 
            final String readPassword, final String writePassword) {
        // As readPasswordCheck, but both the read and write passwords are set on the request
        // before it is resent.
        ConvertRequest req = (ConvertRequest)request;
        req.setFilePasswordForRead(readPassword);
        req.setFilePasswordForWrite(writePassword);
        showNetDialog(getString(StringIds2.NetDialog_GetAttach));
        startNetAccess(status, request);
    }

    /**
     * Registers this object once for each status code FileConvertHandler reports as supported,
     * each tagged with the same mask startNetAccess applies; an empty array registers nothing.
     */
    public void addNetAccess(final BaseActivity activity) {
        // 対応する通信のステータスコードを追加する
        int[] statusArray = FileConvertHandler.supportStatusCode();
        for (int s : statusArray) {
            activity.addNetAccessMap(s | 0x130000, this);
        }
    }

    /** ネット通信処理中ダイアログの表示 */
    private void showNetDialog(final String label) {
        controller.showNetDialog(label);
    }

    /** 文字列を取得する。 */
    private String getString(int id) {
        return controller.getString(id);
    }

    /**
     * ネット通信処理を行う
     * @param status アクセス先ステータスコード
     * @param request ネット通信データ
     * @throws ClientException
     * @throws ServiceUnavailableException
     * @throws ResponseException
     */
    @Override
    public ServerResponse doNetAccess(int status, final ServerRequest request) 
            throws ClientException, ServiceUnavailableException, ResponseException {

        Log.v(TAG, "doNetAccess");
        
        ServerResponse response = null;
        // The tagged status is reduced with MessageCodes.getNetInterfaceId before delegating, so
        // the conversion code below compares against plain codes such as
        // FileConvertHandler.STATUS_CONVERT_TO_PDF.
        response = doNetAccessFileConvert(
                MessageCodes.getNetInterfaceId(status), request);
        return response;
    }

    /**
     * ファイル変換に関わるネット通信処理を行う
     * @param status アクセス先ステータスコード
     * @param request ネット通信データ
     * @throws ClientException
     * @throws ServiceUnavailableException
     * @throws ResponseException
     */
    private ServerResponse doNetAccessFileConvert(
            final int status, final ServerRequest request)
                    throws ClientException, ServiceUnavailableException, ResponseException {
        ServerResponse response = null;

        // Without a current handler the result is null.
        if (mFileConvert != null) {
            response = mFileConvert.doNetAccess(status, request);
            int code = response.getCode();
            // Password prompts are raised only for PDF conversion, and the response is returned
            // unchanged whether or not a dialog is shown.
            if (status == FileConvertHandler.STATUS_CONVERT_TO_PDF) {
                // 491：読み取り用パスワードが必要、492：読み取り／書き込み用パスワードが必要
                if (code == ServerResponse.CODE_READ_PW || code == ServerResponse.CODE_READ_WRITE_PW) {
                    /** パスワードダイアログ表示 */
                    PasswordDialogFragment passwordDialog = new PasswordDialogFragment();
                    // Each dialog gets a callback holding this status and request, which later
                    // calls readPasswordCheck or readWritePasswordCheck to resend that same
                    // request.
                    if (code == ServerResponse.CODE_READ_PW) {
                        new PasswordDialogFragment.PasswordFragment(passwordDialog, context,
                                new PasswordReadCallback(this, status, request)).show(
                                fragmentManager, "password_dialog");
                    } else if (code == ServerResponse.CODE_READ_WRITE_PW) {
                        new PasswordDialogFragment.ReadWritePasswordFragment(passwordDialog, context,
                                new PasswordReadWriteCallback(this, status, request)).show(
                                fragmentManager, "password_read_write_dialog");
                    }
                }
            }
        }
        return response;
    }

    @Override
    public boolean postNetAccess(final int status, final ServerResponse response) {

        Log.v(TAG, "postNetAccess");
        boolean isFinish = false;
        // As in doNetAccess, the status is reduced first, and the returned flag comes from the
        // current handler.
        isFinish = postNetAccessFileConvert(
                MessageCodes.getNetInterfaceId(status), response);
        return isFinish;
    }

    /**
     * Cancellation and errors are ignored: both callbacks do nothing.
     */
    @Override
    public void postNetCanceled(int status) {
    }
    
    @Override
    public void postNetAccessError(int status) {
    }

    /**
     * ファイル変換関連のネットアクセス処理を行う
     * @param status アクセス先ステータスコード
     * @param response レスポンスデータ
     */
    private boolean postNetAccessFileConvert(final int status, final ServerResponse response) {
        // With no handler the call reports finished (true).
        boolean isFinish = true;
        if (mFileConvert != null) {
            isFinish = mFileConvert.postNetAccess(status, response);
        }
        return isFinish;
    }
    

    /**
     * URLの拡張子から、変換処理対象のURLかを確認する
     * @param urlString URL文字列
     * @return true:対象、false：対象外
     */
    private boolean isFileConvertTarget(String urlString) {
        boolean res = false;
        String fileName = extractFileNameFromUrl(urlString);
        // 拡張子設定
        String extension = null;
        if (fileName != null
                && fileName.contains(".")) {
            extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if (!StringUtils.isEmpty(extension)) {
                List<String> list =
                        Arrays.asList(
                                controller.getResources().getStringArray(AppResources.BrowserFileConvertTargetExtensions));
                if (list.contains(extension)) {
                    res = true;
                }
            }
        }
        return res;
    }
    

    /**
     * URLからファイル名を抽出する
     * @param urlString URL文字列
     * @return ファイル名
     */
    private String extractFileNameFromUrl(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
            urlString = url.toURI().getPath();
        } catch (MalformedURLException e) {
        } catch (URISyntaxException e) {
            urlString = url.getPath();
        }
        // 最後の/以降をファイル名とする
        if (urlString.contains("/")) {
            return urlString.substring(urlString.lastIndexOf("/") + 1);
        }
        return urlString;
    }

    /**
     * 読み込むリソースのURLを保持する
     * @param urlString URL文字列
     * @param status 接続先のステータスコード
     */
    public synchronized void onLoadResource(int status, WebView webView, String urlString) {
        // Only the latest URL is kept, and each call overwrites the previous one. The three
        // resource methods are synchronized, so a clear cannot interleave with the check in
        // finishedLoadResource.
        Log.v(TAG, "onLoadResource:" + urlString);
        // アクセスするURLを保持
        mUrlForLoadResource = urlString;
    }


    /**
     * 処理が実行できる場合は、変換処理を実行する
     * @param status 接続先のステータスコード
     */
    public synchronized void finishedLoadResource(int status) {
        Log.v(TAG, "finishedLoadResource");
        if (!StringUtils.isEmpty(mUrlForLoadResource)) {
            // Conversion starts only when proxy properties exist, attach_control is absent or
            // anything other than redirect (case ignored), and the extension is a conversion
            // target. The loaded URL is passed in the message id position.
            if (ProxyUtil.getProxyProperties() != null) {
                String property = ProxyUtil.getProxyProperties().getProperty("attach_control");
                if ((property == null || !property.equalsIgnoreCase("redirect"))
                        && isFileConvertTarget(mUrlForLoadResource)) {
                    startConvertToJpegOrSvgt(status, mUrlForLoadResource);
                }
            }
            // The pending URL is cleared whenever one was set, whether or not a conversion
            // started, so a later finish does not handle it again.
            mUrlForLoadResource = "";
        }
    }

    /**
     * 保持している読み込み中リソースのURLを破棄する
     * @param status 接続先のステータスコード
     */
    public synchronized void canceledLoadResource(int status) {
        Log.v(TAG, "canceledLoadResource");
        mUrlForLoadResource = "";
    }
    
    /**
     * Attachスキーマを処理
     * @param status 接続先のステータスコード
     * @param connectInfo 接続先情報
     * @param url アクセス先URL
     * @return 添付ファイル処理が行われた場合、true
     */
    public boolean shouldOverrideUrlLoadingAttach(
            int status, ConnectInfo connectInfo, String url) {
        // Both branches first drop any pending resource URL so finishedLoadResource will not
        // convert it. On the local proxy route, true is returned without parsing, and the attach
        // callback from createAttachHandler carries the URL to doAttachUrl instead.
        boolean res = false;
        if (useAttachSchemeLocalProxy(connectInfo)) {
            canceledLoadResource(status);
            res = true;
        } else {
            canceledLoadResource(status);
            res = doAttachUrl(status, url);
        }
        return res;
    }

    final boolean useAttachSchemeLocalProxy(final ConnectInfo connectInfo) {
        // Both conditions are needed: the connection must use the local proxy and the proxy
        // service must be a version that supports the attach scheme. This test picks the route in
        // shouldOverrideUrlLoadingAttach, createAttachHandler and DownloadStartListener.
        final boolean isAttachSchemeSupported = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(application);
        final boolean useLocalProxy = ProxyUtil.useLocalProxy(connectInfo);
        return useLocalProxy && isAttachSchemeSupported;
    }
    
    public AttachCallback createAttachHandler(int status, ConnectInfo connectInfo) {
        // Returns null when the proxy route is not used, so callers must check for null.
        if (useAttachSchemeLocalProxy(connectInfo)) {
            return new AttachProxyHandler(this, status);
        }
        return null;
    }
}
