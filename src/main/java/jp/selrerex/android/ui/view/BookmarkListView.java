/*
 * Lets the user reorder a list by dragging a row while edit mode is on. onMoveTrigger arms one
 * row, and the next touch-down on that same row draws it into a bitmap. That bitmap floats in its
 * own WindowManager window. Move events slide the image with the finger and auto-scroll near the
 * top and bottom edges; a release or cancel ends the drag. Each phase is reported to the
 * BookmarkSortListener, which applies the new order.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class BookmarkListView extends ListView {
	/** Drag Bitmap Config(半透明表示のためARGB指定) */
	private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/** 入れ替え開始時の親要素のlayoutParams */
	private WindowManager.LayoutParams mLayoutParams = null;
	/** ドラッグやスクロールに利用するビュー */
	private ImageView mDragImageView;
	private Bitmap mDragBitmap;

	private MotionEvent mStartEvent;
	private long mStartTime;
	private int mFromPosition;

	private BookmarkSortListener mSortItemListener = null;
	private BookmarkListAdapter mAdapter;

	private boolean mEditMode;

	/** リスト用タッチイベント */
	private boolean mMoveTrigger;
	private int mTriggerPos;
	/**
	 * True from MoveStart until MoveStop or setEditMode; while set, onMoveTrigger is ignored and a
	 * new down event cannot start a second drag.
	 */
	private boolean mMoving;

	/** 手動でのスクロール処理速度（遅い） */
	private static final int SCROLL_SPEED_SLOW = 8;
	/** 手動でのスクロール処理速度（速い） */
	private static final int SCROLL_SPEED_FAST = 25;

	public BookmarkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookmarkListView(Context context) {
		super(context);
	}

	/**
	 * A drag starts only in edit mode, with no drag running and a trigger armed, and only when the
	 * touch lands on the armed row. Returning true keeps this down event from ListView's own
	 * handling.
	 */
	private boolean DownEvent(MotionEvent evt) {
		boolean ret = false;
		if (!mMoving && mEditMode && mMoveTrigger) {
			int pos = PositionFromEvent(evt);
			if (pos == mTriggerPos) {
				MoveStart(pos, evt);
				ret = true;
			} else {
				mMoveTrigger = false;
			}
		}
		return ret;
	}

	/**
	 * getChildAt counts only on-screen rows, so the first visible position is subtracted; position
	 * 12 with 10 first visible is child 2.
	 */
	private void MoveStart(int position, MotionEvent evt) {
		mFromPosition = position;
		mMoving = true;
		mStartEvent = evt;
		mStartTime = mStartEvent.getDownTime();

		// ====Drag用イメージの生成処理====
		// Dragアイテムのviewを取得(DownEventが発生したアイテム)
		View view = getChildAt(position - getFirstVisiblePosition());
		Canvas canvas = new Canvas();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				DRAG_BITMAP_CONFIG);
		canvas.setBitmap(mDragBitmap);
		view.draw(canvas);

		if (mDragImageView != null) {
			// ドラッグ中のviewを削除
			wm.removeView(mDragImageView);
		}
		initLayoutParams();
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(mDragBitmap);
		mDragImageView.setAlpha(180);

		updateLayoutParams((int) mStartEvent.getRawY());
		wm.addView(mDragImageView, mLayoutParams);
		if (mSortItemListener != null) {
			mSortItemListener.Bookmark_SortStart(mFromPosition);
		}
	}

	/**
	 * Ends a running drag and returns false when none runs. Lifted over no row, pos is
	 * AdapterView.INVALID_POSITION and goes to Bookmark_SortTo as is. The trigger stays armed, so
	 * another down on that row starts a new drag.
	 */
	private boolean MoveStop(MotionEvent evt, boolean hit) {
		boolean ret = false;
		if (mMoving) {
			int pos = PositionFromEvent(evt);
			mMoving = false;

			removeDragImage();

			if (mSortItemListener != null) {
				if (hit) {
					mSortItemListener.Bookmark_SortTo(mFromPosition, pos);
				} else {
					mSortItemListener.Bookmark_SortCancel();
				}
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Picks a scroll speed from the finger's distance to the edges. For a list 900 px tall,
	 * fastFrame is 100 and midFrame 225: y below 100 scrolls up fast and 100 to 224 slowly. Above
	 * 800 scrolls down fast and 676 to 800 slowly, and the middle does not scroll.
	 */
	private boolean MoveTo(MotionEvent evt) {
		boolean ret = false;
		if (mMoving && mDragImageView != null) {
			int x = (int) evt.getX();
			int y = (int) evt.getY();

			int height = getHeight();
			int fastFrame = height / 9;
			int midFrame = height / 4;
			int speed = 0;
			// Milliseconds since this gesture's down event; for the first 500 the list never
			// auto-scrolls, so picking up a row near an edge does not move the list at once.
			long nearTime = evt.getEventTime() - evt.getDownTime();
			if (nearTime < 500) {
				// ドラッグ開始直後はスクロールしない
				speed = 0;
			} else if (y < midFrame) {
				if (y < fastFrame)
					speed = -1 * SCROLL_SPEED_FAST;
				else
					speed = -1 * SCROLL_SPEED_SLOW;
			} else if (y > height - midFrame) {
				if (y > height - fastFrame)
					speed = SCROLL_SPEED_FAST;
				else
					speed = SCROLL_SPEED_SLOW;
			}
			if (speed != 0) {
				// 画面中央からスクロールした後のポジションを逆算
				int position = pointToPosition(0, height / 2);
				if (position == AdapterView.INVALID_POSITION) {
					// The middle point may hit a divider or gap, so a point 64 pixels plus one
					// divider lower is tried before skipping this scroll step.
					position = pointToPosition(0, height / 2
							+ getDividerHeight() + 64);
				}
				if (position != AdapterView.INVALID_POSITION) {
					View mDragItemView = getChildAt(position
							- getFirstVisiblePosition());
					if (mDragItemView != null) {
						setSelectionFromTop(position, mDragItemView.getTop()
								- speed);
					}
				}
			}
			// 動かしに従ったDragイメージの移動処理
			updateLayoutParams((int) evt.getRawY());
			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			wm.updateViewLayout(mDragImageView, mLayoutParams);

			if (mSortItemListener != null) {
				mSortItemListener.Bookmark_SortMoving();
			}
			ret = true;
		}
		return ret;
	}

	/** イベントからの座標を取得 */
	private int PositionFromEvent(MotionEvent evt) {
		return pointToPosition((int) evt.getX(), (int) evt.getY());
	}

	/**
	 * 入れ替え開始時の親要素のlayoutParams初期化
	 */
	private void initLayoutParams() {
		// Built once and reused by later drags. FLAG_NOT_TOUCHABLE keeps the overlay from taking
		// touches, and Gravity.TOP makes y count from the top edge.
		if (mLayoutParams == null) {
			mLayoutParams = new WindowManager.LayoutParams();

			// WindowManagerに追加するViewのy指定の基準を上端に指定
			mLayoutParams.gravity = Gravity.TOP;
			// viewの大きさ
			mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// viewがフォーカス・タッチされない
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			// 半透明
			mLayoutParams.format = PixelFormat.TRANSLUCENT;
			// animationなし
			mLayoutParams.windowAnimations = 0;

			mLayoutParams.x = getLeft();
			mLayoutParams.y = getTop();
		}
	}

	/**
	 * Arms a drag for fromPos, ignored outside edit mode or during a drag; the drag itself begins
	 * only with the next down event on that row.
	 */
	final void onMoveTrigger(int fromPos) {
		if ((mEditMode && !mMoving)) {
			mTriggerPos = fromPos;
			mMoveTrigger = true;
		}
	}

	/**
	 * Drag時の親要素のlayoutParams更新（タッチ位置から64上にずらす）
	 */
	private void updateLayoutParams(int y) {
		mLayoutParams.y = y;
		mLayoutParams.y = y - 64;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEditMode) {
			return super.onTouchEvent(event);
		}
		boolean ret = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ret = DownEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			ret = MoveTo(event);
			break;
		case MotionEvent.ACTION_UP:
			ret = MoveStop(event, true);
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			ret = MoveStop(event, false);
			break;
		default:
			break;
		}
		// Events taken by the drag logic never reach ListView, so its own scrolling and clicks
		// stay out of a drag; all others fall through.
		return ret ? ret : super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Requires a BookmarkListAdapter; any other adapter throws ClassCastException after
		// super.setAdapter has already run.
		mAdapter = (BookmarkListAdapter) adapter;
		mAdapter.setSortDragListener(new BookmarkSortDragListener(this));
	}

	/**
	 * ドラッグ＆ドロップによる並び替え時のイベントリスナ定義
	 */
	public void setSortItemListener(BookmarkSortListener listener) {
		mSortItemListener = listener;
	}

	/**
	 * 編集モード設定
	 */
	public void setEditMode(boolean on) {
		// Switching either way drops the armed trigger and any floating image, ending a running
		// drag with no listener call.
		mEditMode = on;
		mMoveTrigger = false;
		removeDragImage();
		mMoving = false;
	}

	/**
	 * Removes the floating drag image from the window, if one is shown.
	 */
	private void removeDragImage() {
		if (mDragImageView != null) {
			WindowManager wm = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(mDragImageView);
			mDragImageView = null;
			mDragBitmap = null;
			mStartEvent = null;
		}
	}
}
