package jp.selrerex.common.data.calendar;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.schedule.Schedule2;

/**
 * スケージュール詳細レスポンスデータ.
 * @see ScheduleApi#getScheduleDetail(ScheduleDetailRequest)
 */
public class ScheduleDetailResponse extends ServerResponse implements Serializable {

    /** シリアルUID. */
    private static final long serialVersionUID = -5326760881081988863L;

    /**
     * スケージュールデータ.
     */
    private Schedule2 mSchedule;

    /**
     * コンストラクタ.
     *
     */
    public ScheduleDetailResponse() {
        // ScheduleClient sets this only for a 200 response; a 200 without a schedule element
        // throws instead, so null here means a non-200 code.
        mSchedule = null;
    }

    /**
     * スケージュールデータを取得します.
     * <p>
     * {@link ScheduleApi#getScheduleDetail(ScheduleDetailRequest)}の
     * レスポンス情報が利用不可能、または要求されたスケージュールが
     * 存在していない場合 {@code null} を返します.
     * </p>
     * @return スケージュールデータ
     */
    public Schedule2 getSchedule() {
        return mSchedule;
    }

    /**
     * スケージュールデータを設定します.
     * @param srcSchedule スケージュールデータ
     */
    public void setSchedule(final Schedule2 srcSchedule) {
        mSchedule = srcSchedule;
    }
}
