/*
 * Binds one schedule row's delete button to the adapter's ScheduleDeleteListener, passing that
 * row's Schedule2 and clearing the adapter's delete-target position.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.schedule.Schedule2;

/**
 * スケジュール削除ボタンクリック時のリスナ<br>
 * 各スケジュール項目に割り振られる
 */
class ScheduleDeleteClickListener implements View.OnClickListener {

	final ScheduleListAdapter adapter;
	final Schedule2 schedule;
	
	ScheduleDeleteClickListener(ScheduleListAdapter adapter, Schedule2 schedule) {
		this.adapter = adapter;
		this.schedule = schedule;
	}
	
	@Override
	public void onClick(View v) {
		// 削除リスナが登録されていれば削除イベントを送信する
		if (adapter.mDeleteBtnListener != null) {
			adapter.mDeleteBtnListener.onClick(schedule);
			// Only the position is cleared; no redraw is requested here.
			adapter.mDeleteTargetPos = -1;
		}
	}
	
}
