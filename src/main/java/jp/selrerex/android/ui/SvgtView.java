/*
 * Renders one SVG page through SvgtViewer into an offscreen bitmap and turns touch and key input
 * into scrolling, zooming and page changes. A one-finger drag scrolls, a two-finger pinch zooms,
 * and flicks or D-pad left/right ask SvgtActivity to change page; number keys zoom in fixed steps.
 * Every redraw follows the same order: SvgtViewer.DrawSvgImage, then UpdateBuffer, then
 * invalidate, after which onDraw copies the viewer's bitmap in one of several modes. Four
 * paging-lock flags block flicks while content extends past the screen edge, and they are
 * recomputed after each single-finger release. Screen size is taken from the activity and also
 * written back into its mDispWidth and mDispHeight.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import jp.co.a.a.svg.RenderLock;
import jp.selrerex.android.ui.security.MotionEventWrapper;
import jp.selrerex.android.ui.view.SvgtViewer;

/**
 * SVGT表示のためのView
 *
 */
public class SvgtView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener{

    /** Action()の処理種別 */
    public static final int ACTION_ZOOM = 1;
    /**
     * Action codes: ACTION_ZOOM passes a scale factor on to Zoom, and ACTION_MOVE passes an
     * absolute view position to the viewer.
     */
    public static final int ACTION_MOVE = 2;

    /**
     * onFling measures its angle with atan2(velocityX, velocityY), that is, from the vertical axis
     * toward x. A left flick lies strictly between -3π/4 and -π/4. Example: vx -1000 and vy 0 give
     * -π/2.
     */
    private static final double FLICK_LEFTDEGAREA1 = -Math.PI/4;
    private static final double FLICK_LEFTDEGAREA2 = -Math.PI*3/4;

    /**
     * A right flick lies strictly between π/4 and 3π/4. Example: vx 1000 and vy 0 give π/2. Mostly
     * vertical flicks fall outside both ranges and are ignored.
     */
    private static final double FLICK_RIGHTDEGAREA1 = Math.PI/4;
    private static final double FLICK_RIGHTDEGAREA2 = Math.PI*3/4;

    private static final double PI = Math.PI;

    /**
     * Pinch states: NEUTRAL until the first two-finger press, BEGIN after BeginPinch, and MOVE
     * once MovePinch previews an enlargement. EndPinch and MovePinch act only outside NEUTRAL.
     */
    private static final int PINCH_NEUTRAL = 0;
    private static final int PINCH_BEGIN = 1;
    private static final int PINCH_MOVE = 2;

    /** wrapper Activity */
    final SvgtActivity svgtActivity;

    /** SVG描画実体 */
    SvgtViewer m_Viewer;

    /** ビットマップ描画用のPaint */
    private Paint paint;

    /** 現在の倍率 */
    float m_fZoom;

    /** 最大倍率 */
    float m_fZoomMax;

    /** 最小倍率 */
    float m_fZoomMin;

    /** 表示可能領域サイズ */
    private int m_ScreenW;;
    private int m_ScreenH;

    /** 座標 */
    private float m_TouchDownX;
    private float m_TouchDownY;
    private float m_TouchUpX;
    private float m_TouchUpY;
    private boolean m_bDrag;
    /**
     * Drag offsets used by onDraw's drag modes. limitArea clamps them to the scrollable range.
     */
    private float m_fOffsetX;
    private float m_fOffsetY;

    /** ズーム用アニメーション */
    boolean m_bIsZoomAnimation;

    /**
     * m_SrcRect covers the whole screen-sized bitmap. m_DstRect starts equal to it, and
     * m_DstRectNow is the scaled destination drawn during pinch and zoom previews.
     */
    private Rect m_SrcRect;
    RectF m_DstRect;
    RectF m_DstRectNow;

    private boolean m_bIsPinch;
    /**
     * Finger distances: m_fPinchDistance is the baseline for the next ratio, and
     * m_fPinchDistanceNow is the latest measurement.
     */
    private float m_fPinchDistance;
    private float m_fPinchDistanceNow;
    private float m_fTouchUpPosX1;
    private float m_fTouchUpPosY1;

    private int m_nPinchFlag;
    /**
     * True from drawBlankDocument until the next SetSvgtData, while onDraw paints a blank page
     * instead of the SVG.
     */
    boolean m_bClearFlag;

    /**
     * A true lock refuses flick and key paging in that direction unless setPage is called with
     * ignoreLock.
     */
    private boolean mPagingLockLeft = false;
    private boolean mPagingLockRight = false;
    private boolean mPagingLockLeftTemp = false;
    private boolean mPagingLockRightTemp = false;

    private GestureDetector mGestureDetector;

    /**
     * Set by SvgtActivity: false for a newly created view, true once the view is reused for
     * another page.
     */
    private boolean mIsRecycled = false;

    /**
     * 各種パラメーターを初期化し、SVG描画クラスを生成します。
     * @param parent 表示元のActivity
     * @param context コンテキスト
     */
    public SvgtView(SvgtActivity parent, Context context) {
        super(context);

        svgtActivity    = parent;

        // The view is its own touch listener, so every touch goes through onTouch: drag and pinch
        // first, then the gesture detector, then the lock update.
        this.setOnTouchListener(this);

        //ビットマップフィルタの設定
        paint = new Paint();
        paint.setFilterBitmap(true);

        //現在の倍率
        m_fZoom = 0.0f;

        //最大倍率
        m_fZoomMax = 3.0f;

        //最小倍率
        m_fZoomMin = 0.2f;

        //表示可能領域サイズ
        m_ScreenW = 0;
        m_ScreenH = 0;

        //座標
        m_TouchDownX = 0;
        m_TouchDownY = 0;
        m_TouchUpX = 0;
        m_TouchUpY = 0;
        m_bDrag = false;
        m_fOffsetX = 0.0f;
        m_fOffsetY = 0.0f;


        //ズーム用アニメーション
        m_bIsZoomAnimation = false;

        m_SrcRect = new Rect();
        m_DstRect = new RectF();
        m_DstRectNow = new RectF();

        m_bIsPinch = false;
        m_fPinchDistance = 1.0f;
        m_fPinchDistanceNow = 1.0f;
        m_fTouchUpPosX1 = 0.0f;
        m_fTouchUpPosY1 = 0.0f;
        m_nPinchFlag = PINCH_NEUTRAL;

        m_bClearFlag = false;

        // 取得した内容に合わせて、ステータスを更新させる。
        int displayWidth = parent.getDisplayWidth();
        int displayHeight = parent.getDisplayHeight();
        // The size must be known before the viewer is built, because SvgtViewer receives m_ScreenW
        // and m_ScreenH in its constructor.
        UpdateDisplaySize(displayWidth, displayHeight);

        m_Viewer = new SvgtViewer(m_ScreenW, m_ScreenH);

        // The detector only receives single-pointer events, through onTouchForPagingGesture, so a
        // pinch is never read as a flick.
        mGestureDetector = new GestureDetector(getContext().getApplicationContext(), this);

        pageFlickEnable();
    }

    /**
     * ピンツイスト開始を処理します。
     * @param x
     * @param y
     * @param x1
     * @param y1
     */
    private void BeginPinch(float x, float y, float x1, float y1) {
        float fx = x1 - x;
        float fy = y1 - y;
        // The starting finger distance becomes the baseline for MovePinch and EndPinch.
        m_fPinchDistance = (float)Math.abs(Math.sqrt(fx * fx + fy * fy));
        m_fPinchDistanceNow = m_fPinchDistance;

        // Both distances are equal here, so fZoom is 1 and the offsets are 0; m_DstRectNow starts
        // as an exact copy of m_DstRect.
        float fZoom = m_fPinchDistance / m_fPinchDistanceNow;

        float fOffsetX = (m_DstRect.width() - m_DstRect.width() * fZoom)*0.5f;
        float fOffsetY = (m_DstRect.height() - m_DstRect.height() * fZoom)*0.5f;
        m_DstRectNow.left = m_DstRect.left - fOffsetX;
        m_DstRectNow.top = m_DstRect.top - fOffsetY;
        m_DstRectNow.right = m_DstRect.right + fOffsetX;
        m_DstRectNow.bottom = m_DstRect.bottom + fOffsetY;

        m_nPinchFlag = PINCH_BEGIN;
        m_bIsPinch = true;
    }

    /**
     * ピンツイストによる拡大、縮小を処理します。
     * @param x
     * @param y
     * @param x1
     * @param y1
     */
    private void EndPinch(float x, float y, float x1, float y1) {
        // The final zoom multiplies m_fZoom by the ratio to the last baseline, then clamps it to
        // [0.2, 3.0] and re-renders. Example: zoom 1, baseline 100, final distance 200 gives 2.0;
        // a result of 5 would become 3.0.
        if( m_nPinchFlag != PINCH_NEUTRAL ) {
            float fx = x1 - x;
            float fy = y1 - y;
                m_fPinchDistanceNow = (float)Math.abs(Math.sqrt(fx * fx + fy * fy));

            float fZoom = m_fPinchDistanceNow / m_fPinchDistance;

            m_fZoom *= fZoom;
            m_fZoom = Math.max(m_fZoomMin, m_fZoom);
            m_fZoom = Math.min(m_fZoomMax, m_fZoom);

            //zoom
            m_Viewer.SetZoom(m_fZoom);
            m_Viewer.DrawSvgImage();

            m_Viewer.UpdateBuffer();

            invalidate();

            // Clearing the pinch flag lets setPage change pages again.
            m_bIsPinch = false;
        }
    }

    /**
     * ピンツイストによる拡縮サイズを計算します。
     * @param x
     * @param y
     * @param x1
     * @param y1
     */
    private void MovePinch(float x, float y, float x1, float y1) {
        if( m_nPinchFlag != PINCH_NEUTRAL ) {
            float fx = x1 - x;
            float fy = y1 - y;

            m_fPinchDistanceNow = (float)Math.abs(Math.sqrt(fx * fx + fy * fy));

            // Pinching in applies the smaller zoom at once, moves the baseline to the current
            // distance and locks paging. Pinching out only previews: the baseline is kept and the
            // real zoom is applied in EndPinch.
            if( m_fPinchDistance > m_fPinchDistanceNow){
                float fZoom = m_fPinchDistanceNow / m_fPinchDistance;
                // Each further shrink is measured from this step instead of from the start of the
                // pinch.
                m_fPinchDistance = m_fPinchDistanceNow;

                m_fZoom *= fZoom;
                m_fZoom = Math.max(m_fZoomMin, m_fZoom);
                m_fZoom = Math.min(m_fZoomMax, m_fZoom);

                //zoom
                m_Viewer.SetZoom(m_fZoom);
                m_Viewer.DrawSvgImage();

                m_Viewer.UpdateBuffer();
                invalidate();

                mPagingLockLeft = true;
                mPagingLockLeftTemp = true;
                mPagingLockRight = true;
                mPagingLockRightTemp = true;
            }else{

                float fZoom = m_fPinchDistanceNow / m_fPinchDistance;

                //倍率制限をかける
                float fZoomNow = m_fZoom * fZoom;
                fZoomNow = Math.max(m_fZoomMin, fZoomNow);
                fZoomNow = Math.min(m_fZoomMax, fZoomNow);


                // Example: zoom 2.5 and a distance ratio of 1.4 give 3.5, which is clamped to 3.0,
                // so the preview factor becomes 1.2 rather than 1.4.
                fZoom = (fZoomNow / m_fZoom);


                float fX = m_DstRect.centerX();
                float fY = m_DstRect.centerY();

                // The preview rectangle is scaled about the centre of m_DstRect. Example: a
                // 480-wide rect centred at 240 and a factor of 1.2 give a span from -48 to 528.
                m_DstRectNow.left = (m_DstRect.left - fX) * fZoom + fX;
                m_DstRectNow.top = (m_DstRect.top - fY) * fZoom + fY;
                m_DstRectNow.right = (m_DstRect.right - fX) * fZoom + fX;
                m_DstRectNow.bottom = (m_DstRect.bottom - fY) * fZoom + fY;

                m_nPinchFlag = PINCH_MOVE;

                invalidate();
            }
        }
    }

    /**
     * 必要に応じて、現在の表示領域幅および高さを設定します。
     * @param w
     * @param h
     */
    private void UpdateDisplaySize(int w, int h) {

        if (svgtActivity.isSvgtDebug()) {
            //--------------------------------
            Log.v("pageStack", "--- UpdateDisplaySize() ---------------------------");
            Log.i("pageStack", "  w : " + w);
            Log.i("pageStack", "  h : " + h);
            //--------------------------------
        }

        // The size is stored both here and in the activity's mDispWidth and mDispHeight fields.
        m_ScreenW = w;
        svgtActivity.mDispWidth = w;

        m_ScreenH = h;
        svgtActivity.mDispHeight = h;

        // Both rectangles are rebuilt to cover the new full screen, which discards any pinch
        // scaling of m_DstRect.
        m_SrcRect = new Rect(0, 0, m_ScreenW, m_ScreenH);
        m_DstRect = new RectF(m_SrcRect);
    }

    /**
     * ドキュメントを白紙にします。
     */
    final void drawBlankDocument() {

        // The flag makes onDraw paint the blank page until SetSvgtData clears it again.
        m_bClearFlag = true;
        m_Viewer.DrawBlankDocument();

        invalidate();
    }

    /**
     * x方向、y方向の移動上限を設定します。
     */
    private void limitArea() {

        float ScreenW = m_Viewer.GetViewCtrl().GetScreenWidth();
        float ScreenH = m_Viewer.GetViewCtrl().GetScreenHeight();
        float ViewX = m_Viewer.GetViewCtrl().getViewX();
        float ViewY = m_Viewer.GetViewCtrl().getViewY();
        float SvgW = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
        float SvgH = m_Viewer.GetViewCtrl().GetSvgContentsHeight();
        float MarginX = m_Viewer.GetViewCtrl().getMarginX();
        float MarginY = m_Viewer.GetViewCtrl().getMarginY();

        // Bounds the drag offset to the scrollable range, or sets it to 0 when the SVG fits the
        // screen. Example: screen 480, SVG 1000, ViewX 100, margin 10 allow an x offset from -430
        // to 110.
        float maxPosX = ViewX + MarginX;
        float minPosX = (SvgW - ScreenW - ViewX + MarginX) * -1;

        if(ScreenW < SvgW){
            //有効なスクロール幅を制限させる
            m_fOffsetX = Math.max(m_fOffsetX, minPosX);
            m_fOffsetX = Math.min(maxPosX, m_fOffsetX);
        }else{
            m_fOffsetX = 0.0f;
        }

        float maxPosY = ViewY + MarginY;
        float minPosY = (SvgH - ScreenH - ViewY + MarginY) * -1;

        if(ScreenH < SvgH){
            //有効なスクロール幅を制限させる
            m_fOffsetY = Math.max(m_fOffsetY, minPosY);
            m_fOffsetY = Math.min(maxPosY, m_fOffsetY);
        }else{
            m_fOffsetY = 0.0f;
        }
    }

    /**
     * onKey左右押下時（直接Viewにフォーカスあたってる場合）
     * @param vec 移動量
     * @param targetPage 切り替え先ページ
     */
    private void onKeyRightLeft(int vec, int targetPage){
        //---------------------------------------
        // 横にスクロールできない場合はページ切り替え
        //---------------------------------------
        float fStartPosX = 0.0f;
        float fEndPosX = 0.0f;
        float fClosePosX = 0.0f;

        // Both X values come from MovePosX, so they are already clamped. fClosePosX takes the
        // current Y position from MovePosY(0), so a horizontal scroll keeps the vertical position.
        fStartPosX = MovePosX(0);
        fEndPosX = MovePosX(vec);
        fClosePosX = MovePosY(0);


        // Equal start and end positions mean the view cannot scroll further in that direction,
        // either at an edge or because the SVG fits the screen width, so the key turns the page
        // instead.
        if(fStartPosX == fEndPosX){
            // ページ切り替え
            pageFlickEnable();
            setPage(targetPage);

        }else{
            // 横スクロール
            Action(ACTION_MOVE, fEndPosX, fClosePosX);
        }
    }

    /**
     * onKey上下押下時（直接Viewにフォーカスあたってる場合）
     * @param vec 移動量
     */
    private void onKeyUpDown(int vec){
        //---------------------------------------
        // SCROLL_Y　Yは負の値で上方向移動
        //---------------------------------------
        float fCloseX = 0.0f;
        float fEndPosY = 0.0f;

        // X is held at its current clamped value while Y moves by vec. Negative values move up.
        fCloseX = MovePosX(0);
        fEndPosY = MovePosY(vec);

        // スクロール移動
        Action(ACTION_MOVE, fCloseX, fEndPosY);
    }
    /**
     * ページフリック禁止
     */
    private void pageFlickDisable(){
        mPagingLockLeft = true;
        mPagingLockLeftTemp = true;
        mPagingLockRight = true;
        mPagingLockRightTemp = true;
    }

    /**
     * ページフリック許可
     */
    private void pageFlickEnable(){
        mPagingLockLeft = false;
        mPagingLockLeftTemp = false;
        mPagingLockRight = false;
        mPagingLockRightTemp = false;
    }

    /**
     * ページ設定。
     * @param targetPage 表示ページ
     */
    private void setPage(int targetPage){
        setPage(targetPage, false);
    }

    /**
     * ページ設定。
     * (未取得ページの場合、添付取得WebAPIコール)
     * @param targetPage 表示ページ
     * @param ignoreLock フリックロックを無視する場合true
     */
    final void setPage(int targetPage, boolean ignoreLock){
        // Pinch中のページ切替を許可しない
        if(m_bIsPinch) return;

        // A target equal to the current page takes the backward branch.
        boolean isForward = svgtActivity.getCurrentPage() < targetPage;
        boolean isExist = svgtActivity.isExistPageStack(targetPage+"");

        // 前後ページ切替判定
        if(isForward){
            // 次ページ存在チェック
            if(!ignoreLock && mPagingLockRight) return;
            // MAXと同じ場合は同じページ
            if(svgtActivity.getCurrentPage() >= svgtActivity.getMaxPage())return;
            // The page animation runs first. For an uncached page, the current page changes only
            // later, in SvgtActivity.postNetAccess.
            svgtActivity.translatePage(targetPage);

            // 前回閲覧まで取得済み？
            if(!isExist){
                // 未取得　添付取得
                svgtActivity.doViewAttach(targetPage);
            } else {
                // A cached page already has its data loaded, so only the current page number
                // changes.
                svgtActivity.setCurrentPage(targetPage);
            }

        }else{
            // 前ページ存在チェック
            if(!ignoreLock && mPagingLockLeft) return;
            // 最低ページ数以下の場合は入らない
            if(svgtActivity.getCurrentPage() <= 1)return;
            // Going back is refused on page 1, mirroring the check against getMaxPage when going
            // forward.
            svgtActivity.translatePage(targetPage);

            // 前回閲覧まで取得済み？
            if(!isExist){
                // 未取得　添付取得
                svgtActivity.doViewAttach(targetPage);
            } else {
                svgtActivity.setCurrentPage(targetPage);
            }
        }
    }

    /*
     * タッチイベント
     *
     *    判定値からタッチイベントの処理を選択する
     *       Zoom: ピンチツイスト
     *       Move: タッチ
     *
     * [引数] nAction ・・ 判定値(ピンチ、タッチ)
     * [引数] fP1 ・・ ピンチやタッチの座標
     * [引数] fP2 ・・ ピンチやタッチの座標
     */
    public synchronized void Action(int nAction, float fP1, float fP2)
    {
        // Shares the object monitor with Zoom. ACTION_MOVE truncates both positions to int before
        // passing them to SvgtViewer.SetPos, then re-renders. Unknown codes do nothing.
        switch( nAction )
        {
            case ACTION_ZOOM :
                Zoom(fP1);  //ピンツイストの値
                break;
            case ACTION_MOVE :
                m_Viewer.SetPos((int)fP1, (int)fP2);  //タッチした位置
                m_Viewer.DrawSvgImage();
                m_Viewer.UpdateBuffer();
            	invalidate();
                break;
        }
    }

    /**
     * Returns an absolute view X, not a delta: ViewX plus the int-truncated offset, clamped to
     * [-MarginX, SvgW - ScreenW + MarginX]. Content narrower than the screen is centred. Example:
     * ViewX 100 plus 50 gives 150; screen 480 with SVG 300 gives -90.
     */
    public float MovePosX(float fOffsetX)
    {
        float fOffsetX_ = 0.0f;

        //1 ... 画面サイズW
        //2 ... ドキュメントデータW
        //3 ... マージン
        //4 ... タッチX座標
        int ScreenW = m_Viewer.GetViewCtrl().GetScreenWidth();
        int SvgW = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
        int MarginX = (int)m_Viewer.GetViewCtrl().getMarginX();
        int ViewX = (int)m_Viewer.GetViewCtrl().getViewX();

        //SCROLL_X
        if(ScreenW < SvgW){
            fOffsetX_ = Math.max((float)(0 - MarginX), ViewX + (int)fOffsetX);  //最小値 ... 0 - マージン, (ViewX + 移動量)

            fOffsetX_ = Math.min((float)(SvgW - ScreenW + MarginX), fOffsetX_); //最大値 ... SvgW - ScreenW + マージン
        }else{
            fOffsetX_ = ((float)ScreenW - (float)SvgW) * -0.5f;   //画像が画面幅に収まる場合
        }

    return fOffsetX_;
    }

    /**
     * The Y counterpart of MovePosX: it returns ViewY plus the offset, clamped to [-MarginY, SvgH
     * - ScreenH + MarginY], or a centring value when the SVG fits the screen height.
     */
    public float MovePosY(float fOffsetY)
    {
        float fOffsetY_ = 0.0f;

        int ScreenH = m_Viewer.GetViewCtrl().GetScreenHeight();
        int SvgH = m_Viewer.GetViewCtrl().GetSvgContentsHeight();
        int ViewY = m_Viewer.GetViewCtrl().getViewY();
        int MarginY = (int)m_Viewer.GetViewCtrl().getMarginY();

        //SCROLL_Y
        if(ScreenH < SvgH){
            fOffsetY_ = Math.max((float)(0 - MarginY), ViewY + (int)fOffsetY); //最小値 ... 0 - マージン, (ViewY + 移動量)

            fOffsetY_ = Math.min((float)(SvgH - ScreenH + MarginY), fOffsetY_);  //最大値 ... SvgH - ScreenH + マージン
        }else{
            fOffsetY_ = ((float)ScreenH - (float)SvgH) * -0.5f;   //画像が画面高さに収まる場合
        }
    return fOffsetY_;
    }

    /*
     * SVGTデータ設定処理
     *  スケーラブルベクターグラフィックデータの設定
     *
     * [引数] inputStream ・・ セットするストリーム
     */
    public void SetSvgtData(InputStream inputStream){
        // After loading, content wider than it is tall locks right flicks. The zoom is taken from
        // the viewer's scale rate, and the view moves to its clamped starting position, which is
        // centred if the content fits.
        m_Viewer.SetSvgtData(inputStream);

        int SvgW = (int)m_Viewer.GetViewCtrl().GetSvgContentsWidth();
        int SvgH = (int)m_Viewer.GetViewCtrl().GetSvgContentsHeight();
        if((float)SvgW > (float)SvgH){
            mPagingLockRight = true;   //フリック禁止設定
            mPagingLockRightTemp = true;
        }

        m_fZoom = m_Viewer.GetScaleRate();

        //タッチ値の座標取得
        float fX = MovePosX(0);
        float fY = MovePosY(0);
        Action(ACTION_MOVE, fX, fY);

        m_Viewer.DrawSvgImage();
        m_Viewer.UpdateBuffer();

        // The blank page set by drawBlankDocument ends here, once the new page has been rendered.
        m_bClearFlag = false;

        invalidate();
    }

    /*
     * 拡大縮小処理
     *    ズームアニメーションと描画スレッドを開始する
     *
     * [引数] fZoom ・・ 倍率
     */
    public synchronized void Zoom(float fZoom){
        // Hands the factor to ZoomAnimationHandler with a duration of 700 and starts
        // DrawSvgImageRunnable on a new thread. Action reaches this method while holding the same
        // monitor.
        new ZoomAnimationHandler(this).StartZoomAnimation(fZoom, 700);
        new Thread(new DrawSvgImageRunnable(this)).start();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.d("onDown", "onDown");
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn once destroy has cleared m_Viewer, or while the viewer's bitmap is null
        // or recycled.
        if( !(m_Viewer != null) )
            return;

        if(svgtActivity.isSvgtDebug())Log.i("pageStack", "onDraw() >> start");

        final Bitmap bitmap = m_Viewer.GetBitmap();
        if ((bitmap!=null)&&(!bitmap.isRecycled())) {
            // Blank mode draws into the viewer's own bitmap: it clears it to transparent and fills
            // a white rectangle inset by 1/16 of the screen on each side. Example: at 480x800 the
            // rectangle is (30, 50, 450, 750).
            if (m_bClearFlag) {
                if(svgtActivity.isSvgtDebug())Log.e("pageStack", "drawBlankDocument() >> onDraw()");
                int screenW = svgtActivity.getDisplayWidth();
                int screenH = svgtActivity.getDisplayHeight();

                int padding_w = screenW / 16;
                int padding_h = screenH / 16;

                Rect pDstSrcRect = new Rect();

                Canvas canvas2 = new Canvas();
                canvas2.setBitmap(m_Viewer.GetBitmap());

                pDstSrcRect.set( padding_w, padding_h, screenW - padding_w * 2 + padding_w, screenH - padding_h * 2 + padding_h);

                Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

                paintFill.setColor(Color.WHITE);
                paintFill.setStyle(Paint.Style.FILL);

                canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas2.drawRect(pDstSrcRect, paintFill);

                canvas.drawBitmap(m_Viewer.GetBitmap(), 0, 0, null);
            } else if (m_bIsZoomAnimation) {
                if (m_bDrag) {
                    RectF tmpDstRect = new RectF(m_DstRectNow);
                    tmpDstRect.offset(m_fOffsetX, m_fOffsetY);
                    canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, tmpDstRect, paint);
                }
                canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow, paint);
            } else if (m_bIsPinch) {
                // The pinch preview stretches the last rendered bitmap rather than re-rendering
                // the SVG for every move.
                canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow, paint);
            } else if (m_bDrag) {
                canvas.drawBitmap(m_Viewer.GetBitmap(), m_fOffsetX, m_fOffsetY, null);
            } else {
                canvas.drawBitmap(m_Viewer.GetBitmap(), 0, 0, null);
            }
        }
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {

        // flickdis is only logged; any speed counts, and only the angle decides. Example: vx -1200
        // and vy 300 give about -1.33 rad, which falls in the left range, so the next page is
        // requested.
        double flickdeg = Math.atan2(velocityX, velocityY);
        double flickdis = Math.sqrt((velocityX * velocityX) + (velocityY * velocityY));

        if(svgtActivity.isSvgtDebug()) {
            Log.v("test", "======== Flick() ========");
            Log.d("test", "deg : " + flickdeg);
            Log.d("test", "dis : " + flickdis);
            Log.d("test", "vx  : " + velocityX);
            Log.d("test", "vy  : " + velocityY);
            Log.i("test", "LA1 : " + FLICK_LEFTDEGAREA1);
            Log.i("test", "LA2 : " + FLICK_LEFTDEGAREA2);
            Log.w("test", "RA1 : " + FLICK_RIGHTDEGAREA1);
            Log.w("test", "RA2 : " + FLICK_RIGHTDEGAREA2);
        }

        if (flickdeg<FLICK_LEFTDEGAREA1 && flickdeg>FLICK_LEFTDEGAREA2) {
            // 左へ次ページ
            Log.e("test", "左フリック判定");
            setPage(svgtActivity.getCurrentPage()+1);

        } else if (flickdeg>FLICK_RIGHTDEGAREA1 && flickdeg<FLICK_RIGHTDEGAREA2) {
            // 右へ前ページ
            Log.e("test", "右フリック判定");
            setPage(svgtActivity.getCurrentPage()-1);

        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The D-pad scrolls by the viewer's increments or turns the page at an edge. Key 1 zooms
        // out and key 3 zooms in. Keys 2 and 4 are consumed without action, and any other key is
        // left unhandled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            onKeyRightLeft(-m_Viewer.getScrXIncrement(), svgtActivity.getCurrentPage()-1);
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            onKeyRightLeft(m_Viewer.getScrXIncrement(), svgtActivity.getCurrentPage()+1);
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            onKeyUpDown(-m_Viewer.getScrYIncrement());
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            onKeyUpDown(m_Viewer.getScrYIncrement());
            break;
        case KeyEvent.KEYCODE_1:
            zoomOut();
            return true;

        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_4:
            return true;

        case KeyEvent.KEYCODE_3:
            zoomIn();
            return true;

        default:
            return false;
        }
        // Only the D-pad cases reach this point, and they re-render once more after Action.
        m_Viewer.DrawSvgImage();
        m_Viewer.UpdateBuffer();
        invalidate();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode) {
        // Key 5 is consumed on release; all other releases are left to other handlers.
        case KeyEvent.KEYCODE_5:
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.d("onLongPress", "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.d("onShowPress", "onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.d("onSingleTapUp", "onSingleTapUp");
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Holds RenderLock.Lock while the viewer is resized and repositioned. The size comes from
        // the activity's display, not from the w and h arguments.
        synchronized (RenderLock.Lock) {
            // 取得した内容に合わせて、ステータスを更新させる。
            int width = svgtActivity.getDisplayWidth();
            int height = svgtActivity.getDisplayHeight();
            UpdateDisplaySize(width, height);

            m_Viewer.GetViewCtrl().SetScreenSize(m_ScreenW, m_ScreenH);
            m_Viewer.SetScreenSize(m_ScreenW, m_ScreenH);

            float fX = MovePosX(0);
            float fY = MovePosY(0);
            // The view is moved back to a clamped position, since the old position may be out of
            // range for the new screen size.
            Action(ACTION_MOVE, fX, fY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Drag and pinch are handled first. The gesture detector then sees the same event, so a
        // fling on this release is still judged by the locks from the previous release.
        boolean handled = onTouchEvent_(event);

        onTouchForPagingGesture(v, event);


        //---------------------------
        // フリックロック判定
        //---------------------------
        if (event.getAction() == MotionEvent.ACTION_UP && MotionEventWrapper.getPointerCount(event) == 1) {

            float fScreenW = m_Viewer.GetViewCtrl().GetScreenWidth();
            float fScreenH = m_Viewer.GetViewCtrl().GetScreenHeight();

            float fViewX = m_Viewer.GetViewCtrl().getViewX();
            float fViewY = m_Viewer.GetViewCtrl().getViewY();

            float fScaleX = m_Viewer.GetViewCtrl().getSvgW();
            float fScaleY = m_Viewer.GetViewCtrl().getSvgH();

            float fContentW = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
            float fContentH = m_Viewer.GetViewCtrl().GetSvgContentsHeight();

            // One pixel is taken off the margin as a tolerance. The left lock opens when ViewX <=
            // -(marginX - 1), and the right lock opens when ViewX + screenW >= contentW + marginX
            // - 1. Example: margin 10 and ViewX -9 open the left lock.
            float fMarginX = m_Viewer.GetViewCtrl().getMarginX() - 1.0f;

            float fMaxW = fContentW + fMarginX;

            /** VIEWX <= 左端座標 ＝ ON */
            if( fViewX <= fMarginX * -1){
                mPagingLockLeft = false;
            }else{
                mPagingLockLeft = true;
            }

            /** 右端まで表示している場合はロック解除 */
            if( fViewX + fScreenW >= fMaxW){
                mPagingLockRight = false;
            }else{
                mPagingLockRight = true;
            }

            /** ページサイズよりスクリーンサイズが大きい場合はすべてオフ */
            if( fScreenW > fScaleX){
                mPagingLockLeft = false;
                mPagingLockRight = false;
            }
        }

        return handled;
    }

    /**
     * タッチに関する処理を実行します。
     * 1点タッチによるドラッグ、2点タッチによるピンツイスト。
     *
     * @param event タッチイベント
     * @return 常にtrue
     */
    public boolean onTouchEvent_(MotionEvent event) {

        final float fX = event.getX();
        final float fY = event.getY();

        // The first switch only deals with pinches and returns early once a pinch is started,
        // moved or finished. Each pointer action is listed together with its raw values.
        switch(event.getAction()) {
        case MotionEvent.ACTION_POINTER_1_DOWN:
        case MotionEvent.ACTION_DOWN:
        case 0x0105:
        case 0x0205:
            // A second finger coming down starts a pinch from the two pointers' positions.
            if(MotionEventWrapper.getPointerCount(event) == 2) {
                BeginPinch(
                        MotionEventWrapper.getX(event, 0),
                        MotionEventWrapper.getY(event, 0),
                        MotionEventWrapper.getX(event, 1),
                        MotionEventWrapper.getY(event, 1));
                return true;
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_1_UP:
        case 0x0106:
        case 0x0206:
            // During a pinch, a pointer-up stores the position of one pointer. The pinch ends only
            // on the final ACTION_UP, measured from that stored point to the last finger.
            if( m_bIsPinch ){
                if(event.getAction() == MotionEvent.ACTION_POINTER_1_UP){
                    m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 0);
                    m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 0);
                }else if(event.getAction() == MotionEvent.ACTION_POINTER_2_UP){
                    m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 1);
                    m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 1);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    EndPinch(m_fTouchUpPosX1, m_fTouchUpPosY1, fX, fY);
                }
                return true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if( m_bIsPinch ){
                if(MotionEventWrapper.getPointerCount(event) == 2) {
                    MovePinch(
                            MotionEventWrapper.getX(event, 0),
                            MotionEventWrapper.getY(event, 0),
                            MotionEventWrapper.getX(event, 1),
                            MotionEventWrapper.getY(event, 1));
                    return true;
                }else{
                    // With one finger left, the pinch continues against the stored position of the
                    // lifted finger.
                    MovePinch(m_fTouchUpPosX1, m_fTouchUpPosY1, fX, fY);
                    return true;
                }
            }
            break;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            //座標の格納
            m_TouchDownX = fX;
            m_TouchDownY = fY;
            break;

        case MotionEvent.ACTION_MOVE:
            //x, y方向の移動限界を格納
            float fOffsetX = MovePosX(m_TouchDownX - fX);
            float fOffsetY = MovePosY(m_TouchDownY - fY);

            //座標の再格納
            m_TouchDownX = fX;
            // The touch point is moved forward so that each move applies only its own increment.
            m_TouchDownY = fY;

            //タッチ値の座標取得
            Action(ACTION_MOVE, fOffsetX, fOffsetY);
            limitArea();

            invalidate();

            break;

        case MotionEvent.ACTION_UP:
            // ACTION_MOVE has already advanced m_TouchDownX/Y, so after a drag this applies the
            // delta from the last recorded point to the release point, usually zero, and
            // re-renders at the clamped position.
            m_bDrag = false;
            m_TouchUpX = fX;
            m_TouchUpY = fY;

            float fX_ = MovePosX(m_TouchDownX - m_TouchUpX);
            float fY_ = MovePosY(m_TouchDownY - m_TouchUpY);
            //タッチ値の座標取得
            Action(ACTION_MOVE, fX_, fY_);

            break;
        }

        // Always true, so the touch sequence keeps coming to this view.
        return true;
    }

    public boolean onTouchForPagingGesture(View v, MotionEvent event) {
        // Only single-pointer events reach the gesture detector, which keeps two-finger pinches
        // from being taken as flicks.
        return MotionEventWrapper.getPointerCount(event) == 1
            ? mGestureDetector.onTouchEvent(event)    // Gesture Detector
            : false
            ;
    }


    public void setFullScreen() {
        // Fits the page to the screen and re-renders, then reopens all locks. The right lock is
        // set again when the scaled width exceeds the screen. The zoom is taken from the viewer's
        // scale rate.
        m_Viewer.GetViewCtrl().fullScreen(m_ScreenW, m_ScreenH);
        m_Viewer.DrawSvgImage();
        m_Viewer.UpdateBuffer();

        pageFlickEnable();

        int SvgW = (int)m_Viewer.GetViewCtrl().getSvgW();
        int ScreenW = (int)m_Viewer.GetViewCtrl().GetScreenWidth();
        if(SvgW > ScreenW){
            mPagingLockRight = true;   //フリック禁止設定
            mPagingLockRightTemp = true;
        }

        m_fZoom = m_Viewer.GetScaleRate();

        invalidate();
    }

    public void setRecycleFlag(boolean isRecycled) {
        this.mIsRecycled = isRecycled;
    }


    public void setScreenSize(int w, int h) {
        // Only these two fields are updated. The viewer and the rectangles keep their old size
        // until onSizeChanged or UpdateDisplaySize runs.
        m_ScreenW = w;
        m_ScreenH = h;
    }


    public void zoomIn() {
        // Zooming in by 1.5 locks paging in both directions. Zooming out by 0.75 leaves the locks
        // as they are.
        Action(ACTION_ZOOM, 1.5f, 0.0f);
        pageFlickDisable();
    }

    public void zoomOut() {
        Action(ACTION_ZOOM, 0.75f, 0.0f);
    }

    /**
     * この CustomView を破棄します。
     */
    public void destroy() {
        // Releases the viewer and clears the reference; onDraw then draws nothing.
        if (this.m_Viewer != null) {
            this.m_Viewer.destroy();
        }

        this.m_Viewer = null;
    }

    public boolean isRecycled() {
        return mIsRecycled;
    }

}
