/*
 * Balloon completion callback that, unless the dismissal is immediate, removes the grid view's
 * balloon from the window manager and clears its reference.
 */
package jp.selrerex.android.ui.top.icontop;

class BalloonDismissListener implements BalloonCompletionCallback {
	final IconTopSortableGridView gridView;

	BalloonDismissListener(final IconTopSortableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onComplete(final boolean immidiate) {
		if ((gridView.mBalloonView != null) && !immidiate) {
			gridView.getWM().removeView(gridView.mBalloonView);
			gridView.mBalloonView = null;
		}
	}
}
