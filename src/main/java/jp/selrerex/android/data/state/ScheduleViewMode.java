package jp.selrerex.android.data.state;

/**
 * スケジュールの表示種別
 * 
 */
public enum ScheduleViewMode {
    /** 0:(グループの) */
    SCHEDULE_VIEWMODE_GROUP,
    /** 1:(グループ複数ユーザの) */
    SCHEDULE_VIEWMODE_MEMBER
}
