/*
 * Shows one mail message in a pull-to-refresh web view and fetches other pages of the same message
 * on request. createIntent packs the service URI, folder type and message into the Intent, and
 * getBody reads them into fields once. getBody then returns the HTML body, or wraps the plain-text
 * body in an escaped pre block. requestHasPrevMailBody and requestHasNextMailBody build a
 * MailRequest2 and start request MAIL_MORE. For that request, doNetAccess resolves a MailService
 * by serviceURI, and postNetAccess stores the returned message in mailItem and calls replacing().
 * Request 910 saves call history in the background, and its response triggers phoneCall().
 */
package jp.selrerex.android.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.BaseLinkifyViewActivity;
import jp.selrerex.android.ui.queue.ServiceRegistry;
import jp.selrerex.android.ui.queue.InstanceChecker;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.util.TimeZoneUtil;

public class LinkifyMailViewActivity extends BaseLinkifyViewActivity {
    /**
     * インテントのキー
     */
    private static final String ServiceURITag = "ServiceURI";
    private static final String MenuIDTag     = "MenuID";
    private static final String MailItemTag = "MailItem";
    /**
     * 続きのメールの受信識別子
     */
    static final int MAIL_MORE = 1;

    /**
     * 表示中のメール
     */
    MailMessage mailItem = null;
    /**
     * メニュー種別
     */
    private FolderType menuID = null;
    /**
     * プロパイダの識別文字列
     */
    private String serviceURI = null;

    /**
     * 続きを表示しているviewへの参照
     */
    protected PullToRefreshWebView view;

    /**
     * インテントを生成します。
     *
     * @param activity 呼び出し元のアクティビティ
     * @param serviceUri プロパイダのURI
     * @param folderType メニュータイプ
     * @param mailMessage 表示するメール
     * @return インテント
     */
    public static Intent createIntent(final Activity activity, final String serviceUri,
            final FolderType folderType, final MailMessage mailMessage) {
        final long start = PerformanceTimer.start();

        // getBody reads the three extras back under these keys, and a missing mail message there
        // closes the activity.
        final Intent intent = new Intent(activity, LinkifyMailViewActivity.class);
        intent.putExtra(ServiceURITag, serviceUri);
        intent.putExtra(MenuIDTag, folderType);
        intent.putExtra(MailItemTag, mailMessage);

        PerformanceTimer.end(start);

        return intent;
    }

    /**
     * メールの続きを取得します。
     */
    final void requestHasNextMailBody(final MailMessage mailMessage) {
        final long start = PerformanceTimer.start();

        PerformanceTimer.debug("next:[%d]", mailMessage.getNext());

        // The next page number is passed on unchecked, unlike the previous-page path, which clamps
        // it.
        requestMailBody(mailMessage, mailMessage.getNext());

        PerformanceTimer.end(start);
    }

    /**
     * メールの以前のものを取得します。
     */
    final void requestHasPrevMailBody(final MailMessage mailMessage) {
        final long start = PerformanceTimer.start();

        int page = mailMessage.getPrev();
        // A missing or non-positive previous page falls back to page 1, so getPrev() of 0 or -1
        // both request page 1.
        if (page <= 0) {
            page = 1;
        }

        PerformanceTimer.debug("prev:[%d]", page);

        requestMailBody(mailMessage, page);

        PerformanceTimer.end(start);
    }

    private void requestMailBody(final MailMessage mailMessage, final int page) {
        final long start = PerformanceTimer.start();

        // The request combines the session, the message's provider number, folder id, mail type
        // and message id with the folder type that getBody read into menuID, plus the page asked
        // for.
        final MailRequest2 request =
                new MailRequest2(getSessionId(), mailMessage.getProviderNo(), mailMessage
                        .getFolderId(), menuID, mailMessage.getMailType(), mailMessage
                        .getMessageId(), page);
        // The device's default time zone is attached only when checkMailTimeZone() allows it, so
        // otherwise the request carries none.
        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        // The dialog opened here is closed at the start of postNetAccess, whatever the request id.
        showNetDialog(getString(StringRes.NetDialog_GetMail));
        startNetAccess(MAIL_MORE, request);

        PerformanceTimer.end(start);
    }

    @Override
    public ServerResponse doNetAccess(final int pid, final ServerRequest request)
            throws ApplicationException {

        final long start = PerformanceTimer.start();

        final ServerResponse response;
        // The incoming pid is reduced to its bare id, and both the switch and every superclass
        // call use that bare id.
        final int bareId = MessageCodes.getNetInterfaceId(pid);
        switch (bareId) {
        case MAIL_MORE: {
            // The superclass result is computed first and is kept only as the fallback for when
            // the registry returns no service for serviceURI.
            final ServerResponse super_response = super.doNetAccess(bareId, request);
            final List<Class<?>> interfaces = new ArrayList<Class<?>>();
            interfaces.add(MailService.class);
            // The lookup is limited to the MailService interface, and the result is cast to
            // MailService below.
            final InstanceChecker checker = new InstanceChecker(interfaces);
            final Object service = ServiceRegistry.getServiceInstance(mApplication.getDataAccessController(), serviceURI, checker);

            final ServerResponse result;
            if (service != null) {
                result = ((MailService) service).getMail((MailRequest2) request);
            } else {
                result = super_response;
            }
            response = result;
            break;
        }

        // A request that is not a CallHistoryRequest, or a missing CallHistoryApi instance, leaves
        // the response null.
        case 910:
            PerformanceTimer.debug("doNetAccess_SAVE_CALLHISTORY");

            ServerResponse res = null;
            if (request instanceof CallHistoryRequest) {
                final CallHistoryApi service =
                        (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);

                if (service != null) {
                    res = service.saveCallHistory((CallHistoryRequest) request);
                }
            }
            response = res;
            break;

        default:
            response = super.doNetAccess(bareId, request);
            break;
        }
        PerformanceTimer.end(start);
        return response;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.ui.BaseLinkifyViewActivity#getBody()
     */
    @Override
    protected String getBody() {

        final long start = PerformanceTimer.start();

        final Intent intent = getIntent();
        String body = null;

        // The Intent is read only while mailItem is unset, so after a MAIL_MORE response replaces
        // mailItem, this returns the new message's body.
        if (mailItem == null) {
            try {

                serviceURI = (String) intent.getSerializableExtra(ServiceURITag);
                menuID = (FolderType) intent.getSerializableExtra(MenuIDTag);
                mailItem = (MailMessage) intent.getSerializableExtra(MailItemTag);
                // A missing message is thrown into the catch so that it gets the same toast and
                // finish() as a failed cast.
                if (mailItem == null) {
                    throw new Throwable();
                }
            } catch (final Throwable e) {
                PerformanceTimer.err(e);
                showToast(String.format("target mailitem is not avarable.\n%s", e
                        .getMessage()), Toast.LENGTH_SHORT);
                finish();
            }
        }

        // After finish() mailItem is still null, and the method returns null.
        if (mailItem != null) {
            body = mailItem.getHTMLBody();

            // Without an HTML body the text body is used instead.
            if (body == null) {
                final String work = mailItem.getTextBody();
                final StringBuilder sb = new StringBuilder();
                sb.append("<html>").append("<body>").append("<pre>");
                // Encoding runs before the line-break replacement so the inserted <br/> tags are
                // not escaped. "\r\n" is replaced first so a CRLF pair gives one tag. For example,
                // "a<b\r\nc" becomes "a&lt;b<br/>c".
                sb.append(TextUtils.htmlEncode(work).replace("\r\n", "<br/>").replace("\n", "<br/>"));
                sb.append("</pre>");
                sb.append("</body>").append("</html>");
                body = sb.toString();
            }
        }
        PerformanceTimer.end(start);
        return body;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.ui.BaseLinkifyViewActivity#getContentViewId()
     */
    @Override
    protected int getContentViewId() {
        return LayoutIds.linkymailview;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.selrerex.android.ui.BaseLinkifyViewActivity#getWebView()
     */
    @Override
    protected WebView getWebView() {
        // Pulling starts disabled; previewMode later picks BOTH or PULL_FROM_START. This is the
        // only place that assigns view, and onCreate dereferences it.
        view = (PullToRefreshWebView) findViewById(ViewIds.LinkyfyMailView_Body);
        view.setMode(Mode.DISABLED);
        return view.getRefreshableView();

    }

    /*
     * (non-Javadoc)
     *
     * @see jp.selrerex.android.ui.BaseLinkifyViewActivity#onCreate(android.os
     * .Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        final long start = PerformanceTimer.start();

        // view and mailItem are assigned only in getWebView and getBody, so the lines below depend
        // on those having run during this call; a null view would throw when the listener is set.
        super.onCreate(savedInstanceState);

        // With no message loaded, the pull mode stays DISABLED as set in getWebView.
        if (mailItem != null) {
            previewMode(mailItem);
        }
        // プル操作時の動作定義
        view.setOnRefreshListener(new MailBodyRefreshListener(this));

        PerformanceTimer.end(start);
    }

    @Override
    public boolean postNetAccess(final int pid, final ServerResponse response) {

        final long start = PerformanceTimer.start();

        dismissNetDialog();

        final int bareId = MessageCodes.getNetInterfaceId(pid);

        switch (bareId) {
        case MAIL_MORE:
            PerformanceTimer.debug("MAIL_MORE");
            // The MAIL_MORE response is expected to be a MailPageResponse, and its message
            // replaces the one shown before replacing() runs.
            final MailPageResponse mailpage = (MailPageResponse) response;
            mailItem = mailpage.getMailItem();
            replacing();
            break;
        case 910:
            phoneCall();
            break;
        default:
            // The superclass gets the bare id, not the original pid.
            super.postNetAccess(bareId, response);
            break;
        }

        PerformanceTimer.end(start);
        // The result is true for every id, including those handed to the superclass.
        return true;
    }

    /**
     * プレビューモードのリフレッシュを設定します。
     */
    protected void previewMode(final MailMessage mailItem) {
        final long start = PerformanceTimer.start();

        // The choice reads the mailItem field. getNext() of 3 gives BOTH, so both ends can be
        // pulled, while 0 or below allows pulling from the start only.
        final Mode mode =
                (this.mailItem.getNext() > 0) ? Mode.BOTH : Mode.PULL_FROM_START;

        view.setMode(mode);

        PerformanceTimer.end(start);
    }

}
