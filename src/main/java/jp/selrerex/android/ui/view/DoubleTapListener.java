/*
 * Callback that DoubleTapGestureListener runs on a double tap, with no event details.
 */
package jp.selrerex.android.ui.view;

public interface DoubleTapListener {
	void onDoubleTap();
}
