/*
 * Finishes a header slide started by MailHeaderContainer. When the translate ends, it swaps the
 * temporary transform for a real top margin taken from mEndAnimation, which openHeader or
 * closeHeader set before animating. It then updates the arrow icon, the visibility and the state
 * callback. It also clears the shared mAnimating flag that those methods check to ignore toggles
 * while a slide is running.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import jp.selrerex.android.resources.DrawableIds;

class HeaderAnimationListener implements Animation.AnimationListener {

	final MailHeaderContainer headerContainer;

	HeaderAnimationListener(MailHeaderContainer headerContainer) {
		this.headerContainer = headerContainer;
	}

	@Override
	public void onAnimationEnd(Animation a) {
		// The animation has fillAfter false, so the animation is cleared here and the margin below
		// holds the moved position; without the margin the header would snap back.
		headerContainer.mHeaderView
				.clearAnimation();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				headerContainer.mHeaderView.getHeight());
		lp
				.setMargins(0, headerContainer.mEndAnimation,
						0, 0);
		headerContainer.mHeaderView
				.setLayoutParams(lp);
		
		// mEndAnimation is 0 after openHeader and minus the header height after closeHeader, for
		// example -300 for a 300px header, which pushes the header out of view.
		if(headerContainer.mEndAnimation >= 0 ){
			headerContainer.mHeaderShowBtn
				.setImageResource(DrawableIds.header_arrow_up);
			if (headerContainer.mHeaderStateListener != null) {
				headerContainer.mHeaderStateListener.open();
			}
		}else{
			headerContainer.mHeaderView.setVisibility(View.GONE);
			headerContainer.mHeaderShowBtn
			.setImageResource(DrawableIds.header_arrow_down);
			if (headerContainer.mHeaderStateListener != null) {
				headerContainer.mHeaderStateListener.close();
			}
		}
		
		// Undoes setClickable(false) from openHeader and closeHeader so the next toggle is
		// accepted.
		headerContainer.mHeaderShowBtn.setClickable(true);
		headerContainer.mAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation a) {

	}

	@Override
	public void onAnimationStart(Animation a) {
		headerContainer.mAnimating = true;
	}

}
