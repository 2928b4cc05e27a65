/*
 * Click listener bound to one CallHistory entry: a click passes the clicked view and that entry to
 * the given HistoryItemListener, and does nothing when that listener is null.
 */
package jp.selrerex.android.ui.util;

import android.view.View;

import jp.selrerex.android.data.state.CallHistory;

public class CallHistoryClickListener implements View.OnClickListener {
	private final CallHistory history;
	private final HistoryItemListener invoker;
	final CallHistoryAdapter adapter;
	public CallHistoryClickListener(CallHistoryAdapter adapter, CallHistory history, HistoryItemListener invoker) {
		this.adapter = adapter;
		this.history = history;
		this.invoker = invoker;
	}
	
	@Override
	public final void onClick(View view) {
		if (invoker != null) {
			invoker.invoke(view, history);
		}
	}
}
