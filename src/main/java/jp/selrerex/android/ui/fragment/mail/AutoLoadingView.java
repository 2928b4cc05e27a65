/*
 * Shows one of two icons: a spinning status icon while mail is loading, or a more icon that the
 * caller wires to a click listener. setClickListener must run before setEnable, because the more
 * icon is looked up and kept only there. startAnimation spins or stops the status icon separately
 * from the visibility that setEnable sets.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.selrerex.res.ViewIds;

/**
 * 自動読み込みViewです。
 */
public class AutoLoadingView extends LinearLayout {

	/* 続きを読み込むアイコンObj */
	private ImageView mMoreImage = null;
	/* 初期表示用 */
	private boolean mEnable = true;

	public AutoLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the last value passed to setEnable, and true until setEnable is first called.
	 */
	public boolean isEnable() {
		return mEnable;
	}
	/**
	 * クリックリスナーを設定する。
	 * @param listener
	 */
	public void setClickListener(OnClickListener listener) {
		if ( mMoreImage == null ) {
			mMoreImage = (ImageView) findViewById(ViewIds.PrevNext_More);
		}
		mMoreImage.setOnClickListener(listener);
	}

	/**
	 * まだここからメールを読み込むか設定します。<br/>
	 * true の場合は回転中のアイコンが表示され、メール取得中である事がわかります。<br/>
	 * false の場合は回転中のアイコンを非表示にし、続きを読み込むアイコンを表示します。
	 */
	public void setEnable(boolean enable) {
		// 外部変数用
		mEnable = enable;
		// 回転中
		ImageView statusImage = (ImageView)findViewById(ViewIds.PrevNext_StatusImage);
		// The two icons are kept mutually exclusive, so exactly one of them is visible after each
		// call.
		if (enable) {
            statusImage.setVisibility(View.VISIBLE);
            // 続きを読み込むアイコンを非表示
			mMoreImage.setVisibility(View.GONE);
		} else {
			// まだ続きを読み込む場合は回転中のアイコンを非表示にする
			statusImage.setVisibility(View.GONE);
			// 続きを読み込むアイコンを表示
			mMoreImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ステータスアイコンの回転アニメーションを開始・停止する
	 */
	public void startAnimation(boolean isStart) {
		ImageView statusImage = (ImageView)findViewById(ViewIds.PrevNext_StatusImage);
		if (isStart) {
		    // Makes one full turn around the icon's centre (0.5 of its own width and height) every
		    // 1000 ms. A repeat count of -1 repeats until clearAnimation, and the linear
		    // interpolator keeps the speed constant.
		    RotateAnimation anim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		    anim.setDuration(1000L);
		    anim.setRepeatCount(-1);
		    anim.setInterpolator(new LinearInterpolator());
		    statusImage.startAnimation(anim);
		}else {
			statusImage.clearAnimation();
		}
	}
}
