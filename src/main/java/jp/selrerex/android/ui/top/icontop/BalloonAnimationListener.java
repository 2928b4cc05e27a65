/*
 * Forwards the end of a balloon animation to the container's completion callback, passing whether
 * the container is open; start and repeat events are ignored.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.animation.Animation;

class BalloonAnimationListener implements Animation.AnimationListener {

	final IconTopBalloonContainer container;

	BalloonAnimationListener(final IconTopBalloonContainer container) {
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The callback is optional.
		if (container.mBalloonCallback != null) {
			container.mBalloonCallback.onComplete(container.mIsOpen);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
