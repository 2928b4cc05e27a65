/*
 * The adapter supplies one PdfViewerPageView per page, at index mPage-1, and may reuse the current
 * one. The zoom is a factor from 1 to ZOOM_MAX. mOffsetX and mOffsetY are the scroll position in
 * zoomed page pixels; touch and zoom change them, and onLayout clamps or centres them. After each
 * layout a runnable is posted that either draws or removes the zoomed image. The listener hears
 * only of turns made by swipe or key.
 */
package jp.co.allatro.android.pdfviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one page of the adapter (pages numbered from 1) fitted to the view, zoomed by pinching or
 * the toolbar and panned by dragging. A horizontal swipe or the left/right keys at fitted size turn the page.
 */
@SuppressLint("ViewConstructor")
public class PdfViewerMainView extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener {
	private static final float ZOOM_MAX = 4f;
	private final PageChangeListener mListener;
	private final ScaleGestureDetector mScaleDetector;
	private PageAdapter mAdapter;
	private PdfViewerPageView mPageView;
	/**
	 * The page number counts from 1; showPage turns it into the adapter's index from 0.
	 */
	private int mPage = 1;
	private float mZoom = 1f;
	/**
	 * This is how far the page's left edge lies left of the view's. It is negative when a page
	 * narrower than the view is centred.
	 */
	private int mOffsetX;
	private int mOffsetY;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;

	public PdfViewerMainView(Context context, PageChangeListener listener) {
		super(context);
		mListener = listener;
		mScaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setAdapter(PageAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
	}

	public void changePage(int page) {
		mPage = page;
		mZoom = 1f;
		// Before the first layout there is no page view; onLayout creates it once the view has a
		// width.
		if (mPageView != null && getWidth() > 0) {
			showPage();
		}
		requestLayout();
	}

	private void showPage() {
		// Passing the current page view lets the adapter reuse it, so the child is replaced only
		// when a different view comes back.
		View view = mAdapter.getView(mPage - 1, mPageView, this);
		if (view != mPageView) {
			removeAllViews();
			mPageView = (PdfViewerPageView) view;
			addView(mPageView);
		}
	}

	private void turnPage(int delta) {
		int page = mPage + delta;
		if (mAdapter != null && page >= 1 && page <= mAdapter.getCount()) {
			// changePage does not call the listener itself, so a caller of changePage is not told
			// about its own change.
			changePage(page);
			mListener.pageChanged(page);
		}
	}

	public void zoomIn() {
		setZoom(Math.min(mZoom * 2, ZOOM_MAX));
	}

	public void zoomOut() {
		setZoom(Math.max(mZoom / 2, 1f));
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		setZoom(Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), ZOOM_MAX)));
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private void setZoom(float zoom) {
		if (mPageView == null || zoom == mZoom) {
			return;
		}
		// This keeps the page point under the view's centre fixed. For example, with a width of
		// 1000, an offset of 0 and a zoom from 1 to 2: (0+500)*2/1-500 = 500. The point that was
		// at 500 is now at 1000, and the offset brings it back to the centre.
		mOffsetX = (int) ((mOffsetX + getWidth() / 2) * zoom / mZoom) - getWidth() / 2;
		mOffsetY = (int) ((mOffsetY + getHeight() / 2) * zoom / mZoom) - getHeight() / 2;
		mZoom = zoom;
		requestLayout();
	}

	public void release() {
		if (mPageView != null) {
			mPageView.release();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		if (mPageView != null) {
			// The page is measured exactly at its full image size times the zoom, whatever spec
			// the parent gave.
			mPageView.measure(MeasureSpec.EXACTLY | pageWidth(), MeasureSpec.EXACTLY | pageHeight());
		}
	}

	private int pageWidth() {
		return (int) (mPageView.mFullImageSize.getWidth() * mZoom);
	}

	private int pageHeight() {
		return (int) (mPageView.mFullImageSize.getHeight() * mZoom);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Nothing is laid out until an adapter is set and the view has a width.
		if (mAdapter == null || r - l == 0) {
			return;
		}
		// Bounds that have changed fetch the page again. The new view is measured first because
		// pageWidth reads its mFullImageSize.
		if (mPageView == null || changed) {
			showPage();
			mPageView.measure(MeasureSpec.EXACTLY | pageWidth(), MeasureSpec.EXACTLY | pageHeight());
		}
		int w = pageWidth(), h = pageHeight();
		// A page narrower than the view is centred: with w=800 and a width of 1000, the offset is
		// -100, so the page lies from 100 to 900. A wider page is clamped between 0 and w minus
		// the width.
		mOffsetX = w <= r - l ? (w - (r - l)) / 2 : Math.max(0, Math.min(mOffsetX, w - (r - l)));
		mOffsetY = h <= b - t ? (h - (b - t)) / 2 : Math.max(0, Math.min(mOffsetY, h - (b - t)));
		mPageView.layout(-mOffsetX, -mOffsetY, w - mOffsetX, h - mOffsetY);
		// Posted so that it runs after this layout pass; at zoom 1 any zoomed image is removed.
		post(mZoom > 1f ? new DrawZoomedImageRunnable(this, mPageView) : new RemoveZoomedImageRunnable(this, mPageView));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// While a pinch is in progress, drags and swipes are ignored.
		if (mScaleDetector.isInProgress()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDownY = mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// At fitted size a move does not pan; the pan offsets are clamped by the next
			// onLayout.
			if (mZoom > 1f) {
				mOffsetX += (int) (mLastX - event.getX());
				mOffsetY += (int) (mLastY - event.getY());
				requestLayout();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - mDownX;
			// A swipe needs a horizontal distance over a quarter of the width, larger than the
			// vertical one. With a width of 1000, dx=-300 goes to the next page.
			if (mZoom == 1f && Math.abs(dx) > getWidth() / 4 && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
				turnPage(dx < 0 ? 1 : -1);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Right goes to the next page and left to the previous one; the key is consumed even when
		// there is no page there.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			turnPage(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
