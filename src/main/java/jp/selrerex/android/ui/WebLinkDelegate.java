/*
 * Decides how a web link is opened. It asks the server through BookmarkApi which link action
 * applies, then opens the URL in the tab browser, the in-app WebBrowserActivity or the system
 * browser. doQueryWeblinkAction stores the URL and starts a request under
 * STATUS_QUERY_WEBLINKACTION. The request goes through the fragment when one was given and
 * otherwise through the activity. postNetAccess reads the returned action type and opens the
 * stored URL. The static openURL helpers can also be called directly.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.bookmark.WebLinkActionInfo;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;

/**
 * Webのリンクを制御するクラス<br>
 */
public class WebLinkDelegate {
    public static final int STATUS_QUERY_WEBLINKACTION = 53;
    TimerBaseActivity activity;
    BaseFragment fragment;

    /**
     * Set by doQueryWeblinkAction and read in postNetAccess; a new query replaces the previous
     * value.
     */
    String queryUrl = null;

    public WebLinkDelegate(TimerBaseActivity activity) {
        this.activity = activity;
    }
    
    public WebLinkDelegate(BaseFragment fragment) {
        this.fragment = fragment;
        // The fragment's activity is cast to TimerBaseActivity, so the fragment must be attached
        // to one when this constructor runs.
        this.activity = (TimerBaseActivity) fragment.getActivity();
    }

    public static boolean isWebLinkRequest(int statusCode) {
        return statusCode == STATUS_QUERY_WEBLINKACTION;
    }
    
    public static boolean isWebLinkRequest(ServerRequest request) {
        return request instanceof WebLinkActionRequest;
    }

    public static boolean isHttpOrHttpsScheme(String url) {
        if (url == null) return false;
        
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Moconavi専用ブラウザ起動<br>
     * @param activity TimerBaseActivity
     * @param url URL
     */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url) {
    	// A provider number of -1 means no provider number is added to the Intent.
    	openURLWithSelrerexBrW(activity, url, -1, false);
    }
    
    /**
     * Moconavi専用ブラウザ起動<br>
     * @param activity TimerBaseActivity
     * @param url URL
     * @param providerNo ProviderNo
     */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo) {
    	openURLWithSelrerexBrW(activity, url, providerNo, false);
    }

	/**
	 * 
	 * @param activity TimerBaseActivity
	 * @param url URL
	 * @param providerNo ProviderNo (負の場合は指定しない)
	 * @param isBookMark ブラウザのブックマークからの起動か否かを指定する
	 */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo, boolean isBookMark) {
    	Intent intent = null;
    	// The tab browser is used only when the application enables browser tabs and ProxyUtil
    	// approves it for this provider, given the activity's service and account lists; otherwise
    	// WebBrowserActivity is launched.
    	if (activity.getSelrerexApplication().isBrowserTabEnable() && 
    			ProxyUtil.useTabBrowser(activity.getServiceList(), activity.getAccountList(), providerNo)) {
    		TabWebBrowserActivity.startActivity(activity, url, providerNo, isBookMark);
    	} else {
	        intent = new Intent(activity, WebBrowserActivity.class);
	        if (isBookMark) {
		        // ブックマークからのブラウザ起動か否か
	    		intent.putExtra("shortcut", true);
	    	}
	        intent.putExtra("URL", url);
	        // Negative provider numbers, such as the -1 from the shorter overloads, leave out the
	        // "ProviderNo" extra.
	        if (providerNo >= 0) {
	        	intent.putExtra("ProviderNo", providerNo);
	        }
	        activity.startActivity(intent);
    	}
	}

	/**
	 * Lets Android choose any app that handles ACTION_VIEW for the parsed URI.
	 */
	public static void openURLWithViewIntent(Activity activity, String url) {
        // ACTION_VIEWのIntentを作成
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // ブラウザを表示するIntentを呼び出す
        activity.startActivity(intent);
    }

    private void startQueryWeblinkAction(String fileUrl, String queryUrl) {
        ServerRequest request = new WebLinkActionRequest(fileUrl, queryUrl);
        // The dialog is shown on the activity even when the request is routed through the
        // fragment.
        activity.showNetDialog(activity.getString(StringIds2.NetDialog_QueryWebLinkActionMessage));
        startNetAccess(STATUS_QUERY_WEBLINKACTION, request);
    }
    
    /**
     * Calls BookmarkApi.queryWebLinkAction with the request built by startQueryWeblinkAction and
     * returns its response unchanged.
     */
    public WebLinkActionResponse doNetqueryWebLinkAction(WebLinkActionRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
        return ((BookmarkApi) activity.getDataAccessInstance(BookmarkApi.class)).queryWebLinkAction(request);
    }

    private void startNetAccess(int statusCode, ServerRequest request) {
        if (fragment != null) {
            fragment.startNetAccess(statusCode, request);
        } else {
            activity.startNetAccess(statusCode, request);
        }
    }

    /**
     * doQueryWeblinkAction
     * 
     * @param fileUrl
     * @param queryUrl
     */
    public boolean doQueryWeblinkAction(String fileUrl, String queryUrl) {
        // Stored first because postNetAccess opens this stored URL, not one taken from the
        // response.
        this.queryUrl = queryUrl;
        startQueryWeblinkAction(fileUrl, queryUrl);
        return true;
    }

    /**
     * WebLinkアクション問い合わせ結果のpostNetAccess
     * 
     * @param statusCode ステータスコード
     * @param response レスポンス情報
     * @return 常に true
     */
    public boolean postNetAccess(int statusCode, ServerResponse response) {
        WebLinkActionType type = null;

        switch (statusCode) {
        case STATUS_QUERY_WEBLINKACTION:
            // The response is cast without a check, so only a WebLinkActionResponse may arrive
            // under this code.
            WebLinkActionInfo info = ((WebLinkActionResponse) response).getWeblinkactionInfo();
            type = info.getLinkactionType();
            // For example, INAPPBROWSERVIASERVICE with provider 3 opens the stored URL in the
            // in-app browser with ProviderNo 3, INAPPBROWSERDIRECT opens it with no provider
            // number, and STANDARDBROWSER hands it to the system through ACTION_VIEW.
            if (WebLinkActionType.INAPPBROWSERVIASERVICE == type) {
                openURLWithSelrerexBrW(activity, queryUrl, info.getProviderNo());
                break;
            }
            if (WebLinkActionType.INAPPBROWSERDIRECT == type) {
                openURLWithSelrerexBrW(activity, queryUrl);
                break;
            }
            if (WebLinkActionType.STANDARDBROWSER == type) {
                openURLWithViewIntent(activity, queryUrl);
                break;
            }
            if (WebLinkActionType.UNKNOWN == type) {
            }
            break;
        }
        return true;
    }
}
