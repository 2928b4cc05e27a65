/*
 * Declares two callbacks, onBegin and onTouch, each receiving a MotionEvent.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

public interface TouchEventListener {
    // タッチイベント
    void onBegin(MotionEvent event);
    void onTouch(MotionEvent event);
}
