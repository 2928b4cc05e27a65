/*
 * Address-list screen that reports its fragment code FRAGMENT_CROSS_ADDRESS_LIST and wraps the
 * superclass's onCreate between PerformanceTimer.start and end calls.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;

public final class CrossAddressListFragment extends MssListFragment {

    @Override
    public int getFragmentId() {
        // The timer start/end pair wraps only the return of the fixed code.
        long startTime = PerformanceTimer.start();
        PerformanceTimer.end(startTime);
        return MessageCodes.FRAGMENT_CROSS_ADDRESS_LIST;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long startTime = PerformanceTimer.start();
        super.onCreate(savedInstanceState);
        PerformanceTimer.end(startTime);
    }
}
