/*
 * Serializable holder for the schedule group shown on the schedule screen.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.schedule.ScheduleGroup;

/**
 * 予定表スクリーンの共通状態格納.
 *
 * 予定表スクリーンで使う状態を定義
 */
public class ScheduleGroupState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * データ(予定スケジュールグループ)
	 */
	private ScheduleGroup mGroup;

	public ScheduleGroup getScheduleGroup() {
		return mGroup;
	}

	public void setScheduleGroup(ScheduleGroup group) {
		this.mGroup = group;
	}


}
