/*
 * On each global layout pass, places the web view's progress bar just below its title and resizes
 * the web view to fill its parent minus the visible footer rows. Nothing happens while mTitle is
 * null. The progress bar step runs only when that bar exists, and the footer step only when a
 * footer exists. The view is invalidated at the end so it redraws with the new geometry.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ObservableWebView webView;

    TitleLayoutListener(ObservableWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onGlobalLayout() {
        if (webView.mTitle != null) {
            if (webView.mProgressBar != null) {
                // Centers the bar horizontally and puts its top 10 pixels below the title, shifted
                // by the vertical scroll; e.g. view width 400, bar width 100, title height 80 and
                // scrollY 30 give left 150, top 60, right 250.
                webView.mProgressBar.layout(
                                (webView.getWidth() - webView.mProgressBar.getWidth())
                                        / 2,
                                webView.mTitle.getHeight() - webView.getScrollY()
                                        + 10,
                                (webView.getWidth() - webView.mProgressBar.getWidth())
                                        / 2 + webView.mProgressBar.getWidth(),
                                webView.mTitle.getHeight() - webView.getScrollY()
                                        + webView.mProgressBar.getHeight() + 10);
            }
            if (webView.mFooter != null) {
                // The web view's parent must be a ViewGroup, or this cast throws
                // ClassCastException.
                ViewGroup parent = (ViewGroup) webView.getParent();
                int childHeightSum = 0;
                // フッターの先頭3つの子ビューのうち、表示中のものの高さを合計する。
                for (int i = 0; i < 3; i++) {
                    View v = webView.mFooter.getChildAt(i);
                    if (v != null && v.getVisibility() != View.GONE) {
                        childHeightSum += v.getHeight();
                    }
                }

                // The new height is the parent height minus the counted footer rows; e.g. parent
                // 800 with visible rows of 48 and 52 gives 700.
                webView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.getHeight() - childHeightSum));

            }
            webView.invalidate();
        }
    }
}
