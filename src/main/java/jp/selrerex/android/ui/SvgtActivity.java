/*
 * Shows an attachment's SVG pages one at a time, each drawn by an SvgtView placed in a shared
 * LinearLayout. onCreate takes the first page's data from a global object slot, builds the first
 * view, the toolbar and, for multi-page data, a pager dialog. Later pages are requested on demand:
 * doViewAttach starts a STATUS_VIEW_ATTACH access, doNetAccess fetches the data through
 * viewAttach, and postNetAccess loads it into the view for mTargetPageNo. Page views are cached in
 * mPageDic under page-number strings, while mPageStack orders those same keys from least to most
 * recently used. The cache is capped by mPageCashMax, which is chosen from the heap limit.
 * SvgtView drives paging by calling back into getCurrentPage, isExistPageStack, translatePage,
 * doViewAttach and setCurrentPage.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.resources.StyleIds;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.SystemMemoryUtil;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.filemanager.FileGetRequest;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.AttachData;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;

/**
 * 添付ファイルを表示します。
 */
public class SvgtActivity extends TimerBaseActivity {
    // フィールド定義 ================================================================================
    private static final boolean SVGTACTIVITY_DEBUG = false;

    /** スケジュール処理で使用するデータ転送用のキー */
    static public final String ACTION_KEY = "Action";

    /** メールデータ転送用のキー */
    static public final String DATA_KEY = "SvgtData";

    /** メールデータ転送用のキー */
    static public final String MAIL_ITEM_KEY = "MailItem";

    /** ファイル番号転送用のキー */
    static public final String FILE_NO_KEY = "fileNo";

    /** ネットワークアクセスで使用する通信コード */
    static public final int STATUS_VIEW_ATTACH = 200;

    /** 展開結果のリクエストコード */
    protected static final int RESULT_FOR_EXPAND = 10;

    /** 折りたたみ結果のリクエストコード */
    protected static final int RESULT_FOR_COLLAPSE = 20;

    /** 画面効果用のコード：左に移動 */
    private static final int PAGETRANS_LEFT_OUT = 0;

    /** 画面効果用のコード：右に移動 */
    private static final int PAGETRANS_RIGHT_OUT = 1;

    /** 画面効果用のコード：左から移動して来る */
    private static final int PAGETRANS_LEFT_IN = 2;

    /** 画面効果用のコード：右から移動して来る */
    private static final int PAGETRANS_RIGHT_IN = 3;

    /** SVG表示最大ページキャッシュ数：ヒープサイズ依存 */
    private int mPageCashMax = 1;

    /** スケジュール処理のパラメーター */
    private ScheduleAction mAction;

    /** 添付ファイルに含まれるSVGデータ */
    private AttachData mData;

    /** SVGページＵＩデータ（ページ番号 - svgView） */
    private Map mPageDic = new HashMap<>();

    /** SVGページＵＩデータ（ページ番号） */
    private List mPageStack = new ArrayList<>();

    /** メール内容 */
    private MailMessage mMailItem;

    /** ページャ */
    PagerDialog mPager;

    /** ページャの表示状態 */
    boolean mPagerShowed = false;

    /** 現在表示中のページ番号 */
    int mCurrentPageNo;

    /** 処理後表示予定のページ番号 */
    private int mTargetPageNo = 1;

    /** 添付ファイル番号 */
    private int mFileNo;

    /** 表示領域の幅 */
    int mDispWidth;

    /** 表示領域の高さ */
    int mDispHeight;

    /** 表示ページ数～SVGに含まれるページ番号の最大値 */
    private int mPageMax = 1;

    /** ディスプレイクラス */
    private Display mDisplay = null;

    /**
     * SVGページＵＩ保持閾値
     * ヒープサイズが各サイズより大きい場合、SVGページＵＩオブジェクトをそれぞれ2ページ、3ページ保持する。
     */
    static private final long mThrPageCash2 = 20971520;
    /**
     * onCreate compares both thresholds with SystemMemoryUtil.getJavaHeapMax(). A heap limit above
     * this value allows three cached page views, a limit above mThrPageCash2 allows two, and
     * anything else allows one.
     */
    static private final long mThrPageCash3 = 31457280;

    /** ページデータ表示用ＵＩ */
    LinearLayout mLayout = null;

    /** タイムアウトの有無 */
    private boolean mIsTimeOut = false;

    // メソッド定義 ==================================================================================
    /**
     * SVGTのView削除
     */
    public static final void cleanupView(View view) {
        // Walks the view tree depth first and detaches the background drawable of the given view
        // and of every descendant. onDestroy passes the page layout, so every SvgtView added to it
        // is covered. The argument must be non-null, because setBackgroundDrawable is called on it
        // unconditionally.
        if (view instanceof SvgtView) {
            ((SvgtView) view).setBackgroundDrawable(null);
        }
        view.setBackgroundDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            // The child count is read once before the loop; the recursion only clears backgrounds
            // and never adds or removes children, so the count stays valid.
            for (int i=0, count=group.getChildCount(); i<count; i++) {
                cleanupView(group.getChildAt(i));
            }
        }
    }

    /**
     * ページャ関連のインスタンスを生成します。
     */
    private void createPager() {

        if (isDebugMode()) Log.d(getClass().getSimpleName(), "createPager mPageMax=" + getMaxPage());

        // A pager is built only when more than one page is known. With mPageMax of 1, mPager stays
        // null, and every later use of it checks for null first.
        if (getMaxPage() > 1) {
            // onResume calls this method again, so each resume replaces mPager with a new dialog.
            // The previous one has already been dismissed in onPause.
            mPager = new PagerDialog(this, StyleIds.Selrerex_SvgtPager, mApplication.isGalaho());

            mPager.setOwnerActivity(this);
            mPager.setPageMax(getMaxPage());
            // The listener gets this activity so that a page chosen in the pager is routed back
            // into the paging methods here.
            mPager.setOnPageChangeListener(new PagerPageChangeListener(this));
        }
    }

    /**
     * SVG用のキャンバスを生成します。
     */
    private SvgtView createSvgtView() {

        if (isSvgtDebug()) {
            //--------------------------------
            Log.v("pageStack", "--- createSvgtView() -----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            //--------------------------------
        }

        SvgtView svgView = null;
        // While fewer views are cached than mPageCashMax, a new SvgtView is created and appended
        // to mLayout. Once the cache is full, the least recently used view (index 0 of mPageStack)
        // is reused instead, so mLayout never holds more views than the cap. Example: with a cap
        // of 2 and a stack of [1,2], moving to page 3 reuses page 1's view.
        if (mPageDic.size() < mPageCashMax) {
            svgView = new SvgtView(this, this);
            // A freshly created view is marked as not recycled; only the reuse branch below sets
            // the flag.
            svgView.setRecycleFlag(false);
            svgView.setFocusable(true);

            // ページごとにSVG表示用ＵＩを追加。
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            // mLayout must already be set, which onCreate does right after setContentView and
            // before its first call here.
            mLayout.addView(svgView, params);
        } else {
            svgView = (SvgtView) getLastStackPageView();
            // The reused view is marked as recycled and drawn blank, so the previous page's image
            // is replaced by the blank page until new data is set.
            svgView.setRecycleFlag(true);
            svgView.drawBlankDocument();
        }
        // The caller must register the returned view with addPageStack. In the reuse case, that
        // call also evicts the old page key that pointed to this same view.
        return svgView;
    }

    /**
     * 添付ファイルを表示します。
     *
     * @param pageNo 表示するページ番号
     */
    final void doViewAttach(int pageNo) {

        // Stored so that postNetAccess knows which page the response belongs to, and whether the
        // last known page was requested when the page count is unknown.
        mTargetPageNo       = pageNo;

        int providerNo      = mAction.getProviderNo();
        String folderId     = mAction.getFolderId();
        FolderType menuId   = mAction.getMenuId();
        MailType mailType   = mMailItem.getMailType();
        String messageId    = mMailItem.getMessageId();

        // The request combines the session, the provider, folder and menu from the schedule
        // action, the mail type and id, the attachment's file number and the wanted page.
        MailAttachRequest request = new MailAttachRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId, mFileNo, mTargetPageNo);

        showNetDialog(getString(StringIds2.NetDialog_ViewAttach));
        // STATUS_VIEW_ATTACH is the code that doNetAccess and postNetAccess below switch on to
        // fetch and display this page.
        startNetAccess(STATUS_VIEW_ATTACH, request);
    }

    /**
     * 現在アクティブなＵＩクラスを取得します。
     */
    final View getActivePageView() {

        if (isSvgtDebug()) {
            //--------------------------------
            Log.v("pageStack", "--- getActivePageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  curPage    : " + getCurrentPage());
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
            //--------------------------------
        }

        // Returns null when the current page has no cached view, for example after it was evicted,
        // so callers must check the result.
        return getPageView(getCurrentPage());
    }

    /**
     * 現在の表示ページ番号を取得します。
     */
    final int getCurrentPage() {
        return mCurrentPageNo;
    }

    /**
     * 画面の縦幅を取得します。
     */
    final int getDisplayHeight() {
        // The Display is looked up once and cached. The height comes through
        // AndroidDeviceHelper.getDisplaySize, while the width below is read directly from
        // Display.getWidth.
        if(mDisplay==null) mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        return AndroidDeviceHelper.getDisplaySize(mDisplay).getHeight();
    }

    /**
     * 画面の横幅を取得します。
     */
    final int getDisplayWidth() {
        if(mDisplay==null) mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        return mDisplay.getWidth();
    }

    /**
     * Stack先頭に追加された要素（部分ＵＩオブジェクト）を取得します。
     */
    private View getLastStackPageView() {

        // Index 0 is the least recently used page, because addPageStack appends new pages and
        // moves revisited pages to the end. On an empty stack, get(0) throws
        // IndexOutOfBoundsException.
        String pageStr  = (String) mPageStack.get(0);
        int page        = Integer.parseInt(pageStr);

        if (isSvgtDebug()) {
            //--------------------------------
            Log.v("pageStack", "--- getLastStackPageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  pageStr    : " + pageStr);
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
            //--------------------------------
        }

        return getPageView(page);
    }

    /**
     * 得られる表示ページの最大数を取得します。
     */
    final int getMaxPage() {
        return this.mPageMax;
    }

    /**
     * ページ番号から該当のＵＩオブジェクトを取得します。
     * @param page ページ番号
     * @return 該当のＵＩオブジェクト。存在しない場合はnull
     */
    private View getPageView(int page) {

        String pageStr = page + "";

        if (isSvgtDebug()) {
            //--------------------------------
            Log.v("pageStack", "--- getPageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  pageStr    : " + pageStr);
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
            if (page <=0) Log.e("pageStack", "page < 0");
            if (!isExistPageStack(pageStr)) Log.e("pageStack", "noExistPageStack.");
            //--------------------------------
        }

        // Keys are plain decimal strings built with page + "". Page numbers of zero or below, and
        // pages absent from the stack, yield null instead of a lookup.
        return (page > 0 && isExistPageStack(pageStr)) ? ((View) mPageDic.get(pageStr)) : null;
    }

    /**
     * 変換前のデータかどうかを判定します。
     * @param data 添付データ
     * @return 変換前のデータの場合：true、それ以外：false
     */
    private boolean isConvert(AttachData data) {

        boolean result = false;

        // True only for non-null data whose page count is zero or negative, which the Javadoc
        // calls pre-conversion data. Null data gives false.
        if ((data != null)&&(data.getPageMax() <= 0)) {
            result = true;
        }

        return result;
    }

    /**
     * ページスタックに該当のページ番号が存在するか判定します。
     * @param pageStr ページ番号の文字列
     */
    final boolean isExistPageStack(String pageStr) {

        boolean isExist = false;

        // A linear scan over at most mPageCashMax entries. Matching is by exact string, so only
        // keys produced by the same page + "" form are found.
        for (String page : (List<String>)mPageStack) {
            if (page.equals(pageStr)) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    final boolean isSvgtDebug() {
        return SVGTACTIVITY_DEBUG;
    }

    /**
     * 現在の表示ページ番号を設定します。
     * @param page ページ番号
     */
    final void setCurrentPage(int page) {

        this.mCurrentPageNo = page;

        // Keeps the pager's indicator in step whenever the current page changes.
        if (this.mPager != null) this.mPager.setCurrentPage(this.mCurrentPageNo);
    }

    /**
     * 表示ページの最大数を設定します。
     * @param maxPage ページ数
     */
    private void setMaxPage(int maxPage) {
        // A positive count replaces mPageMax. Zero or a negative count means the total is unknown,
        // so the count grows by one instead. Example: onCreate starts from 1, and setMaxPage(0)
        // makes it 2.
        if (maxPage>0) this.mPageMax = maxPage;
        else           this.mPageMax++;

        // The pager's range follows every change, so newly discovered pages become selectable in
        // it.
        if (this.mPager != null) this.mPager.setPageMax(this.mPageMax);
    }

    /**
     * ツールバーにアイテムを設定します。
     */
    private void setToolbarItem() {

        // Builds three slots. Slot 0 holds the pager toggle only for multi-page data and is null
        // otherwise. Slots 1 and 2 hold zoom in and zoom out.
        int nCount = 3;
        resetToolbarItems();
        ToolbarItem[] items = new ToolbarItem[nCount];
        if (mPageMax > 1) {
            items[0] = new ToolbarItem("Slider",  getResources().getDrawable(DrawableIds.toolbar_viewer   ));
            items[0].setActionListener(new PagerToggleAction(this));
        }
        else {
            items[0] = null;
        }

        items[1] = new ToolbarItem("Expand", getResources().getDrawable(DrawableIds.toolbar_expand));
        items[1].setActionListener(new ZoomInAction(this));

        items[2] = new ToolbarItem("Collapse",  getResources().getDrawable(DrawableIds.toolbar_collapse     ));
        items[2].setActionListener(new ZoomOutAction(this));

        addToolbarItems(items);
    }

    /**
     * ページを遷移させます。
     * @param page 遷移先ページ番号
     */
    final void translatePage(int page) {

        // The direction is judged against the page shown before the change. This method does not
        // update the current page: setPage does that for cached pages, and postNetAccess does it
        // after a fetch.
        boolean isForward   = (page > getCurrentPage());
        boolean isExist     = isExistPageStack(page+"");

        if (isForward) {    // 前方へ
            // Moving forward, the outgoing view slides out to the left and the incoming one enters
            // from the right.
            translatePageView(getActivePageView(), PAGETRANS_LEFT_OUT);

            if (!isExist) {
                // An uncached target gets a view from createSvgtView, possibly the recycled
                // least-recently-used one, and is registered before its animation starts. With a
                // cap of 1, that view is the one just animated out, now blanked.
                SvgtView svgView = createSvgtView();
                addPageStack(page, svgView);
                translatePageView(svgView , PAGETRANS_RIGHT_IN);
            } else {
                View view = getPageView(page);
                // For an already cached page, addPageStack only moves its key to the most recently
                // used end.
                addPageStack(page, view);
                translatePageView(view, PAGETRANS_RIGHT_IN);
            }
        } else {            // 後方へ
            // Moving backward mirrors the forward case: the outgoing view slides right and the
            // incoming one enters from the left.
            translatePageView(getActivePageView(), PAGETRANS_RIGHT_OUT);
            if (!isExist) {
                SvgtView svgView = createSvgtView();
                addPageStack(page, svgView);
                translatePageView(svgView , PAGETRANS_LEFT_IN);
            } else {
                View view = getPageView(page);
                addPageStack(page, view);
                translatePageView(view, PAGETRANS_LEFT_IN);
            }
        }
    }

    /**
     * 現在のページから次のページへ遷移します。
     */
    private void translatePageNext() {
        translatePage(getCurrentPage()+1);
    }

    /**
     * 現在のページから前のページへ遷移します。
     */
    private void translatePagePrev() {
        translatePage(getCurrentPage()-1);
    }

    /**
     * 指定したViewにアニメーションをかけます。
     * @param view アニメーション対象のView
     * @param pageTrans 画面効果用のコード
     */
    private void translatePageView(View view, int pageTrans) {

        // A null view, meaning a page without a cached view, is skipped without animation.
        if (view == null) {
            if (isSvgtDebug()) Log.e("test", "translatePageView() >> viewがnull");
            return;
        }

        int startOffsetX    = 0;
        int endOffsetX      = 0;
        int screenW         = getDisplayWidth();
        int screenH         = getDisplayHeight();
        // Taking the larger of width and height as the travel distance moves the view fully off
        // screen in either orientation. Example: at 480x800, views travel 800 px.
        int animeSize       = (screenW > screenH) ? screenW : screenH;      // 画面の幅・高さの最大値を移動量としてアニメーションをかける。

        // Example with animeSize 800: LEFT_OUT goes from 0 to -800, and RIGHT_IN goes from 800 to
        // 0.
        switch (pageTrans) {
            case PAGETRANS_LEFT_OUT:                   // 左へ非表示
                startOffsetX = 0;
                endOffsetX   = animeSize * -1;
                break;
            case PAGETRANS_RIGHT_OUT:                  // 右へ非表示
                startOffsetX = 0;
                endOffsetX   = animeSize;
                break;
            case PAGETRANS_LEFT_IN:                    // 左から表示
                startOffsetX = animeSize * -1;
                endOffsetX   = 0;
                break;
            case PAGETRANS_RIGHT_IN:                   // 右から表示
                startOffsetX = animeSize;
                endOffsetX   = 0;
                break;
            default:
                break;
        }

        //--------------------------------
        // アニメーション設定
        //--------------------------------
        TranslateAnimation anim = new TranslateAnimation(startOffsetX, endOffsetX, 0, 0);
        anim.setDuration(300);
        // The listener receives the view and the transition code, so its end handling can tell
        // outgoing and incoming views apart.
        anim.setAnimationListener(new ViewAnimationListener(this, view, pageTrans));

        //--------------------------------
        // アニメーション開始
        //--------------------------------
        view.startAnimation(anim);
    }

    /**
     * 添付データを取得します。
     *
     * @param request 添付取得リクエスト
     * @return 添付データ
     * @throws ClientException
     * @throws ServiceUnavailableException
     * @throws ResponseException
     */
    private AttachData viewAttach(MailAttachRequest request) throws ClientException, ServiceUnavailableException, ResponseException {

        AttachData result = null;
        //---------------------------------
        // スケジュール項目で処理を切り替えます
        //---------------------------------
        String url = mAction.getUrl();

        // The schedule action's url selects which data-access service fetches the attachment. A
        // url matching none of the seven values leaves the result null, and a null url throws
        // here.
        if (url.equals("Pop.do")) {
            //---------------------------------
            // POP
            //---------------------------------
            PopService service = (PopService)getDataAccessInstance(PopService.class);
            result = service.viewAttach(request);

        } else if (url.equals("Exchange.do")) {
            //---------------------------------
            // EXCHANGE
            //---------------------------------
            ExchangeService service = (ExchangeService)getDataAccessInstance(ExchangeService.class);
            result = service.viewAttach(request);

        } else if (url.equals("Imap.do")) {
            //---------------------------------
            // IMAP
            //---------------------------------
            ImapActions service = (ImapActions)getDataAccessInstance(ImapActions.class);
            result = service.viewAttach(request);

        } else if (url.equals("Notes.do")) {
            //---------------------------------
            // NOTES
            //---------------------------------
            NotesService service = (NotesService)getDataAccessInstance(NotesService.class);
            result = service.viewAttach(request);

        } else if (url.equals("WebBrowser.do")) {
            //---------------------------------
            // WEBBROWSER
            //---------------------------------
            BookmarkApi service = (BookmarkApi) getDataAccessInstance(BookmarkApi.class);
            result = service.viewAttach(request);

        } else if (url.equals("Svgt.do")) {
            //---------------------------------
            // SVGT
            //---------------------------------
            MailApiSettings service = (MailApiSettings)getDataAccessInstance(MailApiSettings.class);
            result = service.viewAttach(request);
        } else if (url.equals("FileManager.do")) {
            //---------------------------------
            // ファイルマネージャ
            //---------------------------------
            if (mFileNo >= 10000) {
                FileManagerService service = (FileManagerService)getDataAccessInstance(FileManagerService.class);
                result = service.viewAttach(request);
            } else {
                FileGetRequest getRequest = new FileGetRequest(
                        request.getSessionId()      ,
                        request.getProviderNo()     ,
                        request.getMessageId()      ,
                        request.getPageNo()
                );
                FileManagerService service = (FileManagerService)getDataAccessInstance(FileManagerService.class);
                result = service.getFile(getRequest);
            }

        }

        return result;
    }

    /**
     * Registers view as the cached UI for page and makes that page the most recently used entry.
     * mPageStack lists keys from least recently used (index 0) to most recently used, and mPageDic
     * maps the same keys to their views.
     */
    public void addPageStack(int page, View view) {
        String pageStr = page + "";

        if (isSvgtDebug()) {
            Log.v("pageStack", "--- addPageStack() ----------------------");
            Log.i("pageStack", "  prevFunc   : " + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  view       : " + view);
            Log.d("pageStack", "  < before >");
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }
        // An already cached page is moved to the end of the stack. Its mapping in mPageDic is left
        // as is, so the view argument is not used in this case. Returning right after the list is
        // changed keeps the iterator from advancing over the modified list.
        if (isExistPageStack(pageStr)) {    // 存在する場合、更新のみ
            for (Iterator it = mPageStack.iterator(); it.hasNext();) {
                String target = (String)it.next();
                if (target.equals(pageStr)) {
                    mPageStack.remove(target);
                    mPageStack.add(target);

                    if(isSvgtDebug()){
                        Log.e("pageStack", "  update     : " + target);
                        Log.w("pageStack", "  < after >");
                        Log.w("pageStack", "  mPageStack : " + mPageStack);
                        Log.w("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
                    }
                    return;
                }
            }
        }
        // When the cache is full, the least recently used key is removed from both collections
        // before the new one is added. Example: with a cap of 2 and a stack of [3,4], adding 5
        // gives [4,5]. In the shown callers, createSvgtView has already reused the evicted view
        // for the new page.
        if (mPageDic.size() >= mPageCashMax) {    // SvgtView用のスタックが一定レベル超えるかチェック
            String lastStr = (String)mPageStack.get(0);
            if (isSvgtDebug()) Log.e("pageStack", "  old        : " + lastStr);

            mPageDic.remove(lastStr);
            mPageStack.remove(lastStr);
        }

        mPageDic.put(pageStr, view);
        mPageStack.add(pageStr);

        if(isSvgtDebug()){
            Log.w("pageStack", "  < after >");
            Log.w("pageStack", "  mPageStack : " + mPageStack);
            Log.w("pageStack", "  mPageDic   : " + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }
    }

    /**
     * 通信で得られたステータスコードを判断します。
     *
     * @param response 通信結果
     * @throws CodedException
     */
    @Override
    protected void checkResponseCode(ServerResponse response) throws CodedException {
        // A session timeout or an invalid session sets mIsTimeOut, which makes onResume finish the
        // activity. The base check still runs for every response, null included.
        if (response != null) {
            int code = response.getCode();

            switch (code) {
                case ServerResponse.CODE_SESSION_TIMEOUT:
                case ServerResponse.CODE_INVALID_SESSION:
                   mIsTimeOut = true;
                   break;
           }
        }
        super.checkResponseCode(response);
    }

    /**
     * ネットワークアクセスを行います。
     *
     * @param type 通信コード
     * @param request リクエスト
     * @return 通信結果
     * @throws ApplicationException
     */
    @Override
    protected ServerResponse doNetAccess(int type, ServerRequest request) throws ApplicationException {

        ServerResponse result = null;

        // Only STATUS_VIEW_ATTACH is handled here. The AttachData it returns is cast back in
        // postNetAccess.
        switch (type) {
            case STATUS_VIEW_ATTACH :
                result = viewAttach((MailAttachRequest)request);
                break;

            default:
                result = super.doNetAccess(type, request);
                break;
        }
        return result;
    }

    @Override
    protected boolean onBackActionFired() {

        // The pager is dismissed before the base back handling, so it does not outlive the screen.
        if (mPager != null) {
            mPager.dismiss();
        }
        return super.onBackActionFired();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //--------------------------
        // 可視範囲の変更
        //--------------------------
        int disWidth = getDisplayWidth();
        int disHeight = getDisplayHeight();
        SvgtView activeView = (SvgtView)getActivePageView();
        if (activeView != null) {
            activeView.setScreenSize(disWidth, disHeight);
            activeView.setFullScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before createSvgtView, which adds page views to mLayout.
        setContentView(LayoutIds.svgt);

        mLayout = (LinearLayout)findViewById(IdRes.svgtviewer_layout);

        // Java：Heap領域を参照してSVG表示ページの上限を設定する
        long heapMax = SystemMemoryUtil.getJavaHeapMax();                                           // Heapサイズ取得
        // Example: a heap limit above mThrPageCash3 gives a cap of 3 cached pages, one between the
        // thresholds gives 2, and anything lower gives 1.
        if(heapMax>mThrPageCash3) {
            mPageCashMax = 3;
        } else if(heapMax>mThrPageCash2){
            mPageCashMax = 2;
        } else {
            mPageCashMax = 1;
        }

        Intent intent               = getIntent();

        // The first page's data is handed over through a global object slot rather than the
        // intent. The slot is set to null right after reading, so it no longer holds the data.
        mData                       = (AttachData)getGlobalObject("SvgtResponse");
        mMailItem                   = (MailMessage)intent.getSerializableExtra(MAIL_ITEM_KEY);
        // When the extra is absent, mFileNo is -1, which falls into the FileGetRequest branch of
        // viewAttach for the file manager url.
        mFileNo                     = intent.getIntExtra(FILE_NO_KEY, -1);
        mAction                     = (ScheduleAction)intent.getSerializableExtra(ACTION_KEY);
        mCurrentPageNo              = 1;

        setGlobalObject("SvgtResponse", null);

        // mData must be non-null here; a missing global object makes getPageMax throw.
        if (isDebugMode()) Log.d(getClass().getSimpleName(), "maxPage = "+ mData.getPageMax());

        // With a page count of 0 (unknown), mPageMax goes from its initial 1 to 2, so forward
        // paging to page 2 is allowed.
        setMaxPage(mData.getPageMax());

        byte[] contents = mData.getData();

        if (contents!=null && contents.length>0) {
            ByteArrayInputStream reader = new ByteArrayInputStream(contents);

            try {
                // The view is created, registered as page 1, and only then filled. An
                // OutOfMemoryError from any of these steps posts a MemoryErrorRunnable instead of
                // crashing.
                SvgtView svgtView = createSvgtView();
                addPageStack(1, svgtView);
                svgtView.SetSvgtData(reader);
            } catch (OutOfMemoryError e) {
                mHandler.post(new MemoryErrorRunnable(this));
            }
        }

        // The toolbar and the pager both depend on mPageMax, so they are built only after
        // setMaxPage.
        setToolbarItem();

        createPager();

        if (this.mPager != null) this.mPager.setCurrentPage(1);

        // データエラーの場合、ダイアログを表示する。
        if(contents==null|| contents.length==0)mHandler.post(new DataErrorRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //-----------------------------------------------------------
        // Viewのクリーンアップ
        //-----------------------------------------------------------
        cleanupView(findViewById(IdRes.svgtviewer_layout));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch(keyCode) {
        // The Back key closes the pager, and the event still reaches the base handling.
        case KeyEvent.KEYCODE_BACK:
            if (this.mPager != null) this.mPager.dismiss();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pager is dismissed on pause; onResume builds a new one.
        if (this.mPager != null) this.mPager.dismiss();
    }

    /**
     * 画面の表示処理です。
     */
    @Override
    protected void onResume() {
        super.onResume();

        // タイムアウトしている場合は、SVGTActivityを終わらせる。
        if(mIsTimeOut){
            // A session that timed out during a network access ends the screen on the next resume
            // instead of rebuilding the pager.
            finish();
        } else {
            //---------------------------
            // ページャの生成～設定
            //---------------------------
            createPager();

            // The newly built pager starts hidden, so the shown flag is reset to match.
            mPagerShowed = false;

            // ページャの表示
            if (this.mPager != null) this.mPager.setCurrentPage(this.mCurrentPageNo);
        }
    }

    @Override
    public void onUserInteraction() {

        // Pager非表示
        if (this.mPager != null) {
            // Any touch or key interaction hides the pager and clears the shown flag, which the
            // toggle action relies on.
            mPagerShowed = false;
            this.mPager.hide();
        }

        super.onUserInteraction();
    }

    /**
     * ネットワークアクセス後の処理を行います。
     *
     * @param type 通信コード
     * @param resObj 通信結果
     */
    @Override
    protected boolean postNetAccess(int type, ServerResponse resObj) {

        // The base result is ignored. This method always returns true after its own handling.
        if (super.postNetAccess(type, resObj)) {
            // do nothing
        }

        switch (type) {
        case STATUS_VIEW_ATTACH :
            // The cast relies on viewAttach returning AttachData for STATUS_VIEW_ATTACH.
            mData = (AttachData)resObj;

            // SVGページ数設定
            if (mData.getPageMax() == 1) {  // 1ページのデータの場合は設定しない

            } else {
                // A page count of 1 leaves mPageMax unchanged, and a positive count other than 1
                // replaces it. An unknown count (isConvert) adds one page only when the last known
                // page was requested, so forward paging stays open. Example: mPageMax 2, page 2
                // requested, count 0, so mPageMax becomes 3.
                if (!isConvert(mData)) {
                    setMaxPage(mData.getPageMax());
                } else {
                    // 変換前のデータで最終ページを表示する場合、最大ページ数アップ
                    if (mTargetPageNo == getMaxPage()) setMaxPage(mPageMax + 1);
                }
            }

            byte[] contents = mData.getData();
            if (contents!=null && contents.length != 0) {
                ByteArrayInputStream reader = new ByteArrayInputStream(contents);

                try {
                    // The current page is set before the lookup, so getActivePageView returns the
                    // view that translatePage created for the target page.
                    setCurrentPage(mTargetPageNo);

                    SvgtView svgtView   = (SvgtView)getActivePageView();
                    Log.e("pageStack", "svgtView : " + svgtView);
                    // If the target page has no cached view, one is created and registered here so
                    // the data still has a place to go.
                    if (svgtView == null) {
                        svgtView = createSvgtView();
                        addPageStack(getCurrentPage(), svgtView);
                    }
                    svgtView.SetSvgtData(reader);

                } catch (OutOfMemoryError e) {
                    // Running out of memory while parsing or drawing shows an alert instead of
                    // crashing the screen.
                    showAlert(getString(StringIds2.MemoryErrorTitle), getString(StringIds2.OutOfMemory));
                }
            } else {
                // A response without content shows a data error alert, and the view stays as it
                // was.
                showAlert(getString(StringIds2.Svgt_DataErrorTitle), getString(StringIds2.Svgt_NoContent));
            }
            break;

        default:
            break;
        }

        // The network dialog opened in doViewAttach is closed for every access type, including
        // unhandled ones.
        dismissNetDialog();

        return true;
    }
}
