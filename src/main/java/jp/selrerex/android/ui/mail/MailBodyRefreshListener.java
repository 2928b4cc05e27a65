/*
 * Pull-to-refresh listener for the mail body: pulling down requests the previous mail body and
 * pulling up requests the next one, each for the activity's mailItem as read at pull time and
 * timed between PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.mail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * メール本文更新用のリスナ
 */
class MailBodyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final LinkifyMailViewActivity activity;

    MailBodyRefreshListener(final LinkifyMailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // The value returned by start must be handed to end to close the measurement.
        final long startTimer = PerformanceTimer.start();

        activity.requestHasPrevMailBody(activity.mailItem);

        PerformanceTimer.end(startTimer);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        final long startTimer = PerformanceTimer.start();

        activity.requestHasNextMailBody(activity.mailItem);

        PerformanceTimer.end(startTimer);
    }
}
