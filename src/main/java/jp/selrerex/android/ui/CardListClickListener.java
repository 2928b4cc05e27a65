/*
 * Opens the card list screen from the top activity, with PerformanceTimer start and end calls
 * timing the launch.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class CardListClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;

    CardListClickListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
            // 名刺覧へ
            Intent intent = new Intent(activity, CardListActivity.class);
            // The Mode extra is always 1 for launches from this button, so a screen reached some
            // other way can be told apart by a different value.
            intent.putExtra("Mode", 1);
            activity.startActivity(intent);
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
    }
}
