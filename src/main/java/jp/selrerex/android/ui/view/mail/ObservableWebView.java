/*
 * A WebView that reports scroll, overscroll and tap events to listeners and draws its own scroll
 * bars over an embedded title bar. dispatchTouchEvent records the press position and time,
 * classifies each release as a tap or not, and posts a ScrollAnimator built from the pull distance
 * in mScroll. overScrollBy collects mScroll while the user pulls past the top, caps scrolling at
 * getScrollMaxHeight, and fires onScrollTop at most once per press. onScrollChanged repositions
 * the scroll bar views and fires onScroll or onScrollBottom. While isZooming is true, these
 * notifications are skipped.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

/**
 * 柔軟すぎて拡張できないWebViewを拡張するのに使う。
 *
 */
public class ObservableWebView extends WebView {
	

	/**
	 * Receives onScroll, onScrollTop, onScrollBottom and onScrollAmount; it may be null, and each
	 * call site checks for that.
	 */
	private MailScrollListener mOnScrollChangedCallback;
	
	/**
	 * Single-gesture tap listener; it is cleared on every release right after being notified.
	 */
	private TouchOutsideListener mOnTapedCallback;
	
	protected ProgressBar mProgressBar;
	
	ViewGroup mTitle, mFooter;
	
	private View mHorizentalScrollBarView, mVerticalScrollBarView;
	
	protected Handler mHandler;
	
	/**
	 * While true, pull tracking and the scroll notifications are skipped.
	 */
	boolean isZooming;
	
	Interpolator mScrollAnimationInterpolator;
	
	private ScrollAnimator mCurrentSmoothScrollRunnable;
	
	private ScaleGestureDetector _gestureDetector;
	
	/** 縦最大スクロール可能な長さ **/
	private static final int MAX_SCROLL_HEADER = 100000;
	/**
	 * Bottom margin in CSS pixels that setMarginBottom adds to the page; getScrollMaxHeight
	 * subtracts it, scaled, so the padding stays out of the scroll range.
	 */
	private static final int MAX_SCROLL_FOOTER = 2000;
	
	/**
	 * A release within 200 ms and 15 dp of the press counts as a tap.
	 */
	private static final int MAX_CLICK_DURATION = 200;
	private static final int MAX_CLICK_DISTANCE = 15;
	
/**
 * ジェスチャーリスナー
 */
	private ScaleGestureDetector.SimpleOnScaleGestureListener _simpleListener = new ZoomGestureListener(this);
    
	private ZoomButtonsController zoom_controll = null;
	
	private long pressStartTime;
	
	private float pressedX;
	
	private float pressedY;
	
	/**
	 * Scroll position captured at ACTION_DOWN.
	 */
	private float scrolledY;
	
	/** onScrollTopを通知済みかどうか **/
    private boolean isScrolledTop = false;
    
    /** タッチ中はtrue **/
    private boolean mTouchEvent = false;
    
    /**
     * Distance pulled past the top during a touch, kept at or below 0; onDraw shifts the content
     * by it, and a ScrollAnimator is built from it on release.
     */
    public int mScroll = 0;
    
    /**
     * True when the current press began over the visible part of the title bar.
     */
    private boolean touchInTitleBar;
    
    private Rect mClipBounds = new Rect();
    
    /**
     * mTitleLisner is registered on the title bar by setEmbeddedTitleBar and mFooterLisner on the
     * footer by setEmbeddedFooter; the matching remove methods unregister them.
     */
    ViewTreeObserver.OnGlobalLayoutListener mTitleLisner = new TitleLayoutListener(this), mFooterLisner = new NoOpLayoutListener(this);
    
    /**
     * Starts each bar fully opaque and fades it out over 500 ms, then keeps it transparent;
     * because this runs on every scroll change, the bars show while scrolling and fade afterwards.
     */
    private void animationScrollbar(View v){
    	if(v != null){
    		AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
			aa.setDuration(500);
			aa.setFillAfter(true);
			v.startAnimation(aa);
    	}
    }

	
	/**
	 * スクロールバーの位置をカスタム（どんな端末でも固定的に同じ位置）
	 * 
	 * @param scrollX
	 * @param scrollY
	 * @param hRange
	 * @param vRange
	 */
    private void scrollWebView(int scrollX, int scrollY, int hRange, int vRange) {
    	
    	/*
    	 * -3は右端のスクロールバー自体の幅
    	 */
    	LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(getWidth() - mVerticalScrollBarView.getWidth() - 3, mHorizentalScrollBarView.getHeight());
    	// The horizontal track spans the width minus the vertical bar and a 3px inset, and sits
    	// 3px above the bottom edge.
    	hlp.setMargins(0,  getHeight() - mHorizentalScrollBarView.getHeight() - 3, 0, 0);
    	mHorizentalScrollBarView.setLayoutParams(hlp);
    	
    	// The vertical track is inset by 3px at the top and at the bottom.
    	LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), getHeight() - 6);
    	// -3は上のカバーの分
    	vlp.setMargins(0,  3, 0, 0);
    	mVerticalScrollBarView.setLayoutParams(vlp);
    	
    	LinearLayout.LayoutParams lp;
    	
    	if(mHorizentalScrollBarView != null){
    		if(hRange > getWidth()){
    			// 必ず3px有る。　ホントは0
    			int horizontal = (getWidth() * getWidth() / hRange);
    			// The thumb length is width*width/range: a width of 400 and a range of 1600 give
    			// 100, less 3 and the vertical bar width. The thumb offset scales scrollX by the
    			// same 100/400 ratio and adds the 3px inset.
    			lp = new LinearLayout.LayoutParams(horizontal - 3 - mVerticalScrollBarView.getWidth(), mHorizentalScrollBarView.getHeight());
    			lp.setMargins((int)(scrollX * ((float)horizontal / getWidth())) + 3, 0, 0,0);
    			((ViewGroup)mHorizentalScrollBarView).getChildAt(0).setLayoutParams(lp);
    		}else{
    			// Content fits horizontally, so the thumb collapses to zero width.
    			lp = new LinearLayout.LayoutParams(0, mHorizentalScrollBarView.getHeight());
    			((ViewGroup)mHorizentalScrollBarView).getChildAt(0).setLayoutParams(lp);
    		}
    		
    	}
    	
    	// scroll量
    	if(mVerticalScrollBarView != null){
    		
    		if(vRange > getHeight()){
    			// Example: a height of 800 and a range of 3200 give 200, so the thumb is 194px
    			// (never under 12), and a scrollY of 1000 places it 250+3 = 253px down.
    			int horizontal = getHeight() * getHeight() / vRange;
    			int barLength = horizontal-6>12 ? horizontal - 6 : 12;
    			lp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), barLength);
    			lp.setMargins(0, (int)(scrollY * ((float)horizontal / getHeight())) + 3, 0, 0);
    			((ViewGroup)mVerticalScrollBarView).getChildAt(0).setLayoutParams(lp);
    		}else{
    			lp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), 0);
    			((ViewGroup)mVerticalScrollBarView).getChildAt(0).setLayoutParams(lp);
    		}
    	}
    }	
	
	
	/** コールバックのセット
	 * @param mOnTouchDelegate
	 */

	public void setOnTapedCallback(TouchOutsideListener mOnTouchDelegate) {
		this.mOnTapedCallback = mOnTouchDelegate;
	}
	
	/** コールバックの削除
	 */
	public void removeOnTapedCallback() {
		this.mOnTapedCallback = null;
	}
	
	public MailScrollListener getOnScrollChangedCallback() {
		return mOnScrollChangedCallback;
	}
	
	public TouchOutsideListener getOnTapedCallback() {
		return mOnTapedCallback;
	}
	
	
	public ObservableWebView(Context context) {
		super(context);
		init(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Loads an empty HTML document, which blanks the view.
	 */
	public void clear() {
		String mime = "text/html";
		String encoding = "utf-8";
		loadDataWithBaseURL(null, "", mime, encoding, null);
	}

	/**
	 * A wide viewport with overview mode fits pages to the width; the built-in scroll bars are
	 * turned off because scrollWebView draws the embedded ones instead.
	 */
	private void init(Context context) {
		mHandler = new Handler();
		// The detector is fed from onTouchEvent.
		_gestureDetector = new ScaleGestureDetector(context, _simpleListener);
		
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setJavaScriptEnabled(true);
		setHorizontalScrollbarOverlay(true);
        overlayHorizontalScrollbar();
        overlayVerticalScrollbar();
		
		setVerticalScrollbarOverlay(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setWebViewClient(new ObservableWebViewClient(this));

	}
	
	/**
	 * Divides by the display density: 30px at density 2.0 is 15dp.
	 */
	private float pxToDp(Context context, float px) {
		float dp = px / context.getResources().getDisplayMetrics().density;
		return dp;
	}
	
	/**
	 * 2点間の距離をdpで計算
	 * 
	 * @return float
	 */
	private float distance(Context context, float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return pxToDp(context, (float) Math.sqrt(x * x + y * y));
	}

	private int getScrollMinHeight() {
		int titleHeight = mTitle != null ? mTitle.getHeight() : 0;
		return (int) (MAX_SCROLL_HEADER * getScale()) - titleHeight;
	}

	private int visibleTitleHeight() {
		// The part of the title bar still on screen, which is its height minus the vertical
		// scroll; this becomes negative once it is scrolled past.
		return mTitle != null ? mTitle.getHeight() - getScrollY() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		
		// deltaYEx is the delta actually passed to WebView; it is clamped below so scrolling stops
		// at scrollMaxY.
		int deltaYEx = deltaY;
		
		// The maximum scroll is the usable content height minus the viewport, and it is 0 when the
		// content fits.
		int scrollMaxY = getScrollMaxHeight() - getHeight();
		
		if (scrollMaxY <= 0) {
			scrollMaxY = 0;
		}
		
		float density = getResources().getDisplayMetrics().density; 
		
		/*
		 * タッチ中は上端を越えて引っ張った量をmScrollに溜める
		 */
		if (mTouchEvent && !isZooming) {
			
			// A positive delta (scrolling down) shrinks the pull. A move that would cross the top
			// adds to the pull at a damped rate.
			if (deltaY > 0) {
				mScroll += deltaY;
			} else if(scrollY + deltaY <= 0) {
				// rate is 4/density, so at density 2.0 a delta of -10 adds -5 to mScroll.
				float rate = (1 / density) * 4.0f;
				mScroll = (int) (deltaY / rate + mScroll);
			}
			
			// Keeps the pull at or below 0.
			if (mScroll > 0) {
				mScroll = 0;
			}

		}
		
		// Example: with scrollMaxY 1000, scrollY 990 and deltaY 30, deltaYEx becomes 10, stopping
		// at 1000. When the content fits (scrollMaxY 0), no vertical movement is passed on.
		if (deltaY + scrollY > scrollMaxY) {
			 deltaYEx = scrollMaxY - scrollY;
		 } else if(scrollMaxY == 0) {
			 deltaYEx = 0;
		 }
		
		// ここは感度にかかってる
		int x = -(getHeight() / 9);
		
		// The threshold is a ninth of the view height: with a height of 900, a pull of -100 or
		// beyond triggers onScrollTop.
		if (mScroll <= x && !isZooming && mTouchEvent) {
			/*
			 * isZoomingがtrueの時は処理しない
			 */
			if (mOnScrollChangedCallback != null && !isScrolledTop) {
				// isScrolledTop limits this to once per press; ACTION_DOWN resets it.
				isScrolledTop = true;
				mOnScrollChangedCallback.onScrollTop(mScroll, scrollMaxY);
			}		
		}
		

		boolean ret = super.overScrollBy(deltaX, deltaYEx, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		
		// On KITKAT and older, any fling is stopped once scrollY reaches the bottom limit.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && scrollMaxY <= scrollY && !isZooming) {
			flingScroll(0, 0);
		}
		
		
		return ret;

	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		/*
		 * ズームボタンを非表示にする
		 */
		if(zoom_controll != null) {
			// The zoom buttons are hidden on every touch when a controller is set.
			zoom_controll.setVisible(false);
		}
		
		boolean wasTouchInTitleBar = false;
		
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Records the press position, time and scroll for tap detection; mTouchEvent turns
				// on pull tracking in overScrollBy.
				touchInTitleBar = ev.getY() <= visibleTitleHeight();
				pressStartTime = System.currentTimeMillis();
				pressedX = ev.getX();
				pressedY = ev.getY();
				scrolledY = getScrollY();
				isScrolledTop = false;
				mTouchEvent = true;
				break;
			case MotionEvent.ACTION_MOVE:
				
				boolean mFullSnap;
				
				// Scrollable content uses a threshold of a twelfth of the height; otherwise a 24th
				// is used.
				if(getScrollMaxHeight() > getHeight()) {
					mFullSnap = true;
					int x = - getHeight() / 12;
					int y = getHeight() / 12;
					
					float position = pressedY - ev.getY();
					
					// && binds tighter than ||, so this fires when no pull is active and either
					// the finger moved down past x (only in this scrollable branch) or up past y.
					// Example: a height of 1200 gives ±100, so pressedY 500 with the event at 380
					// (position 120) fires.
					if (mScroll == 0 && (mFullSnap && position < x || position > y) ) {
						if (mOnScrollChangedCallback != null && !isZooming) {
							mOnScrollChangedCallback.onScrollAmount(getScrollX(), getScrollY());
						}
					}
					
				} else {
					
					mFullSnap = false;
					
					int x = - getHeight() / 24;
					int y = getHeight() / 24;
					
					float position = pressedY - ev.getY();
					
					if (mScroll == 0 && (mFullSnap && position < x || position > y) ) {
						if (mOnScrollChangedCallback != null && !isZooming) {
							mOnScrollChangedCallback.onScrollAmount(getScrollX(), getScrollY());
						}
					}
				}
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Keeps whether this gesture began in the title bar, so the final event is still
				// offset below even though the flag is cleared next.
				wasTouchInTitleBar = touchInTitleBar;
				
				touchInTitleBar = false;
				
				long duration = System.currentTimeMillis() - pressStartTime;
				
				float modifiedMaxClickDistance = distance(this.getContext(), pressedX, pressedY, ev.getX(), ev.getY());
				
				// Example: a 120 ms press that moves 8 dp calls onTouch; a longer or farther one
				// calls onTouchOutSide.
				if (duration < MAX_CLICK_DURATION && modifiedMaxClickDistance < MAX_CLICK_DISTANCE) {
					if (mOnTapedCallback != null){
						mOnTapedCallback.onTouch(ev);
					}
				}else{
					if (mOnTapedCallback != null) {
						mOnTapedCallback.onTouchOutSide(ev);
					}
				}
				// The tap listener is dropped after every release, so it has to be set again
				// before the next gesture to be notified.
				removeOnTapedCallback();
				
				if (mScrollAnimationInterpolator == null) {
					// Default interpolator is a Decelerate Interpolator
					mScrollAnimationInterpolator = new DecelerateInterpolator();
				}  
				
				// 通常はmsec = 200
				mCurrentSmoothScrollRunnable = new ScrollAnimator(this, mScroll, 0, 200L);
		
				// Queues a ScrollAnimator built from the current mScroll, a target of 0 and 200
				// ms, to run on the UI thread after this event.
				post(mCurrentSmoothScrollRunnable);
				
				// Ends pull tracking in overScrollBy until the next ACTION_DOWN.
				mTouchEvent = false;
	
				break;
		}
		
		// タイトルバー上のタッチはスクロール分だけ座標をずらす
		if((touchInTitleBar || wasTouchInTitleBar) && getChildAt(0) != null){
			ev.offsetLocation(0, getScrollY());
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every touch sequence, so the events go to this view's onTouchEvent instead of
		// its children.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scale detector sees each event before WebView handles it.
		_gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
	
	public int getVerticalScrollRange() {
		return computeVerticalScrollRange();
	}
	
	public int getComputeVerticalScrollRange() {
		return computeVerticalScrollRange();
	}
	
	/** 
	 * 横の最大スクロール幅の取得
	 * @return int
	 */
	public int getHorizontalScrollRange() {
		return computeHorizontalScrollRange();
	}
	
	public void execScroll() {
		if (mOnScrollChangedCallback != null) {
			mOnScrollChangedCallback.onScroll(getScrollX(), getScrollY());
		}
	}
	
	/** 
	 * 縦の最大スクロール量の取得
	 * @return int
	 */
	public int getScrollMaxHeight() {
		
		// The cast needs the view to be attached to a ViewGroup parent.
		ViewGroup parent = (ViewGroup)getParent();
		
		int height;
		
		// This is the content range minus the scaled footer margin, plus the first child's height
		// when the parent holds more than two children. Example: a range of 5000 at scale 1.0
		// gives 3000, or 3100 with a 100px first child.
		if (parent.getChildCount() <= 2 ) {
			height = computeVerticalScrollRange() - (int)(MAX_SCROLL_FOOTER * getScale());
		
		} else {
			
			View child = parent.getChildAt(0);
			height = computeVerticalScrollRange() - (int)(MAX_SCROLL_FOOTER * getScale()) + child.getHeight() ;		
		}
		
		return height;
	}
	
	/**
	 * 描画されるべき領域だけがonDrawされるようにオーバーライド
	 */
    @Override
    protected void onDraw(Canvas canvas) {
    	
    	// The clip and the shift apply only when a title bar is embedded; save and restore confine
    	// them to this draw.
    	canvas.save();
    	if (mTitle != null) {
	        int scrollY = getScrollY();
	        int scrollX = getScrollX();
	        
	        int top = mTitle.getHeight();
        	if (top < 0) {
        		top = 0;
        	}
        	
        	// The visible title height, which drops to 0 once it is scrolled past.
        	int topClip = top - scrollY >= 0 ? top - scrollY : 0;
	
	        int right, bottom;
	        mClipBounds.left = scrollX;
	        mClipBounds.top = scrollY;
	        // Use the total view dimensions so we don't have to inspect the
	        // MeasureSpec
	        right = mClipBounds.left + getWidth();
	        // The clip covers the viewport in content coordinates, extended by the visible title
	        // height: a title of 100, a scroll of 40 and a height of 800 give a top of 40 and a
	        // bottom of 60+840 = 900.
	        bottom = topClip + (mClipBounds.top + getHeight());
	        mClipBounds.right = right;
	        mClipBounds.bottom = bottom;
	        
	        canvas.clipRect(mClipBounds);
	        // mScroll is negative while pulled, so the content is drawn lower by the pull
	        // distance.
	        canvas.translate(0, -mScroll);
    	}
        
        super.onDraw(canvas);
        canvas.restore();
    }
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mTitle != null){
		}
		
		// Restarts the fade on both bars, so they become opaque again on each scroll.
		animationScrollbar(mVerticalScrollBarView);
		animationScrollbar(mHorizentalScrollBarView);
		
		int maxHeight = getScrollMaxHeight();
		int scrollMaxHeight = maxHeight - getHeight();
		int hRange = computeHorizontalScrollRange();
		int vScroll = (int) (scrolledY - getScrollY());
		
		// スクロールが終端にないときに呼び出されないようするです.
		if (scrollMaxHeight > 0 && scrollMaxHeight - 40 <= t && !isZooming) {
			
			// Fires within 40px of the bottom limit, for example at t 2960 or more with a limit of
			// 3000, and can fire repeatedly near the end.
			if (mOnScrollChangedCallback != null) {
				mOnScrollChangedCallback.onScrollBottom(l, t);
			}
		}
		
		// At or past the limit, the reported and drawn positions are pinned to scrollMaxHeight, or
		// to 0 when the content fits, and onScroll is not called.
		if (scrollMaxHeight <= t && !isZooming) {
			super.onScrollChanged(l, scrollMaxHeight <= 0 ? 0 : scrollMaxHeight, oldl, oldt);
			scrollWebView(l, scrollMaxHeight <= 0 ? 0 : scrollMaxHeight, hRange, maxHeight);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
			scrollWebView(l, t, hRange, maxHeight);
			
			if (mOnScrollChangedCallback != null) {
				mOnScrollChangedCallback.onScroll(l, t);
			}	
		}
	}
	

	public void setMarginBottom() {
		
		// Resets the html and body heights and adds the footer margin to the page bottom through a
		// JavaScript URL; getScrollMaxHeight subtracts the same margin.
		String jsClearSelection = 
			 "javascript:document.getElementsByTagName('html')[0].style.height=" + "'initial';"
			+"document.body.style.height="+"'initial';"
			+"document.body.style.marginBottom="+"'"+MAX_SCROLL_FOOTER+"px';";
		loadUrl(jsClearSelection, null);
	}
	
	
	protected int getVisibleTitleHeightCompat() {
		// Requires a non-null mTitle. Returns the title height minus the non-negative scroll,
		// floored at 0: a title of 100 with a scroll of 30 gives 70.
		int top = mTitle.getHeight();
		if (top < 0) {
			top = 0;
		}
		return Math.max(top - Math.max(0, getScrollY()), 0);
	}
	
	/** ズームの有効/無効を設定し、標準のズームボタンは表示しない
	 */
	public void setZoomControll(boolean zoom) {
		// Turns pinch zoom on or off. On HONEYCOMB and later the on-screen buttons are hidden
		// through a setting; on older versions a private settings field is written through
		// reflection, with a fallback that disables built-in zoom.
		getSettings().setBuiltInZoomControls(zoom);
        getSettings().setSupportZoom(zoom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(false);
        } else {
            try {
                Field _f = getSettings().getClass().getDeclaredField("mBuiltInZoomControls");
                _f.setAccessible(true);
                _f.set(getSettings(), false);
            } catch (Exception e) {
                e.printStackTrace();
                getSettings().setBuiltInZoomControls(false);
            }
        }
    }
	

	public void setEmbeddedScrollBar(View vercital, View horizental) {
		
		// Each view is cast to a ViewGroup whose first child is the thumb; scrollWebView resizes
		// the parent as the track and that child as the thumb.
		mVerticalScrollBarView = vercital;
		mHorizentalScrollBarView = horizental;
	}

    public void setEmbeddedTitleBar(ViewGroup v) {
        // Only the first title bar is kept; removeEmbeddedTitleBar clears it so another can be
        // set.
        if (null == mTitle) {
            mTitle = v;
            mTitle.getViewTreeObserver().addOnGlobalLayoutListener(mTitleLisner);
        }
    }
    
    public View getEmbeddedTitleBar() {
        return mTitle;
    }

    public void removeEmbeddedTitleBar() {
        if (null != mTitle) {
            // Unregisters the layout listener before dropping the reference.
            mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(mTitleLisner);
            mTitle = null;
        }
    }
    
    public void setEmbeddedFooter(ViewGroup f) {
        if (null == mFooter) {
        	mFooter = f;
        	mFooter.getViewTreeObserver().addOnGlobalLayoutListener(mFooterLisner);
        }
    }


    public void removeEmbeddedFooter() {
        if (null != mFooter) {
        	mFooter.getViewTreeObserver().removeGlobalOnLayoutListener(mFooterLisner);
        	mFooter = null;
        }
    }
    
    public void setEmbeddedProgressBar(ProgressBar b) {
    	mProgressBar = b;
    }
    
    public void setOnScrollChangedCallback(final MailScrollListener callback) {
		mOnScrollChangedCallback = callback;
    }
	
}
