/*
 * Prepares and finishes a view around an animation, with the behaviour chosen by mType. For types
 * 2 and 3, an SvgtView is sized to the display and set full screen at start, then the view is made
 * visible, and its viewer gets viewDidAppear at end. For other types, an SvgtView drops its
 * background and gets viewDidDisappear at start.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.animation.Animation;


class ViewAnimationListener implements Animation.AnimationListener {
	final SvgtActivity activity;
	
	private View mView = null;
    private int mType = 0;
    public ViewAnimationListener( SvgtActivity target, View view, int type )
    {
    	this.activity	= target;
        mView = view;
        mType = type;
    }

    public void onAnimationStart(Animation animation)
    {
        // Any type other than 2 or 3 takes the hide branch at start. A type such as 4 also skips
        // GONE at end and gets viewDidAppear instead.
        if ( mType == 2 || mType == 3 )
        {
        	if ( mView instanceof SvgtView ) {
        		int w = activity.getDisplayWidth();
            	int h = activity.getDisplayHeight();
        		((SvgtView) mView).setScreenSize(w, h);
        		((SvgtView) mView).setFullScreen();
        	}
            // Made visible at start so the incoming animation can be seen.
            mView.setVisibility(View.VISIBLE);
        }
        else
        {
	        if ( mView instanceof SvgtView )
	        {
	        	mView.setBackgroundDrawable(null);
	        	((SvgtView)mView).m_Viewer.viewDidDisappear();
	        	System.gc();
	        }
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        // Only types 0 and 1 end GONE.
        if ( mType == 0 || mType == 1 )
        {
            mView.setVisibility(View.GONE);
        }
        else
        {
	        if ( mView instanceof SvgtView )
	        {
	        	((SvgtView)mView).m_Viewer.viewDidAppear();
	        }
        }
        
        // Runs for every type: clears m_bClearFlag unless the view is recycled, then applies full
        // screen again.
        if ( mView instanceof SvgtView )
        {
        	if ( !((SvgtView)mView).isRecycled() ) {
        		((SvgtView)mView).m_bClearFlag = false;
        	}
        	((SvgtView)mView).setFullScreen();
        }
    }
}
