/*
 * Places the balloon once a layout pass has measured it. Horizontally it is centred over the
 * long-pressed cell and clamped to stay 5 dp inside either screen edge; vertically it sits 1 dp
 * above the cell's top and is clamped to at least 5 dp from the top. It writes x and y into the
 * grid view's shared window layout parameters, pushes them with updateViewLayout, then unregisters
 * itself so later layouts leave the balloon in place.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

class BalloonPositionUpdater implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final IconTopSortableGridView gridView;
	final View anchorView;
	final int targetWidth;
	final int screenWidth;
	final FrameLayout targetView;

	BalloonPositionUpdater(final IconTopSortableGridView gridView,
			final View anchorView, final int targetWidth,
			final int screenWidth, final FrameLayout targetView) {
		this.gridView = gridView;
		this.anchorView = anchorView;
		this.targetWidth = targetWidth;
		this.screenWidth = screenWidth;
		this.targetView = targetView;
	}
	
	@Override
	public void onGlobalLayout() {
		final WindowManager.LayoutParams params = gridView.getParams();
		// 初期表示位置は長押ししたビューの中央の上
		int targetLeft = ((anchorView.getLeft() + (anchorView
				.getWidth() / 2)) - (targetWidth / 2));
		// 左端の補正
		if (targetLeft < gridView.mBalloonView.convDpi(5.0f)) {
			targetLeft = gridView.mBalloonView.convDpi(5.0f);
		}
		// 右端の補正
		if ((targetLeft + targetWidth) > (screenWidth - gridView.mBalloonView
				.convDpi(5.0f))) {
			// Example: with screenWidth 480, 5 dp converting to 10 px, targetWidth 200 and a
			// centred left of 300, the right edge 500 exceeds 470, so left becomes 470 - 200 =
			// 270.
			targetLeft = (screenWidth - gridView.mBalloonView
					.convDpi(5.0f)) - targetWidth;
		}
		params.x = targetLeft;

		// Windowに対する位置
		int targetTop =
				((anchorView.getTop() + targetView.getTop()) -
				// 縦の表示位置を変更
				gridView.mBalloonView.getHeight()) -
				gridView.mBalloonView.convDpi(1.0f);
		if (targetTop < gridView.mBalloonView.convDpi(5.0f)) {
			targetTop = gridView.mBalloonView.convDpi(5.0f);
		}
		params.y = targetTop;
		gridView.getWM()
				.updateViewLayout(gridView.mBalloonView, gridView.getParams());
		gridView.mBalloonView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
	}
}
