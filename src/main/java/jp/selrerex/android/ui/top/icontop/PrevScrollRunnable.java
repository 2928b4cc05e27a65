/*
 * One upward scroll step, mirroring NextScrollRunnable. From API 8 it smooth-scrolls 100 px over
 * 400 ms; otherwise it moves the list up 10 px with scrollTo and subtracts 10 from mScrollOffset.
 * It re-posts itself through startPrevScroll while isLoop is set.
 */
package jp.selrerex.android.ui.top.icontop;

import android.os.Build;

import jp.selrerex.android.ui.util.PerformanceTimer;

class PrevScrollRunnable implements Runnable {
	final IconTopSortableGridView gridView;

	PrevScrollRunnable(final IconTopSortableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void run() {
		final long start = PerformanceTimer.start();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			gridView
					.getListView()
					.smoothScrollBy(
							-100,
							8 * 50);
		} else {
			gridView.getListView().scrollTo(
					0,
					gridView.getListView().getScrollY() + -10);
			// 最終スクロールyサイズを記録
			gridView.mScrollOffset += -10;
		}

		// ループ中なら再度スクロール
		if (gridView.isLoop) {
			gridView.startPrevScroll();
		}
		PerformanceTimer.end(start);
	}
}
