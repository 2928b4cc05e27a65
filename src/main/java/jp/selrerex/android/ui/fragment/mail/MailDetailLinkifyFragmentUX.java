/*
 * Handles links in a mail body inside the app and loads text bodies through a background
 * LinkCheckTask. Link taps reach the should-override methods through MailDetailWebViewClient. The
 * flag methods read settings from mApplication, which is set in onCreateView, so they need that
 * call to have run. Web-link queries use a WebLinkDelegate created in onCreate, and doNetAccess
 * and postNetAccess send its traffic to it while other traffic goes to the parent. load cancels
 * any earlier task before starting a new one and passes the same runner to each.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkDelegate;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.queue.LinkCheckTask;
import jp.selrerex.android.ui.queue.RefreshRunner;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * LINK対応フラグメントベース
 */
public class MailDetailLinkifyFragmentUX extends MailDetailFragmentUx implements NetAccessCallback {

	protected SelrerexApplication mApplication;
	/**
	 * Always 0; it is sent as the target provider number when the mail editor starts while
	 * isMcfgwMode is true.
	 */
	protected final int providerNo = 0;

	protected LinkCheckTask task = null;
	/**
	 * ブラウザ連携) 起動モード
	 */
	private int mLanchBrowserMode = 1;
	/**
	 * ブラウザ連携) 連携delegate
	 */
	private WebLinkDelegate weblinkNetDelegate =null;

	/**
	 * Created once in the constructor and passed to every LinkCheckTask that load creates.
	 */
	private final RefreshRunner runner;

	public MailDetailLinkifyFragmentUX() {
		super();
		 // 初期化
        runner = new BodyLoadRunnable(this);
	}

	final boolean isMailLinkActionFlag() {
		return mApplication.isMailLinkActionFlag();
	}

	final boolean isTelLinkActionFlag() {
		// The phone action needs both the application setting and canCallPhone. If isMcfgwMode
		// also holds and an action URI is configured, the action runs when the companion app
		// exists, and otherwise only when isAppBootMode is true. With no URI configured it runs.
		boolean isActionFlag = mApplication.isTelLinkActionFlag() && canCallPhone();
		boolean exuteFlag = true;
		if (isActionFlag
				&& mApplication.isMcfgwMode()) {
			// 050plus連携URIが設定されている場合は、アプリの有無と起動モードで判定する
			String zero50uri = mApplication.getZero50plusActionUri();
			boolean zero50plusFlag = mApplication.isAppBootMode();
			exuteFlag = (!StringUtils.isEmpty(zero50uri)) ? (((BaseActivity) getActivity()).exists050Application() ? true
					: zero50plusFlag)
					: true;
		}

		return isActionFlag && exuteFlag;
	}

	final boolean isUrlLinkActionFlag(String url) {
		// Returns false only when URL links are disabled, or when isMcfgwMode holds without
		// outside connection and no whitelist pattern gives a match equal to the whole URL.
		if (!mApplication.isUrlLinkActionFlag()) {
			return false;
		}
		if (mApplication.isMcfgwMode()) {
			if (!mApplication.isOutsideConnection()) {
				String str = mApplication.getWhitelists();
				String[] group = str.split(",");
				String groupString = "";
				for (String s : group) {
					if (s.endsWith("/")) {
						s = s.substring(0, s.length() - 1);
					}
					Pattern p = Pattern.compile(s);
					Matcher m = p.matcher(url);
					while (m.find()) {
						groupString = m.group();
						PerformanceTimer.debug("groupString [%s] buf [%s]", groupString,
								url);
						if (url.equals(groupString)) {
							return true;
						}
					}
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	final boolean shouldOverrideUrlLoadingMail(String url) {
		// Removes the mailto: prefix and everything from the first ? onward, then percent-decodes
		// the rest: mailto:user%40host?subject=x gives user@host. Returning true stops the web
		// view from loading the link itself.
		String buf = Uri.decode(url.replaceAll("mailto:", "").replaceAll("\\?.*", ""));
		MailActionHelper.showMailActionSheet(
				(TimerBaseActivity) getActivity(), buf,
				new MailLinkActionListener(this, buf));
		return true;
	}

	final boolean shouldOverrideUrlLoadingTel(int menuId, String url) {
		// For any menuId, the phone-number action sheet is shown for the URL as given, and the
		// link is reported as handled.
		if (menuId == -1) {
			LinkyfyLinkActionHelper.showTelNoActionSheet(
					(TimerBaseActivity) getActivity(), url);
		} else {
			LinkyfyLinkActionHelper.showTelNoActionSheet(
					(TimerBaseActivity) getActivity(), url);
		}
		return true;
	}

    private boolean shouldOverrideUrlLoadingURL(String url) {
        String uri = LinkyfyLinkActionHelper.getURL(
                mLanchBrowserMode,
                ((BaseActivity)getActivity()).getSelrerexApplication(),
                url);
        // When the launch mode is not 1, or isMcForGwLanchMode is true, the URI converted by
        // getURL opens through a view intent. Otherwise the unconverted URL opens in the in-app
        // browser.
        if (mLanchBrowserMode != 1 || mApplication.isMcForGwLanchMode()) {
            WebLinkDelegate.openURLWithViewIntent(this.getActivity(), uri);
        } else {
            WebLinkDelegate.openURLWithSelrerexBrW((TimerBaseActivity) getActivity(), url);
        }
    	return true;
    }

    final boolean shouldOverrideUrlLoadingURLNew(String uri){
    	//ブラウザ連携
    	if(mApplication.isWeblinkQuerySupportServer()){
    		//フラグ分岐
    		if(WebLinkDelegate.isHttpOrHttpsScheme(uri)){
    			addNetAccess(WebLinkDelegate.STATUS_QUERY_WEBLINKACTION, this);
    			return weblinkNetDelegate.doQueryWeblinkAction(getSessionId(), uri);
    		}else{
    			return true;
    		}
    	}else{
         return shouldOverrideUrlLoadingURL(uri);
    	}

    }
    /**
     * 読み込みタスクのキャンセル処理
     *
     */
    @Override
    public void cancel() {
    	// タスクが実行中の場合は、キャンセルする
    	super.cancel();

    	// After the parent's cancel, asks the background link check to stop, interrupting it if it
    	// is running.
    	if (task != null) {
    		task.cancel(true);
    	}
    }

   	protected WebViewClient createWebViewClient() {
           return new MailDetailWebViewClient(this);
    }

   @Override
   public ServerResponse doNetAccess(int messageId, ServerRequest request)
           throws ClientException, ServiceUnavailableException,
           ResponseException {
       // Web-link requests are answered by the delegate, and every other request keeps the
       // parent's handling.
       if(WebLinkDelegate.isWebLinkRequest(request)){
	       return weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request);
       }else{
    	   return super.doNetAccess(messageId, request);
       }
   }

	@Override
	protected View internal_onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// After the parent builds the view and picks the target mail, a MailDetailActivity host is
		// told which mail this fragment shows.
		View view = super.internal_onCreateView(inflater, container, savedInstanceState);

		// 選択されたメールの情報を格納する
		if (getActivity() instanceof MailDetailActivity) {
			((MailDetailActivity) getActivity()).onCreateFragment(mTargetItem);
		}
		return view;
	}

	@Override
	protected void load(String body) {
		// An earlier task is cancelled first, so only the latest request is left to run. The body
		// passes through getReplacedBody before the task receives it.
		if (task != null) {
			task.cancel(true);
		}
		task = new LinkCheckTask(((BaseActivity)getActivity()), runner);
		task.execute(getReplacedBody(body));
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //初期化
    	long tm=PerformanceTimer.start();
    	super.onCreate(savedInstanceState);
        // The delegate is created here, before any view exists, so it is ready when the web view
        // starts handing over links.
        weblinkNetDelegate = new WebLinkDelegate(this);
        PerformanceTimer.end(tm);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The link-aware client replaces the client that the parent view set up. mApplication is
		// assigned only after super.onCreateView returns.
		mBodyView.setWebViewClient(createWebViewClient());
		mApplication = ((SelrerexApplication) ((BaseActivity) getActivity())
				.getSelrerexApplication());
		return v;
	}

	@Override
	public void onDestroy() {
		// The running task is cancelled before the parent tears the fragment down.
		this.cancel();
		super.onDestroy();
	}

	void onUriAction(Uri uri) {
		long tm=PerformanceTimer.start();
		if (uri != null) {

			// getQueryParameter has already decoded the value, so it is used as is. For example,
			// "a%2Bb" becomes "a+b". If the address is empty, no editor is started.
			String addr = uri.getQueryParameter("addr");

			if (StringUtils.isEmpty(addr)) {
				addr ="";
			}

			if(!StringUtils.isEmpty(addr)){
				// Opens the editor class chosen by the application in normal mode, with the
				// address as the single recipient.
				Intent intent = new Intent(getActivity(), mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));

				if (mApplication.isMcfgwMode()) {
					intent.putExtra(
							"TargetAccountProviderNo",
							providerNo);
				}
				intent.putExtra("ReplyFwdMode",
						MailEditActivity.MODE_NORMAL);
				intent.putExtra("ToAddrSingle", addr);

				startActivity(intent);
			}
		}
		PerformanceTimer.end(tm);
	}

	@Override
	public boolean postNetAccess(int messageId, ServerResponse response) {
		// The message id is mapped to a network interface id. Only the web-link status goes to the
		// delegate; other replies pass the original message id to the parent.
		int netInterfaceId = MessageCodes.getNetInterfaceId(messageId);
		switch (netInterfaceId) {
		case WebLinkDelegate.STATUS_QUERY_WEBLINKACTION:
			return weblinkNetDelegate.postNetAccess(netInterfaceId, response);
		default:
			return super.postNetAccess(messageId, response);
		}
	}

	/**
	 * メールの本文を設定します。
	 * @param item
	 */
	@Override
	public void setBody(MailMessage item) {
		if (mBodyView != null) {
	        // If the host is not a MailDetailActivity, or it reports no displayed id, the id is
	        // empty and the item is shown. Otherwise an item whose id differs from the displayed
	        // one is ignored.
	        boolean isDisplayed = ((getActivity() instanceof MailDetailActivity) ? true : false);
	        String messageId = isDisplayed ? ((MailDetailActivity)getActivity()).getDisplayedMessageId() : "";
	        messageId = (isDisplayed ? ((messageId != null) ? messageId : "") : "");

			if (messageId.equals(item.getMessageId()) || messageId.length() == 0) {
				mTargetItem = item;
				String body = getTextBody(item);

				// Non-draft HTML mail loads straight into the view with zoom on. Text mail goes
				// through load, unless the HTML mail interface is on and the full text is not yet
				// fetched. With neither body, an empty page is shown and the progress bar is
				// hidden.
				if (item.getHTMLBody() != null && !isDraft()) {
					// HTMLメールの場合はズームを有効にして表示する
					mBodyView.setZoomControll(true);
					mBodyView.loadDataWithBaseURL(null, body, "text/html",
							"UTF-8", null);
				} else if (item.getTextBody() != null) {
					// テキストメール
					// HTMLメールインターフェースが有効で全文未取得の場合は、ここでは読み込まない
					if (!htmlMailInterFaceFlag || mTargetItem.isGotAll()) {
						mBodyView.setZoomControll(false);
						load(body);
					}
				} else {
					// 本文がない場合は空の本文を表示する
					mBodyView.loadDataWithBaseURL(null,convHTMLBody(""), "text/html",
							"UTF-8", null);
					showProgressBar(false);
				}
			}
		}
	}
}
