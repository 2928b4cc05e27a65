/*
 * Wraps a GridView of IconTopNode icons so the user can reorder or delete them by long-press drag.
 * Draw installs the adapter and the long-click handler. A long press snapshots the cell into a
 * gray overlay image and a name balloon, adds both to the window manager with one shared
 * LayoutParams object, and sets isDrag. onInterceptTouchEvent then moves the overlay, starts or
 * stops the edge-scroll runnables, and on release calls drop, which deletes, moves or appends the
 * node and asks the activity to save the list. After setOnClickListener, a long press shows a
 * delete dialog instead and taps go through onItemClick.
 */
package jp.selrerex.android.ui.top.icontop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.R;

@SuppressLint("NewApi")
public class IconTopSortableGridView extends LinearLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Preference key for the saved wallpaper index that redrawWallpaper reads.
	 */
	public static final String UI_SETTING_TILEINDEX = "TileIndex";
	Context mContext;
	IconTopNodeAdapter mAdapter;

	private WindowManager mWm;
	private WindowManager.LayoutParams mParams;
	/**
	 * Overlay that follows the finger during a drag; getDragItem creates it once and reuses it
	 * afterwards.
	 */
	private ImageView mImage;

	private TextView mBalloon;
	/**
	 * Set only by setOnClickListener. When true, a long press shows a delete dialog instead of
	 * dragging, and ACTION_UP stops firing clicks itself.
	 */
	private boolean mGalaho;

	/**
	 * Package-visible so BalloonDismissListener and BalloonPositionUpdater can remove and place
	 * the balloon.
	 */
	IconTopBalloonContainer mBalloonView;

	private boolean isDrag = false;
	/**
	 * Adapter index of the dragged node, set on long press; drop checks it against the adapter
	 * range.
	 */
	private int mDragPos = AdapterView.INVALID_POSITION;
	/**
	 * Last touch point in this view's coordinates, updated on down, move and up. The overlay
	 * position and the drop target are read from it.
	 */
	private PointF mPoint = new PointF();

	private AbsListView mListView;
	/**
	 * Pixels scrolled by the pre-API 8 scroll steps; it bounds downward scrolling and is reset
	 * after a drop on those versions.
	 */
	int mScrollOffset = 0;

	public IconTopSortableGridView(final Context context) {
		super(context, null);

		final long start = PerformanceTimer.start();
		mContext = context;
		PerformanceTimer.end(start);
	}

	public IconTopSortableGridView(final Context context, final AttributeSet attr) {
		super(context, attr);

		final long start = PerformanceTimer.start();
		mContext = context;
		PerformanceTimer.end(start);
	}

	/**
	 * ドロップする
	 */
	private void drop() {
		final long start = PerformanceTimer.start();

		((Activity) mContext).findViewById(R.id.IconTopMenu).setVisibility(
				View.INVISIBLE);
		((IconTopActivity) mContext).enableToolbar();

		// ドロップ
		getWM().removeView(getDragItem());

		// Same cached grid as getListView; it is invalidated after the reorder so the cells
		// rebind.
		final AbsListView killList = getListView();

		final View trash = ((Activity) mContext).findViewById(R.id.trash_icon);
		final Rect trashRect = new Rect();
		trash.getGlobalVisibleRect(trashRect);
		final int[] origin = new int[2];
		getLocationInWindow(origin);
		// The trash rectangle comes back in window-level coordinates, and shifting it by this
		// view's window origin puts it in the frame mPoint uses.
		trashRect.offset(-origin[0], -origin[1]);

		// ゴミ箱判定
		if (trashRect.contains((int) mPoint.x, (int) mPoint.y)) {
			// Dropping on the trash removes only a manually appended node; any other node stays
			// where it was.
			final IconTopNode node = (IconTopNode) mAdapter.getItem(mDragPos);
			// 追加項目でなければ無視
			if (node.getManuallyAppended()) {
				mAdapter.remove(node);
				Toast.makeText(getContext(), R.string.IconTop_DeleteIcon,
						Toast.LENGTH_SHORT).show();
			}
		} else if ((mDragPos < mAdapter.getCount()) && (mDragPos >= 0)) {
			// ドロップ先のポジション
			final int dropPos = getListView().pointToPosition((int) mPoint.x,
					(int) mPoint.y);

			// Example: dragging position 2 onto position 5 removes the node, so later nodes shift
			// down by one, then inserts it at index 5 of the shortened list.
			if ((dropPos < mAdapter.getCount()) && (dropPos >= 0)) {
				final IconTopNode node = (IconTopNode) mAdapter.getItem(mDragPos);
				mAdapter.remove(node);
				mAdapter.insert(node, dropPos);
			} else if (dropPos == -1) {
				final IconTopNode node = (IconTopNode) mAdapter.getItem(mDragPos);
				mAdapter.remove(node);
				mAdapter.add(node);
			}
		}

		// API 8 未満では強制的に画面位置を戻す
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			getListView().scrollTo(0, 0);
			// Resetting the offset together with the scroll keeps the downward bound in
			// onInterceptTouchEvent in step with the list position.
			mScrollOffset = 0;
		}

		// Clearing isDrag makes later moves only record the point, and the next moveDragItem adds
		// the overlay again instead of updating it.
		isDrag = false;
		killList.invalidateViews();

		// Activityにノードリストを保存させる
		((IconTopActivity) mContext).saveNodeList();

		PerformanceTimer.end(start);
	}

	private ImageView getDragItem() {
		final long start = PerformanceTimer.start();

		if (mImage == null) {
			mImage = new ImageView(getContext());
		}
		PerformanceTimer.end(start);
		return mImage;
	}

	final AbsListView getListView() {
		final long start = PerformanceTimer.start();

		if (mListView == null) {
			mListView = (AbsListView) this
					.findViewById(R.id.IconTopSortableGridViewContents);
		}
		PerformanceTimer.end(start);
		return mListView;
	}

	final WindowManager.LayoutParams getParams() {
		final long start = PerformanceTimer.start();

		// Created once and shared by the overlay and the balloon, so x and y written here apply to
		// whichever view is added or updated next. The window is neither focusable nor touchable,
		// so touches keep reaching this view.
		if (mParams == null) {
			mParams = new WindowManager.LayoutParams();
			mParams.gravity = Gravity.TOP | Gravity.LEFT;
			mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			mParams.format = PixelFormat.TRANSLUCENT;
			mParams.windowAnimations = 0;

			mParams.x = 0;
			mParams.y = 0;
		}
		PerformanceTimer.end(start);
		return mParams;
	}

	final WindowManager getWM() {
		final long start = PerformanceTimer.start();

		if (mWm == null) {
			mWm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
		}
		PerformanceTimer.end(start);
		return mWm;
	}

	// ドロップ用アイテム位置の移動
	private void moveDragItem() {
		final long start = PerformanceTimer.start();

		// Centres the overlay on the touch point. Example: a touch at (300, 400) with a 200 x 160
		// overlay gives x 200 and y 320.
		getParams().x = (int) mPoint.x - getDragItem().getWidth() / 2;
		getParams().y = (int) mPoint.y - getDragItem().getHeight() / 2;
		// Before isDrag is set the overlay is not yet in the window manager, so the first call,
		// from onItemLongClick, adds it and later calls update it.
		if (!this.isDrag) {
			getWM().addView(getDragItem(), getParams());
		} else {
			getWM().updateViewLayout(getDragItem(), getParams());
		}
		PerformanceTimer.end(start);
	}

	private Runnable prevScroll = new PrevScrollRunnable(this);
	private Runnable nextScroll = new NextScrollRunnable(this);

	/**
	 * While true, the scroll runnables re-post themselves every 200 ms. stopScroll clears the flag
	 * and removes the queued step.
	 */
	boolean isLoop = false;

	private void setBalloonView() {
	}

	final void startNextScroll() {
		final long start = PerformanceTimer.start();

		// Queues one step 200 ms later; the runnables call back here to repeat while isLoop holds.
		this.getHandler().postDelayed(nextScroll, 200);
		PerformanceTimer.end(start);
	}

	final void startPrevScroll() {
		final long start = PerformanceTimer.start();

		this.getHandler().postDelayed(prevScroll, 200);
		PerformanceTimer.end(start);
	}

	private void stopScroll() {
		final long start = PerformanceTimer.start();

		isLoop = false;
		// Both are removed because only one direction may be pending, and the caller does not know
		// which.
		this.getHandler().removeCallbacks(prevScroll);
		this.getHandler().removeCallbacks(nextScroll);
		PerformanceTimer.end(start);
	}
	
	public void Draw(final ArrayList nodes) {
		final long start = PerformanceTimer.start();
		
		final BaseActivity activity = (BaseActivity)mContext;
		// Draw must run before touch handling, since onInterceptTouchEvent and drop use mAdapter
		// without a null check.
		mAdapter = new IconTopNodeAdapter(mContext, nodes, activity.getSavedAuthKey());
		((GridView) getListView()).setAdapter(mAdapter);

		getListView().setOnItemLongClickListener(this);

		// 壁紙再描画
		redrawWallpaper();

		PerformanceTimer.end(start);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final long start = PerformanceTimer.start();

		// Labelled so the up and move cases can leave the switch early and still reach the timer
		// and the super call.
		switch_: 
		switch (ev.getAction()) {
		// タッチ開始時
		case MotionEvent.ACTION_DOWN: {
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
		} break;
	
		// タッチ終了時
		case MotionEvent.ACTION_UP: {
			if(mBalloonView != null) {
				mBalloonView.hideView();
			}

			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
	
			// ドロップ処理する
			if (isDrag) {
				// Scrolling is stopped before drop so no queued step moves the grid after the
				// reorder.
				stopScroll();
				drop();
				
				break switch_;
			}
	
			final int position = getListView().pointToPosition((int) mPoint.x,
					(int) mPoint.y);
			// アダプターの範囲内の場合のみ
			if (!mGalaho && (mAdapter.getCount() > position) && (position >= 0)) {
				final IconTopNode node = (IconTopNode) mAdapter.getItem(position);
				node.getRootView().setTag(position);
				node.getRootView().performClick();
			}
		} break;
	
		// タッチ中
		case MotionEvent.ACTION_MOVE: {
			if(mBalloonView != null) {
				mBalloonView.hideView();
			}
			
			// ドロップ用アイテムを移動する
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
	
			if (!isDrag) {
				break switch_;
			}
	
			// Above API 8, a loop starts when the overlay's top rises above this view or its
			// bottom passes below it. isLoop prevents queuing a second loop while one is running.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				moveDragItem();
	
				if ((mPoint.y - getDragItem().getHeight() / 2) < 0) {
					if (!isLoop) {
						isLoop = true;
						startPrevScroll();
					}
				} else if ((mPoint.y + getDragItem().getHeight() / 2) > getHeight()) {
					if (!isLoop) {
						isLoop = true;
						startNextScroll();
					}
				} else {
					stopScroll();
				}
			} else {
				
				// 最終スクロールyサイズ

				final int scrollLimit;
				//画面の縦横で処理を変える
				if(getWidth() > getHeight()) {
					// Estimates content height as rows times overlay height, using 5 columns when
					// wider than tall and 4 otherwise. Example: 18 nodes in portrait with a 160-px
					// overlay give (18 / 4 + 1) * 160 = 800 px, and scrolling down continues only
					// while the overlay bottom stays below 800 - mScrollOffset.
					scrollLimit = ((mAdapter.getCount()/5)+1) * getDragItem().getHeight(); 
				}else {
					scrollLimit = ((mAdapter.getCount()/4)+1) * getDragItem().getHeight(); 
				}
				
				Log.v("test", "mPoint.y=" + String.valueOf(mPoint.y) + " " + String.valueOf(getDragItem().getHeight()/2) + " " + String.valueOf(scrollLimit - mScrollOffset));

				moveDragItem();
	
				if ((mPoint.y - getDragItem().getHeight() / 2) < 0) {
					if (!isLoop) {
						isLoop = true;
						startPrevScroll();
					}
				} else if ((mPoint.y + getDragItem().getHeight() / 2) > getHeight() && 
						(mPoint.y + getDragItem().getHeight() / 2 < scrollLimit - mScrollOffset)) {
					if (!isLoop) {
						isLoop = true;
						startNextScroll();
					}
				} else {
					stopScroll();
				}
			}
		} break;
	
		default:
			break;
		}
		
		PerformanceTimer.end(start);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {

		// アダプターの範囲内の場合のみ
		if ((mAdapter.getCount() > position) && (position >= 0)) {
			final IconTopNode node = (IconTopNode) mAdapter.getItem(position);
			node.getRootView().setTag(position);
			node.getRootView().performClick();
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final long start = PerformanceTimer.start();

		if (mGalaho) {

			// ダイアログ
			final IconTopNode node = (IconTopNode) parent
					.getItemAtPosition(position);
			// Only manually appended nodes get the dialog; other nodes are ignored, yet the press
			// is still consumed.
			if (node.getManuallyAppended()) {
				final String title = mContext
						.getString(R.string.IconTop_delFolder_title);
				final String message = mContext
						.getString(R.string.IconTop_delFolder_message);
				final String okLabel = mContext
						.getString(R.string.YesNo_YesBtnLabel);
				final String cancelLabel = mContext
						.getString(R.string.YesNo_NoBtnLabel);
				final AlertDialog.Builder b = new AlertDialog.Builder(mContext);
				b.setTitle(title);
				b.setMessage(message);

				b.setPositiveButton(okLabel, new RemoveNodeDialogListener(this, node));
				b.setNegativeButton(cancelLabel, new NoOpDialogListener(this));

				final AlertDialog d = b.create();
				d.show();
			}

		} else {
			// タッチ中のイメージを作成
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			getDragItem().setImageBitmap(view.getDrawingCache());

			// イメージを灰色に
			getDragItem().setColorFilter(Color.argb(0x77, 0x77, 0x77, 0x77),
					PorterDuff.Mode.LIGHTEN);
			moveDragItem();

			// ドラッグするアイテムのIDを記憶
			this.mDragPos = position;

			// ドラッグ開始
			isDrag = true;

			// ノードタイプを検知したい
			final IconTopNode node = (IconTopNode) parent
					.getItemAtPosition(position);
			// 追加項目の場合のみ、削除をドロップアクションに追加
			if (node.getManuallyAppended()) {
				((Activity) mContext).findViewById(R.id.IconTopMenu).setVisibility(
						View.VISIBLE);
			}

			// 吹き出し作成
			final LayoutInflater lf = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A balloon left from an earlier long press is removed first, so only one is ever in
			// the window manager.
			if (mBalloonView != null) {
				getWM().removeView(mBalloonView);
				mBalloonView = null;
			}

			mBalloonView = (IconTopBalloonContainer) lf.inflate(
					R.layout.icontop_balloon, null);
			final TextView balloonText = (TextView) mBalloonView
					.findViewById(R.id.IconTopBalloon);

			switch (node.getNodeType()) {
			case NODE_FOLDER:
				balloonText.setText(node.getFolderItem().getName());
				break;

			default:
				balloonText.setText(node.getServiceItem().getName());
			}

			mBalloonView
					.setOnBalloonCallback(new BalloonDismissListener(this));

			// 幅広ければ削る
			int targetWidth = mBalloonView.getDesiredWidth();
			final int screenWidth = getWidth();

			// Assumes the cell is a LinearLayout whose first child is a FrameLayout, whose top
			// offset feeds the balloon's vertical position.
			final android.widget.FrameLayout targetView = (android.widget.FrameLayout) ((android.widget.LinearLayout) view)
					.getChildAt(0);
			// Caps the width at the view width minus 10 dp, matching the 5 dp edge clamps in
			// BalloonPositionUpdater. Example: a desired 600 px on a 480-px view with 10 dp = 20
			// px gives 460.
			if (targetWidth > screenWidth - mBalloonView.convDpi(10.0f)) {
				targetWidth = screenWidth - mBalloonView.convDpi(10.0f);
			}
			balloonText.setWidth(targetWidth);
			// Registered before addView, so the first layout after measuring moves the balloon off
			// the overlay's x and y, which it was added with.
			mBalloonView.getViewTreeObserver().addOnGlobalLayoutListener(
					new BalloonPositionUpdater(this, view, targetWidth,
							screenWidth, targetView));
			getWM().addView(mBalloonView, getParams());
			mBalloonView.showView();
			
			((IconTopActivity)mContext).disableToolbar();
			PerformanceTimer.end(start);
		}
		// Returning true consumes the long press in both modes.
		return true;
	}

	// 壁紙再描画
	public void redrawWallpaper() {
		final long start = PerformanceTimer.start();

		final int tileIndex = ((BaseActivity) mContext)
				.getSelrerexApplication()
				.getAppPreferences()
				.getInt(UI_SETTING_TILEINDEX, 1);
		PerformanceTimer.debug("wallpeper:[%d]", tileIndex);
		int tileResId;
		// Indexes 1 and 2 pick their own tiles, and 1 is used when nothing is saved; any other
		// stored value falls back to the third tile.
		switch (tileIndex) {
		case 1:
			tileResId = R.drawable.background_bitmap1;
			break;
		case 2:
			tileResId = R.drawable.background_bitmap2;
			break;
		default:
			tileResId = R.drawable.background_bitmap3;
			break;
		}

		((FrameLayout) ((BaseActivity) mContext)
				.findViewById(R.id.IconTopBackground))
				.setBackgroundResource(tileResId);
		PerformanceTimer.end(start);
	}
	
	/**
	 * Takes no listener: it sets mGalaho and registers this view as the grid's item click
	 * listener, switching taps and long presses to the dialog mode.
	 */
	public void setOnClickListener() {
		mGalaho = true;
		getListView().setOnItemClickListener(this);
	}
}
