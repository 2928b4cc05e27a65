/*
 * Scale gesture listener that keeps the web view's isZooming flag true from the start to the end
 * of a pinch gesture.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.ScaleGestureDetector;

class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ObservableWebView webView;

    ZoomGestureListener(ObservableWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true marks each scale step as handled, so the detector does not keep
        // accumulating movement between events.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        webView.isZooming = true;
        // The superclass returns true, which lets the detector go on with the gesture.
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        webView.isZooming = false;
    }
};
