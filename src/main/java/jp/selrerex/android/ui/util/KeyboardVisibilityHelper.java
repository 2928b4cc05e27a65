package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.view.View;

/**
 * Watches the soft keyboard of an activity's window.
 */
public class KeyboardVisibilityHelper {

	/**
	 * Adds a listener told when the keyboard shows or hides; each call adds one more.
	 */
	public static void setKeyboardVisibilityListener(Activity activity, VisibilityListener listener) {
		View contentView = activity.findViewById(android.R.id.content);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(contentView, listener));
	}
}
