/*
 * Callback that KeyboardVisibilityDetector invokes with true when the keyboard is shown and false
 * when it is hidden.
 */
package jp.selrerex.android.ui;

public interface VisibilityListener {
	public void onVisibilityChanged(boolean visible);
}
