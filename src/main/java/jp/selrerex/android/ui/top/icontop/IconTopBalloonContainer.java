/*
 * Shows and hides a balloon TextView child, found by the ViewIds.IconTopBalloon id, by fading it
 * with alpha animations. The flag mIsOpen records the current state, so that repeated show or hide
 * calls do nothing. The same listener instance is attached to every fade. The class also measures
 * the balloon's one-line text width and converts dp to pixels.
 */
package jp.selrerex.android.ui.top.icontop;

import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;


public class IconTopBalloonContainer extends FrameLayout {

	BalloonCompletionCallback mBalloonCallback;
	boolean mIsOpen = false;
	Animation.AnimationListener mAnimationListener;

	public IconTopBalloonContainer(Context context) {
		super(context);
		mAnimationListener = new BalloonAnimationListener(this);
		init(context);
	}

	public IconTopBalloonContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAnimationListener = new BalloonAnimationListener(this);
		init(context);
	}

	private void init(Context context) {
	}

	private void animation(float fromAlpha, float toAlpha) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(300);
		// Callers update mIsOpen before calling this, so only a fade-out, when hiding, is delayed
		// by 500 ms before its 300 ms run; a fade-in starts at once.
		if (!mIsOpen) {
			alphaAnimation.setStartOffset(500);
		}

		alphaAnimation.setAnimationListener(mAnimationListener);

		TextView balloon = (TextView) findViewById(ViewIds.IconTopBalloon);
		balloon.startAnimation(alphaAnimation);

	}

	public void setOnBalloonCallback(BalloonCompletionCallback callback) {
		mBalloonCallback = callback;
	}

	public int getDesiredWidth() {
		TextView view = (TextView)findViewById(ViewIds.IconTopBalloon);
		int l = view.getCompoundPaddingLeft();
		int r = view.getCompoundPaddingRight();
		// The result is the width of the text laid out on a single line plus the left and right
		// compound paddings, truncated to int.
		return (int)( Layout.getDesiredWidth(view.getText(),view.getPaint()) + l + r );
	}

	public int convDpi(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 1.5 gives 15.5, which becomes 15.
		return (int) (dp * scale + 0.5f);
	}
	//----------------------------------
	// public
	//----------------------------------
	public void showView() {
		// If the balloon is already open, no second fade-in is started.
		if (mIsOpen) {
			return;
		}
		mIsOpen = true;

		animation(0, 1);
	}

	//----------------------------------
	// public
	//----------------------------------
	public void hideView() {
		if (!mIsOpen) {
			return;
		}
		mIsOpen = false;

		animation(1, 0);
	}
}
