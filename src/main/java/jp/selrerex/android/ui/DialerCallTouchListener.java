/*
 * Swaps the dialer call button's image between its pressed and released drawables as a touch
 * starts and ends, giving press feedback.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;

class DialerCallTouchListener implements View.OnTouchListener {

    final DialerActivity activity;

    DialerCallTouchListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int id = v.getId();
        ImageButton btn;
        if (id == IdRes.btnCall) {
            btn = (ImageButton)activity.findViewById(id);
            // Only down and up change the image, and other actions such as moves leave it as it
            // is.
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                btn.setImageResource(DrawableIds.call_on_cl);
                break;
            case MotionEvent.ACTION_UP:
                btn.setImageResource(DrawableIds.call_cl);
                break;
            default:
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the button's click listener still
        // receives the tap.
        return false;
    }

}
