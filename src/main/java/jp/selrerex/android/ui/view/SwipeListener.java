/*
 * Receives the next and previous commands that SwipeGestureListener derives from flings.
 */
package jp.selrerex.android.ui.view;

public interface SwipeListener {
	void performNext();
	void performPrev();
}
