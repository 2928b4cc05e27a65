/*
 * Global-layout listener that infers soft keyboard visibility from how much of the root view the
 * visible window frame leaves uncovered. It notifies VisibilityListener only when that state
 * flips.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Reused on each layout pass, so no Rect is allocated per callback.
	 */
	private final Rect visibleFrame;
	/**
	 * Starts false, so a first layout with the keyboard hidden sends no callback.
	 */
	private boolean wasOpened;
	final MailEditActivity activity;
	final View activityRootView;
	final VisibilityListener listener;

	KeyboardVisibilityDetector(MailEditActivity activity, View activityRootView, VisibilityListener listener) {
		this.visibleFrame = new Rect();

		this.activity = activity;
		this.activityRootView = activityRootView;
		this.listener = listener;
	}

    @Override
    public void onGlobalLayout() {
        activityRootView.getWindowVisibleDisplayFrame(this.visibleFrame);

        // For example, a root height of 1920 with a visible frame of 1200 gives 720, which reads
        // as shown; a root of 1920 against a frame of 1880 gives 40, which reads as hidden.
        int heightDiff = activityRootView.getRootView().getHeight() - this.visibleFrame.height();

        // a height difference above 100 is treated as the soft keyboard being shown
        boolean isKeyboardShown = (heightDiff > 100);

        if (isKeyboardShown != this.wasOpened) {
            this.wasOpened = isKeyboardShown;
            listener.onVisibilityChanged(wasOpened);
        }
    }
}
