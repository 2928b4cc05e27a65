/*
 * A vertical layout whose first child is a scrolling header and whose second child is a bar
 * holding the toggle button; the header is hidden by giving it a negative top margin equal to its
 * height. resize registers a one-shot layout listener on the parent, which calls setHeaderView to
 * size the header from the parent height and apply the state from HeaderStateListener. openHeader
 * and closeHeader animate between the two states, and HeaderAnimationListener commits the final
 * margin. mEndAnimation holds the target margin and also serves as the open flag, while mAnimating
 * blocks overlapping toggles.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import jp.selrerex.android.resources.DrawableIds;

public class MailHeaderContainer extends LinearLayout {
	
	ViewGroup mParent;
	HeaderStateListener mHeaderStateListener;
	protected Context mContext;
	protected ScrollView mHeaderView;
	protected ImageButton mHeaderShowBtn;
	/**
	 * Target top margin of the header: 0 when open and minus its height when closed; isOpened
	 * tests it with >= 0.
	 */
	int mEndAnimation = 0;
	/**
	 * Button bar height, read on the first setHeaderView call and reused after that, so later
	 * calls keep the first measured value.
	 */
	private int mIconHeight = 0;
	private LayoutInflater mLayoutInflater;
	
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new HeaderLayoutListener(this);

	public MailHeaderContainer(Context context) {
		super(context);
		init(context);
	}
	
	public MailHeaderContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.mContext = context;
	}
	
	/**
	 * ヘッダーに必要な親View(高さ)を取得する為、リサイズを行う。
	 */
	public void resize(){
		// getParent is cast directly, so the view has to be attached to a ViewGroup; if it is not
		// attached, getParent returns null and the next line throws.
		mParent = ((ViewGroup)getParent());
		mParent.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
	}
	
	public void destroy(){
		if(mParent != null){
			removeOnGlobalLayoutListener(mParent.getViewTreeObserver(), mGlobalLayoutListener);
		}
	}
	
	public void setHeaderStateListener(HeaderStateListener listener){
		this.mHeaderStateListener = listener;
	}
	
	/**
	 * ヘッダーのViewを整形
	 */
	public void setHeaderView(){

		// ヘッダーのViewをセットする。
		setViews();
		
		ViewGroup p = (ViewGroup)getParent();
		ViewGroup showBtnParent = (ViewGroup)mHeaderShowBtn.getParent();
		
		// ヘッダーのオープンボタンの高さを固定
		if(mIconHeight == 0){
			mIconHeight = showBtnParent.getHeight();
		}

		// ヘッダーのheightを親viewの高さから、ヘッダーオープンボタンを引いた値にする。
		// 上記のサイズが、ヘッダーのサイズより大きい場合は、ヘッダーのサイズにする。
		int h = p.getHeight() - mIconHeight;
		// Example: a parent of 800 and a bar of 60 give 740; with 500px of content the header
		// shrinks to 510, which is the content height plus 10.
		if(h > mHeaderView.getChildAt(0).getHeight()){
			h = mHeaderView.getChildAt(0).getHeight() + 10;
		}
		
		// Resets the header's inner scroll so it shows its top after each relayout.
		mHeaderView.scrollTo(0, 0);
		
		LinearLayout.LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		
		// リスナーが設定されていない場合は、とりあえずHeaderを開く
		if (mHeaderStateListener == null || (mHeaderStateListener != null && mHeaderStateListener.isOpen())) {
			mHeaderShowBtn.setImageResource(DrawableIds.header_arrow_up);
			mEndAnimation = 0;
			mHeaderView.setVisibility(View.VISIBLE);
		} else {
			mHeaderShowBtn.setImageResource(DrawableIds.header_arrow_down);
			// The closed state uses a margin of minus the computed height, the same form
			// closeHeader produces, so isOpened reports false.
			mEndAnimation = -h;
			mHeaderView.setVisibility(View.GONE);
		}
		
		lp.setMargins(0, mEndAnimation, 0, 0);
		mHeaderView.setLayoutParams(lp);
	}
	
	private void setViews(){
		if(mHeaderView == null){
			// Views are found by position: child 0 has to be a ScrollView, and child 1 a ViewGroup
			// whose second child is the ImageButton, or the casts throw. The null guard means the
			// lookup and the click listener happen only once.
			mHeaderView = (ScrollView)getChildAt(0);
			mHeaderShowBtn = (ImageButton)((ViewGroup)getChildAt(1)).getChildAt(1);
			
			mHeaderShowBtn.setOnClickListener(new HeaderToggleClickListener(this));
		}
	}
	
	public boolean isOpened(){
		return mEndAnimation >= 0;
	}
	
	public void openHeader(){
		if (mAnimating) {
			return;
		}
		setViews();
		// Acts only when closed. The target is set to 0 before animating, so isOpened already
		// reports open during the slide, which moves the header down by its height back into
		// place.
		if(mEndAnimation < 0){
			mEndAnimation = 0;
			animationHeader(mHeaderView.getHeight());
			// Stays disabled until HeaderAnimationListener re-enables it at animation end.
			mHeaderShowBtn.setClickable(false);
		}
	}
	
	boolean mAnimating = false;
	
	Animation.AnimationListener mAnimationListener = new HeaderAnimationListener(this);
	
	public void closeHeader(){
		if (mAnimating) {
			return;
		}
		setViews();
		if(mEndAnimation >= 0){
			// The target margin is minus the current height, for example -510; the same value is
			// used as the translate distance, sliding the header up out of view.
			mEndAnimation = -mHeaderView.getHeight();
			animationHeader(mEndAnimation);
			mHeaderShowBtn.setClickable(false);
		}
	}
	
	
	/** 
	 * 閉じる or 開くのアニメーション
	 * @param height
	 */
	private void animationHeader(int height){
		// Moves the header and the button bar by height pixels over 200 ms; the resting position
		// comes from the margin set in HeaderAnimationListener.
		TranslateAnimation a = new TranslateAnimation(0,0,0,height);
		a.setDuration(200);
		a.setFillAfter(false);
		a.setAnimationListener(mAnimationListener);
		
		mHeaderView.startAnimation(a);
		((ViewGroup)mHeaderShowBtn.getParent()).startAnimation(a);
		// Made visible so a GONE header can be seen while it slides in.
		mHeaderView.setVisibility(View.VISIBLE);
		
		// Spins the arrow half a turn around its center during the slide; the final icon is
		// swapped when the animation ends.
		RotateAnimation ra = new RotateAnimation(0,180,mHeaderShowBtn.getWidth() / 2, mHeaderShowBtn.getHeight()/2);
		ra.setDuration(200);
		mHeaderShowBtn.startAnimation(ra);
	}
	
	/**
	 * Also used by HeaderLayoutListener; a null observer is skipped.
	 */
	static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener){
		if(observer != null){
		    observer.removeGlobalOnLayoutListener(listener);
		}
	}
}
