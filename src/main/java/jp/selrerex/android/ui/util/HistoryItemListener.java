/*
 * Callback receiving a clicked view and its associated call history entry.
 */
package jp.selrerex.android.ui.util;

import android.view.View;

import jp.selrerex.android.data.state.CallHistory;

public interface HistoryItemListener {
	void invoke(View view, CallHistory history);
}
