/*
 * Address list screen that reuses MssListActivity with its own layout and times creation.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.PerformanceTimer;

public class CrossAddressListActivity extends MssListActivity {

    public CrossAddressListActivity() {
        // 独自のレイアウトを使用する
        this.layoutResourceId = LayoutIds.crossaddresslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Measures how long base creation takes.
        long start = PerformanceTimer.start();
        super.onCreate(savedInstanceState);
        PerformanceTimer.end(start);
    }

}
