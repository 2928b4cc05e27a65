/*
 * Drives a repeated shake of the PIN entry view. Each time an animation ends, it starts a short
 * horizontal shift of that view. It then either requests another shake or, after the fifth, resets
 * the title and clears both PIN strings.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.StringIds2;

class ShakeAnimationListener implements Animation.AnimationListener {

	final BaseActivity activity;
	final String message;

	ShakeAnimationListener(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		View numberEdit = this.activity.findViewById(IdRes.pincodeNumber);
        // Shifts the view 25 pixels to the right over 80 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 25, 0, 0);
        translateAnimation.setDuration(80);
        this.activity.shakeCount++;
        numberEdit.startAnimation(translateAnimation);
		// shakeCount counts finished animations. Starting from 0, the first four ends raise it to
		// 1 through 4, and each requests another shake. The fifth end brings it to 5 and takes the
		// reset branch.
		if(this.activity.shakeCount < 5) {
        	//シェイク・アニメーション
            this.activity.shakeAnimation(message);

        } else {
            //タイトル切り替え
            this.activity.shakeCount = 0;
            this.activity.setTitle(message, this.activity.getString(StringIds2.PincodeInputSubTitle));

            this.activity.strPincode = "";
            this.activity.strConfirmPincode = "";
            // Redraws the dot display with length 0 after the PIN has been cleared.
            this.activity.pincodeView.addNumber(this.activity.strPincode.length());
            this.activity.pincodeView.invalidate();
        }
    }
}
