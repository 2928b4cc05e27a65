/*
 * Declares two callbacks, onTouchOutSide and onTouch, each receiving a MotionEvent.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

public interface TouchOutsideListener {
    // タッチイベント
    void onTouchOutSide(MotionEvent event);
    void onTouch(MotionEvent event);
}
