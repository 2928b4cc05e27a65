/*
 * When a fade animation ends, the bookmark list activity releases its bitmap; the start and repeat
 * events are ignored.
 */
package jp.selrerex.android.ui;

import android.view.animation.Animation;

class BookmarkFadeAnimationListener implements Animation.AnimationListener {
	final BookmarkListActivity activity;
	
	BookmarkFadeAnimationListener(BookmarkListActivity that) {
		activity = that;
	}

	@Override
	public void onAnimationEnd(Animation animation) {		
		activity.bitmapRelease();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
