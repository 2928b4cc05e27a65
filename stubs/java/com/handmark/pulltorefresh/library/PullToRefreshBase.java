// Stand-in for the pull-to-refresh library (no registry serves it): only what the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds one scrollable view; a drag down at its top (or up at its end) by more than a fifth of the
 * height starts a refresh, which lasts until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY = Float.NaN;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !Float.isNaN(downY)) {
            pulled(event.getY() - downY);
        }
        return super.dispatchTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Starts a refresh for a drag of dy pixels, if the mode and the scroll position allow it. */
    private void pulled(float dy) {
        downY = Float.NaN;
        boolean start = dy > 0;
        Mode wanted = start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        if (refreshing || Math.abs(dy) < getHeight() / 5f || (mode != wanted && mode != Mode.BOTH)
                || refreshableView.canScrollVertically(start ? -1 : 1)) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null && start) {
            listener2.onPullDownToRefresh(this);
        } else if (listener2 != null) {
            listener2.onPullUpToRefresh(this);
        }
    }
}
