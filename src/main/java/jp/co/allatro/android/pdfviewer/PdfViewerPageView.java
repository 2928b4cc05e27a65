/*
 * Shows one PDF page as stacked child views: a full image fitted to the main view, an optional
 * sharper overlay of only the visible area, and a spinner while the full image renders.
 * drawFullImage computes the fitted size and starts DrawFullPageTask. drawZoomedImage runs when
 * the view's bounds differ from that size and starts DrawZoomedPageTask for the on-screen part.
 * Each image has one pending-task field, cancelled before a replacement starts, and bitmaps are
 * recycled when replaced. onMeasure and onLayout size the view and place the overlay and spinner.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.res.DrawableIds;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;

@SuppressLint("ViewConstructor")
public class PdfViewerPageView extends ViewGroup {
	final PDFRenderingServiceClient mServiceClient;
	/**
	 * Parent size at creation: bounds the fitted page size, is the visible window for zoomed
	 * renders, and sizes the spinner.
	 */
	private final PageSize mMainViewSize;
	final Handler mHandler = new Handler();
	/**
	 * Position currently shown; PageSizeTask compares against it to decide whether its result
	 * still applies.
	 */
	int mPage;
	private final Context mContext;
	private ImageView mFullImageView;
	private Bitmap mFullImageBitmap;
	ImageView mZoomedImageView;
	private Bitmap mZoomedImageBitmap;
	/**
	 * Page size fitted into mMainViewSize; also the measured size when the parent leaves a
	 * dimension unspecified.
	 */
	PageSize mFullImageSize;
	/**
	 * Size of the view and rectangle within it that the current overlay bitmap was rendered for;
	 * both are null when there is no overlay.
	 */
	PageSize mZoomedImageSize;
	Rect mZoomedImageArea;
	private ImageView mProgressImageView;
	/**
	 * Pending renders; cancelled before being replaced so a late result cannot overwrite newer
	 * content.
	 */
	private AsyncTask mFullImageDrawTask;
	private AsyncTask mZoomedImageDrawTask;

	public PdfViewerPageView(Context context,
			PDFRenderingServiceClient serviceClient, PageSize mainViewSize) {
		super(context);
		mContext = context;
		mServiceClient = serviceClient;
		mMainViewSize = mainViewSize;
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Resets a view for reuse: cancels both renders, drops both bitmaps and all zoom state, and
	 * sets mPage to 0. mFullImageSize keeps its last fitted value and falls back to mMainViewSize
	 * only when none was set, so onMeasure has a size to use.
	 */
	private void initialize() {
		if (mFullImageDrawTask != null) {
			mFullImageDrawTask.cancel(true);
			mFullImageDrawTask = null;
		}
		if (mZoomedImageDrawTask != null) {
			mZoomedImageDrawTask.cancel(true);
			mZoomedImageDrawTask = null;
		}
		mPage = 0;
		if (mFullImageSize == null) {
			mFullImageSize = mMainViewSize;
		}
		setFullImage(null);
		setZoomedImage(null);
		mZoomedImageSize = null;
		mZoomedImageArea = null;
	}

	/**
	 * Updates the ImageView before recycling, so it no longer points at the old bitmap. The old
	 * bitmap is recycled only when it is a different object, so re-setting the same bitmap keeps
	 * it usable. Null clears the image.
	 */
	final void setFullImage(Bitmap bitmap) {
		if (mFullImageView != null) {
			mFullImageView.setImageBitmap(bitmap);
		}
		if (mFullImageBitmap != null && mFullImageBitmap != bitmap) {
			mFullImageBitmap.recycle();
			mFullImageBitmap = null;
			System.gc();
		}
		mFullImageBitmap = bitmap;
	}

	/**
	 * Same swap-then-recycle rule as setFullImage, applied to the zoom overlay.
	 */
	final void setZoomedImage(Bitmap bitmap) {
		if (mZoomedImageView != null) {
			mZoomedImageView.setImageBitmap(bitmap);
		}
		if (mZoomedImageBitmap != null && mZoomedImageBitmap != bitmap) {
			mZoomedImageBitmap.recycle();
			mZoomedImageBitmap = null;
			System.gc();
		}
		mZoomedImageBitmap = bitmap;
	}

	/**
	 * Creates the spinner only when none exists, so repeated starts add one view at most. It turns
	 * once per second about its own centre, forever, at constant speed.
	 */
	synchronized final void startProgressAnimation() {
		if (mProgressImageView == null) {
			mProgressImageView = new ImageView(mContext);
			mProgressImageView
					.setImageResource(DrawableIds.progress);
			mProgressImageView.setScaleType(ScaleType.CENTER);
			final RotateAnimation progressRotateAnimation = new RotateAnimation(
					0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			progressRotateAnimation.setDuration(1000);
			progressRotateAnimation.setRepeatCount(Animation.INFINITE);
			progressRotateAnimation.setInterpolator(new LinearInterpolator());
			addView(mProgressImageView);
			mProgressImageView.startAnimation(progressRotateAnimation);
		}
	}

	/**
	 * Removes the spinner and clears its field, so a later start builds a fresh one; does nothing
	 * when none is shown.
	 */
	synchronized final void stopProgressAnimation() {
		if (mProgressImageView != null) {
			mProgressImageView.clearAnimation();
			removeView(mProgressImageView);
			mProgressImageView = null;
		}
	}

	/**
	 * Shows an empty white page while the size is unknown. mPage is set after initialize resets it
	 * to 0, so PageSizeTask can match its result to this view.
	 */
	public void drawBlankImage(int page) {
		initialize();
		mPage = page;
		setBackgroundColor(Color.WHITE);
	}

	public void drawFullImage(int page, PageSize pageSize) {
		if (mFullImageDrawTask != null) {
			mFullImageDrawTask.cancel(true);
			mFullImageDrawTask = null;
		}
		mPage = page;
		if (mFullImageView == null) {
			mFullImageView = new ImageView(mContext);
			mFullImageView.setScaleType(ScaleType.FIT_CENTER);
			addView(mFullImageView);
		}
		// Fits the page inside the main view keeping its aspect ratio. For example, main view
		// 800x1200 and page 400x500 give min(2.0, 2.4) = 2.0, so the full image is 800x1000;
		// results are truncated to ints.
		final float scale = Math.min(mMainViewSize.getWidth()
				/ (float) pageSize.getWidth(), mMainViewSize.getHeight()
				/ (float) pageSize.getHeight());
		final int fullWidth = (int) (scale * pageSize.getWidth());
		final int fullHeight = (int) (scale * pageSize.getHeight());
		mFullImageSize = new PageSize(fullWidth, fullHeight);
		setFullImage(null);
		mFullImageDrawTask = new DrawFullPageTask(this);
		mFullImageDrawTask.execute(new Void[0]);
		// Re-measures so onMeasure picks up the new mFullImageSize.
		requestLayout();
	}

	public void drawZoomedImage() {
		// The view's bounds in its parent's coordinates, i.e. where the page currently sits and
		// how large it is drawn.
		final Rect viewArea = new Rect(getLeft(), getTop(), getRight(),
				getBottom());
		// Bounds equal to the fitted size mean the page is not zoomed, so no overlay is rendered.
		if (viewArea.width() == mFullImageSize.getWidth()
				&& viewArea.height() == mFullImageSize.getHeight()) {
			return;
		}
		final PageSize zoomedImageSize = new PageSize(viewArea.width(),
				viewArea.height());
		// Start from the main view's window and clip it to the page bounds; when they don't
		// overlap, no part of the page is visible and nothing is rendered.
		final Rect zoomedImageArea = new Rect(0, 0, mMainViewSize.getWidth(),
				mMainViewSize.getHeight());
		final boolean intersected = zoomedImageArea.intersect(viewArea);
		if (intersected) {
			// Converts the visible part to the view's own coordinates. For example, bounds
			// (-200,-300)-(1400,1700) with an 800x1200 window clip to (0,0)-(800,1200) and shift
			// to (200,300)-(1000,1500).
			zoomedImageArea.offset(-viewArea.left, -viewArea.top);
			// The same area at the same size is already displayed, so no new render is needed.
			if (zoomedImageArea.equals(mZoomedImageArea)
					&& zoomedImageSize.equals(mZoomedImageSize)) {
				return;
			}
			if (mZoomedImageDrawTask != null) {
				mZoomedImageDrawTask.cancel(true);
				mZoomedImageDrawTask = null;
			}
			if (mZoomedImageView == null) {
				mZoomedImageView = new ImageView(mContext);
				mZoomedImageView.setScaleType(ScaleType.FIT_CENTER);
				addView(mZoomedImageView);
			}
			mZoomedImageDrawTask = new DrawZoomedPageTask(this, zoomedImageSize,
					zoomedImageArea);
			mZoomedImageDrawTask.execute(new Void[0]);
		}
	}

	public int getPage() {
		return mPage;
	}

	@Override
	public boolean isOpaque() {
		return true;
	}

	/**
	 * The full image always fills the view. The overlay keeps its place only while the view is the
	 * size it was rendered for; otherwise the zoom level has changed and it is dropped. The
	 * spinner is centred.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int myWidth = right - left;
		final int myHeight = bottom - top;
		if (mFullImageView != null) {
			mFullImageView.layout(0, 0, myWidth, myHeight);
		}
		if (mZoomedImageSize != null) {
			if (mZoomedImageSize.getWidth() == myWidth
					&& mZoomedImageSize.getHeight() == myHeight) {
				mZoomedImageView.layout(mZoomedImageArea.left,
						mZoomedImageArea.top, mZoomedImageArea.right,
						mZoomedImageArea.bottom);
			} else {
				mZoomedImageSize = null;
				mZoomedImageArea = null;
				if (mZoomedImageView != null) {
					setZoomedImage(null);
				}
			}
		}
		if (mProgressImageView != null) {
			final int w = mProgressImageView.getMeasuredWidth();
			final int h = mProgressImageView.getMeasuredHeight();
			// Centres the spinner; for example, an 800x1000 view with a 200x200 spinner places it
			// at (300,400)-(500,600).
			mProgressImageView.layout((myWidth - w) / 2, (myHeight - h) / 2,
					(myWidth + w) / 2, (myHeight + h) / 2);
		}
	}

	/**
	 * Uses whatever size the parent imposes, EXACTLY or AT_MOST alike, and falls back to the
	 * fitted page size only for an unspecified dimension.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int suggestedWidth;
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			suggestedWidth = mFullImageSize.getWidth();
			break;
		default:
			suggestedWidth = MeasureSpec.getSize(widthMeasureSpec);
			break;
		}
		int suggestedHeight;
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			suggestedHeight = mFullImageSize.getHeight();
			break;
		default:
			suggestedHeight = MeasureSpec.getSize(heightMeasureSpec);
			break;
		}
		setMeasuredDimension(suggestedWidth, suggestedHeight);
		if (mProgressImageView != null) {
			// Spinner is capped at half the main view's shorter side, e.g. 400 for an 800x1200
			// main view.
			final int size = Math.min(mMainViewSize.getWidth(),
					mMainViewSize.getHeight()) / 2;
			// OR-ing the mode bits with the size builds an AT_MOST measure spec, as
			// makeMeasureSpec would for this range.
			mProgressImageView.measure(MeasureSpec.AT_MOST | size,
					MeasureSpec.AT_MOST | size);
		}
	}

	/**
	 * Cancels renders, recycles both bitmaps and removes the spinner, which initialize alone
	 * leaves in place.
	 */
	public void release() {
		initialize();
		stopProgressAnimation();
	}

	/**
	 * Drops the zoom overlay and cancels its pending render while keeping the full image, mPage
	 * and the overlay ImageView for reuse.
	 */
	public void removeZoomedImage() {
		if (mZoomedImageDrawTask != null) {
			mZoomedImageDrawTask.cancel(true);
			mZoomedImageDrawTask = null;
		}
		mZoomedImageSize = null;
		mZoomedImageArea = null;
		if (mZoomedImageView != null) {
			setZoomedImage(null);
		}
	}
}
