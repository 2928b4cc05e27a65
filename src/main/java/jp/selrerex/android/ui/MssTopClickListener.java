/*
 * Opens MssTopActivity from the top activity with no extras, with PerformanceTimer start and end
 * calls timing the launch.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class MssTopClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;

    MssTopClickListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
            Intent intent = new Intent(activity, MssTopActivity.class);
            activity.startActivity(intent);
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
    }
}
