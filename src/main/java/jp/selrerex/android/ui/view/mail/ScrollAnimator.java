package jp.selrerex.android.ui.view.mail;

import android.view.animation.Interpolator;

/**
 * Moves webView.mScroll from startY to stopY over the given duration, reposting itself once per
 * animation frame until it arrives or is stopped.
 */
final class ScrollAnimator implements Runnable {
    final ObservableWebView webView;
    /** Whether the animation is currently in play. Set to false to stop. */
    private boolean mContinueRunning;

    /** The system-provided start time used to calculate the current animation time. */
    private long mStartTime;

    private int mCurrentY;

    /** Parameters that control the behavior of the animation */
    private final int mScrollFromY;
    private final int mScrollToY;
    private final long mDuration;
    private final Interpolator mInterpolator;

    public ScrollAnimator(ObservableWebView webView, int startY, int stopY, long duration) {
        this.webView = webView;
        mContinueRunning = true;
        mStartTime = -1;
        mCurrentY = -1;
        mScrollFromY = startY;
        mScrollToY = stopY;
        mInterpolator = webView.mScrollAnimationInterpolator;
        mDuration = duration;
    }

    public void run() {
        // The first frame only records the start time, so scrolling begins on the second frame.
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {
            // Normalize the time between 0 and 1000 to pass into the interpolator
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            // Clamped so frames arriving after the duration feed the interpolator exactly 1.0.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            float totalDelta = mScrollFromY - mScrollToY;
            // Interpolate between 0.0 and 1.0 given the current time normalized over 1000
            float percentCompleted = mInterpolator.getInterpolation((float) normalizedTime / 1000f);
            int currentDelta = Math.round(totalDelta * percentCompleted);

            // Example: from 0 to 200, totalDelta is -200; at 0.5 currentDelta is -100, giving y
            // 100.
            mCurrentY = mScrollFromY - currentDelta;
            webView.mScroll = mCurrentY;
        }

        // Ends only when the rounded position equals stopY, or after stop().
        if (mContinueRunning && (mScrollToY != mCurrentY)) {
            webView.postOnAnimation(this);
        }
    }

    /** Stops this animation, removing any pending callbacks from the main thread's message queue. */
    public void stop() {
        // Also stops a run already in progress from reposting itself.
        mContinueRunning = false;
        webView.removeCallbacks(this); // Remove any pending callbacks.
    }
}
