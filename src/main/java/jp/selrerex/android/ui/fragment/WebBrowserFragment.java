/*
 * Shows a WebView owned by a WebViewManager2 inside a layout with a progress bar. newInstance
 * stores the web view ID and URL as arguments, and onCreate rebuilds them into state, preferring
 * saved state. onCreateView then builds the layout with the progress row hidden. After that,
 * onActivityCreated gets the manager from the ContainerCallback2 activity, attaches the web view
 * below the bar and registers the fragment as its listener, which routes progress and title
 * updates here until onDestroyView unregisters it. doCapture inserts a MediaStore row and starts
 * the camera, and onActivityResult routes that result to onCaptureActivityResult. Static helpers
 * apply a provider's home cookie to the user agent or the proxy cookie header.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.error.ResourceException;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.ProxyUtil;
import jp.selrerex.android.ui.view.browser.BrowserUtil;
import jp.selrerex.android.ui.view.browser.WebViewListener;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.WebViewManager2;
import jp.selrerex.android.ui.view.browser.WebViewInfo2;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.CaptureUri;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerCallback2;
import jp.selrerex.android.ui.view.container.TitledFragment;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;

/**
 * ブラウザー用画面クラスです。
 * 
 */
public class WebBrowserFragment extends BaseFragment implements WebViewListener, TitledFragment {

    /** ログに付けるタグ。 */
    private static String LOGTAG = WebBrowserFragment.class.getSimpleName();
    /**
     * Same text as the literal tag used in each log call of validateUserAgent.
     */
    private static final String UAIMPLETAG = "browser:UAIMPL";
    final static int REQUEST_PREVIEW = 9;
    /**
     * Request code shared by doCapture, which starts the camera with it, and onActivityResult,
     * which routes only this code to onCaptureActivityResult.
     */
    public final static int REQUEST_IMAGE_CAPTURE = 10;

    /** WebViewId */
    public static final String WEBVIEW_ID_KEY = "WebViewId";

    /** URL */
    public static final String URL_KEY = "URL";

    private ViewGroup rootView;

    private LinearLayout progressLayout;

    private ProgressBar bar;
    private ContainerCallback mCallback;
    LinearLayout mainlayout;
    /**
     * Holds the web view ID and provider number; built in onCreate and written back in
     * onSaveInstanceState, and it must exist before onActivityCreated and onDestroyView read it.
     */
    private WebViewState state;
    /**
     * Set in onActivityCreated from the activity's service manager; onDestroyView and
     * onNetDialogCancelClicked dereference it, so they rely on that setup having passed the type
     * check.
     */
    private WebViewManager2 webViewManager;

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it only writes a debug log.
     */
    private final int RESULT_FOR_LOGIN = 1;

    /**
     * Replaced in onActivityCreated by the attached web view's current scale.
     */
    private float orgInitialScale = -11.0f;
    /**
     * Written to the saved state under "SCALE" in onSaveInstanceState.
     */
    private int initialScale = -1;

    /**
     * -2 is Android's value for LayoutParams.WRAP_CONTENT, used here for the progress row's
     * height.
     */
    private final int wrapContent = -2;
    private final int fillParent = AndroidDeviceHelper.VG_MATCH_PARENT;

    /**
     * 画面タイトル文字列。
     */
    private String mTitle;

    /**
     * The framework recreates fragments through a public no-argument constructor, so setup data
     * travels in the arguments set by newInstance.
     */
    public WebBrowserFragment() {
    }

    /**
     * フラグメントを生成し、引数に状態情報を設定して返す。
     */
    public static WebBrowserFragment newInstance(int webViewId, String url) {
        // onCreate reads this bundle back through new WebViewState(args) whenever there is no
        // saved state.
        Bundle args = new WebViewState(webViewId, url).createBundle();
        WebBrowserFragment fragment = new WebBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 正規表現の第1グループについて、index番目(0始まり)のマッチを返す。無ければnull。
     */
    public static String findMatchIndex(String text, String regex, int flags, int index) {
        // Example: text "a1b2c3", regex "([0-9])", index 1: the first find gives "1" at current 0,
        // which differs from 1, so the search recurses; the second find gives "2" at current 1 and
        // returns it. Index 5 on the same text runs out of matches and returns null, and so does
        // any negative index. The regex needs at least one group, since group(1) is read.
        return internalfindMatchIndex(Pattern.compile(regex, flags).matcher(text), 0, index);
    }

    /**
     * Recurses once per match up to target, so stack depth grows with the index; each level
     * returns whatever the deeper level found.
     */
    private static String internalfindMatchIndex(Matcher matcher, int current, int target) {
        String found;
        if (matcher.find()) {
            found = matcher.group(1);
            if (current != target) {
                found = internalfindMatchIndex(matcher, current + 1, target);
            }
        } else {
            found = null;
        }
        return found;
    }

    /**
     * Builds the vertical root layout holding only the progress row; the web view is added later,
     * in onActivityCreated.
     */
    private ViewGroup createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(LOGTAG, "createContentView");

        Context context = inflater.getContext();

        mainlayout = new LinearLayout(context);
        mainlayout.setOrientation(LinearLayout.VERTICAL);

        // プログレスバーの追加
        LinearLayout progrLayout = new LinearLayout(context);
        progrLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Horizontal style with maximum 100, so page-load percentages from onProgressChanged map
        // straight onto the bar.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.VISIBLE);

        // The bar is 10 px tall with weight 1, so it spans the row's width.
        progrLayout.addView(bar, new LinearLayout.LayoutParams(fillParent, 10, 1));
        // The row starts hidden; setProgressBarValue shows it on the first value below 100.
        progrLayout.setVisibility(View.GONE);
        // Being added first, this row stays above the web view appended in onActivityCreated.
        mainlayout.addView(progrLayout, new LinearLayout.LayoutParams(fillParent, wrapContent));
        this.progressLayout = progrLayout;

        return mainlayout;
    }

    /**
     * Starts a camera capture for a capture link from a web view. It returns true only once the
     * camera activity has been started; a null intent or any target other than Picture gives
     * false.
     */
    public boolean doCapture(WebView webView, CaptureUri captureLink) throws ResourceException {
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();

        // performance測定用
        long startTime = PerformanceTimer.start();
        // Remembers the requesting web view; it is cleared again if parsing the link throws.
        this.reciveWebview = webView;
        try {
            // スキームを解析
            captureSchme = Capture.parse(captureLink);
            switch (captureSchme.getTarget()) {
            case Picture:
                // The file name is the current time in milliseconds plus ".jpg".
                String fileName = System.currentTimeMillis() + ".jpg";

                // insert action
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, captureSchme.getOutputFileMimeType());

                // Inserts a row into external images before the camera starts; its URI goes into
                // captureSchme so the result handler can either use that row or delete it.
                Uri result = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                captureSchme.setResultUri(result);
                Intent intent = captureSchme.createIntent();
                if (intent != null) {
                    this.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    return true;
                }
                break;

            default:
                // 対応していないScheme
                break;
            }

            return false;
        } catch (ResourceException e) {
            this.reciveWebview = null;
            throw e;
        } finally {
            // performance 測定用
            PerformanceTimer.end(startTime);
        }
    }

    private WebView reciveWebview = null;
    Capture captureSchme = null;

    /**
     * Acts only on REQUEST_IMAGE_CAPTURE with RESULT_OK; other results only delete the row
     * inserted before capture.
     * Depends on captureSchme having been set by doCapture before the camera was started.
     */
    private void onCaptureActivityResult(int requestCode, int resultCode, Intent data) {
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();

        // performance測定用
        long startTime = PerformanceTimer.start();
        // Read before branching so that both the success path and the cancel path can delete the
        // row inserted before capture.
        Uri insertedUri = (captureSchme != null) ? captureSchme.getResultUri() : null;

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && captureSchme != null) {
            // 取り出し対象Uri
            Uri targetUri = null;
            if (data != null && data.getData() != null) {
                PerformanceTimer.debug("result data side");
                targetUri = data.getData();
                // A camera that returns its own URI makes the inserted row redundant, so that row
                // is deleted unless it is the same URI.
                if (insertedUri != null && !insertedUri.equals(targetUri)) {
                    activity.getContentResolver().delete(insertedUri, null, null);
                }
            } else {
                PerformanceTimer.debug("result uri side");
                // With no returned data, the row inserted before capture is taken as the image
                // target.
                targetUri = captureSchme.getResultUri();
            }

            CaptureImageTask task = new CaptureImageTask(this, activity);
            // Processing goes on inside captureSchme with a CaptureImageTask bound to this
            // fragment and activity.
            captureSchme.doActivityResult(task, targetUri);
        } else if (insertedUri != null) {
            activity.getContentResolver().delete(insertedUri, null, null);
        }

        // performance測定用
        PerformanceTimer.end(startTime);
    }

    /**
     * The null checks make this a no-op after onDestroyView has cleared progressLayout.
     */
    private void refreshLoadingState(boolean isVisible) {
        Log.v(LOGTAG, "refreshLoadingState:" + isVisible);
        if (isVisible) {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Webviewのプログレスバーの描画を指示する。
     * 
     * @param value
     *            ページ読み込みの進捗状態。100:読み込み完了 100未満:読み込み中
     */
    private void setProgressBarValue(int value) {
        try {
            if (bar != null) {
                bar.setProgress(value);
            }
            // Example: 40 shows the hidden row, 70 leaves it visible without touching visibility
            // again, and 100 hides it, so any value of 100 or more counts as loading finished.
            if (value >= 100) {
                refreshLoadingState(false);
            } else {
                if (progressLayout != null && progressLayout.getVisibility() == View.GONE) {
                    refreshLoadingState(true);
                }
            }
        } catch (WindowManager.BadTokenException e) {
            // A window token that is no longer valid during a view update is only logged, so a
            // late progress callback does not crash.
            Log.e(LOGTAG, "BadTokenException:" + e.getMessage());
        }
    }

    /**
     * Puts the provider's home cookie into the user agent of every web view of the manager. This
     * only applies when the proxy settings ask for the session in the user agent and the
     * connection uses the new proxy implementation.
     */
    private static void validateUserAgent(WebViewManager2 manager, ConnectInfo connectinfo, String homecookie, WebView ws) {
        WebView view = ws;
        if (!ProxyUtil.useSessionImplUserAgent(getProxySettingInfo(connectinfo))) {
            return;
        }

        Log.v("browser:UAIMPL", "validateUserAgent");

        if (connectinfo == null || !connectinfo.useNewProxyImpl()) {
            // 今回新実装のみ対応。
            Log.v("browser:UAIMPL", "no connectInfo");
        } else {
            String originalUserAgent = manager.getOriginalUserAgent();
            String displayUserAgent = view.getSettings().getUserAgentString();
            Log.v("browser:UAIMPL", "ws.getUserAgentString() has session:" + (displayUserAgent != null && displayUserAgent.endsWith("@")));
            // A trailing "@" is what this check takes as a session already embedded in the user
            // agent.
            if (!displayUserAgent.endsWith("@")) {
                String newUserAgent = null;
                if (homecookie == null) {
                    Log.v("browser:UAIMPL", "homecookie is null");
                } else {
                    // ここでほんとうにuserAgentを切替える。
                    newUserAgent = originalUserAgent + "@" + homecookie + "@";
                    manager.setAllwebViewUserAgent(newUserAgent);
                    ProxySettings.setCookieHeader(homecookie);

                    Log.v("browser:UAIMPL", "updateuseragent:" + originalUserAgent);
                }
            } else {
                if (homecookie != null) {
                    // An already tagged agent is rebuilt from the original with the current
                    // cookie, replacing any earlier cookie; the cookie header is not changed on
                    // this path.
                    String newUserAgent = originalUserAgent + "@" + homecookie + "@";
                    manager.setAllwebViewUserAgent(newUserAgent);
                }

            }
        }
    }

    /**
     * Both values are looked up by the info's provider number. The user-agent mode is tested first
     * and wins over the local proxy mode; when neither applies, nothing changes.
     */
    public static void validateSessionInfo(WebViewManager2 manager, WebViewInfo2 info) {

        ConnectInfo connectinfo = manager.getConnectInfo(info.getProviderNo());
        String homecookie = manager.getHomeCookie(info.getProviderNo());

        // new proxy実装で利用するcookieSettings.

        if (ProxyUtil.useSessionImplUserAgent(getProxySettingInfo(connectinfo))) {
            validateUserAgent(manager, connectinfo, homecookie, info.getView());
        } else if (ProxyUtil.useSessionImplLocalProxy(getProxySettingInfo(connectinfo))) {
            // Local proxy mode only sets the cookie header and leaves the user agents as they are.
            ProxySettings.setCookieHeader(homecookie);
        }
    }

    /**
     * Returns null for a missing connection instead of dereferencing it.
     */
    private static ProxySettingInfo getProxySettingInfo(ConnectInfo connectinfo) {
        if (connectinfo == null) {
            return null;
        }
        return connectinfo.getProxySettingInfo();
    }

    public static void showInvalidSettingMessage(ActivityContext controller) {
        // Title and message come from string resources; the alert gets a ControllerFinishAction
        // built on the same controller.
        controller.showAlert(controller.getString(StringIds2.WebBrowserView_InvalidServiceSettings_Title),
                controller.getString(StringIds2.WebBrowserView_InvalidServiceSettings_Message), new ControllerFinishAction(controller));
    }

    @Override
    public Fragment castToFragment() {
        return this;
    }

    @Override
    public ServerResponse doNetAccess(int requestCode, ServerRequest request) {
        // Any call is logged as unexpected and answered with null.
        Log.e(LOGTAG, "unexpected doNetAccess");
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_WEB_BROWSER;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ContainerCallback準備
        ContainerCallback2 callback = (ContainerCallback2) getActivity();
        // The service manager is looked up by the provider number from state and must be a
        // WebViewManager2, or a ClassCastException ends setup.
        Object serviceManager = callback.getServiceManager(state.providerNo, null);

        // serviceManagerがIWebViewManagerでない場合は投げる
        if (serviceManager instanceof WebViewManager2) {
            webViewManager = (WebViewManager2) serviceManager;
        } else {
            throw new ClassCastException(callback.toString() + " must support IWebViewManager");
        }

        // webview取得
        WebView webView = null;
        try {
            WebViewInfo2 webviewinfo = webViewManager.getWebViewInfo(state.webViewId);
            // An unknown web view ID returns before anything is attached or a listener is
            // registered, leaving only the progress row on screen.
            if (webviewinfo == null) {
                return;
            }
            webView = webviewinfo.getView();
            // Records the web view's current scale.
            orgInitialScale = webView.getScale();

            if (savedInstanceState != null) {
                Log.d(LOGTAG, "onCreate:savedInstanceState is not null.");
            }

            webView.requestFocus();
        } catch (Exception e) {
            // Exceptions from the lookup are logged, and setup continues below.
            Log.v(this.toString(), e.getMessage(), e);
        }

        // 親viewからwebviewを削除する。
        assert webView != null;
        // A view can have only one parent, and adding it while it is attached elsewhere makes
        // addView throw, so it is detached first.
        if (webView.getParent() != null) {
            Log.e(LOGTAG, "webView(id=" + state.webViewId + ") has parentView");
            WebViewManager.removeFromSuperView(webView);
        }

        // toolbarの高さ分webviewを狭める
        Resources res = getResources();
        int toolbarHeight = res.getDimensionPixelSize(DimenIds.ToolBarHeight);

        Log.d(LOGTAG, "toolbarHeight = " + toolbarHeight);

        // webviewを追加
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fillParent, fillParent);
        // A bottom margin equal to the toolbar height keeps the page clear of the toolbar.
        params.setMargins(0, 0, 0, toolbarHeight);
        mainlayout.addView(webView, params);
        // Focus is requested again once the view is in the layout. The listener registered next
        // routes onProgressChanged and onReceivedTitle to this fragment until onDestroyView clears
        // it.
        webView.requestFocus();

        // WebViewのListenerを登録
        webViewManager.setWeakListener(state.webViewId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The camera's result goes to the capture; RESULT_CANCELED for any other request code
        // closes the fragment.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            onCaptureActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case RESULT_FOR_LOGIN:
                // login success.
                if (isDebugMode()) {
                    // Only logged, and only in debug mode.
                    Log.d(this.getClass().getSimpleName(), "Login!!");
                }
            default:
                break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
        // The superclass sees every result after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked at attach time so the cast to ContainerCallback2 in onActivityCreated cannot
        // fail later.
        if (!(activity instanceof ContainerCallback2)) {
            throw new ClassCastException(activity.toString() + " must implement IServiceActivity");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(LOGTAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // state情報復帰
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        state = new WebViewState(args);

        ProxyUtil.printSupportedSessionImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so that onDestroyView can empty it.
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.v(LOGTAG, "onDestroy");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no progress or title callbacks reach the fragment while its views
        // are torn down.
        webViewManager.setWeakListener(state.webViewId, null);

        if (rootView != null) {
            // Removes the progress row and the web view from this layout, so the web view no
            // longer has this fragment's layout as its parent.
            rootView.removeAllViews();
        }

        // Cleared so that setProgressBarValue and refreshLoadingState skip their work through
        // their null checks.
        bar = null;
        progressLayout = null;

        super.onDestroyView();
    }

    /**
     * Cancel from the network dialog: it stops the current page load, then cancels the connection
     * through BrowserUtil.
     */
    protected void onNetDialogCancelClicked() {
        android.util.Log.d(LOGTAG, "onNetDialogCancelClicked");

        // WebViewへの接続停止
        WebView webView = webViewManager.getWebView(state.webViewId);
        if (webView != null) {
            webView.stopLoading();
        }

        // サービス接続停止
        BrowserUtil.cancelConnection();
    }

    @Override
    public void onPause() {
        Log.v(LOGTAG, "onPause");

        super.onPause();
    }

    @Override
    public void onProgressChanged(String url, int progress) {
        // Every progress update from the web view drives the bar and the visibility of the
        // progress row.
        setProgressBarValue(progress);
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        // The last title received becomes getTitle's result; it is null until the first title
        // arrives.
        this.mTitle = title;
    }

    @Override
    public void onRestoreInstance(Serializable state) {
    }

    @Override
    public void onResume() {
        Log.v(LOGTAG, "onResume");

        super.onResume();
    }

    @Override
    public Serializable onSaveInstance() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v(LOGTAG, "onSaveInstanceState");

        // Written here so onCreate can rebuild state from savedInstanceState after recreation.
        state.writeTo(outState);

        outState.putInt("SCALE", this.initialScale);
    }

    @Override
    public void onStop() {
        Log.v(LOGTAG, "onStop");

        super.onStop();
    }

    public void onUserInteraction() {
        Log.v(LOGTAG, "onUserInteraction");
    }

    @Override
    public boolean postNetAccess(int requestCode, ServerResponse serverInfo) {
        // Any call is logged as unexpected and answered with true.
        Log.e(LOGTAG, "unexpected postNetAccess");
        return true;
    }

    @Override
    public void setCallback(ContainerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showAlert(String title, String message, Action action) {
        super.showAlert(title, message, action);
    }
}
