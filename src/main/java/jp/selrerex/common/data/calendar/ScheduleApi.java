package jp.selrerex.common.data.calendar;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * スケジュール関連のWeb API定義インタフェース.
 */
public interface ScheduleApi {
    /** 関連するAPIのアクションファイル. */
    public final String ACTION_FILE = "Calendar.do";

    /** 時間帯パラメータ**/
    public static final String TIMEZONE = "timeZone";

    /**
     * スケジュール詳細を取得する.
     * @param request リクエストパラメータ
     * @return レスポンスデータ
     * @throws ClientException 通信障害時にスローされる
     * @throws ResponseException レスポンス異常時にスローされる
     */
    ScheduleDetailResponse getScheduleDetail(ScheduleDetailRequest request) throws  ClientException, ResponseException;

    /**
     * スケジュール概要リストを取得する.
     * @param request リクエストパラメータ
     * @return レスポンスデータ
     * @throws ClientException 通信障害時にスローされる
     * @throws ResponseException レスポンス異常時にスローされる
     */
    CalendarListResponse getSchedulesOutline(CalendarFetchRequest request) throws ClientException, ResponseException;

    /**スケジュールを登録します。
     * @param request リクエストパラメータ
     * @return レスポンスデータ
     * @throws ClientException 通信障害時にスローされる
     * @throws ResponseException レスポンス異常時にスローされる
     */
    ScheduleAckResponse registerSchedule(ScheduleRegisterRequest request) throws ClientException, ResponseException;

    /**スケジュールを削除します。
     * @param request リクエストパラメータ
     * @return レスポンスデータ
     * @throws ClientException 通信障害時にスローされる
     * @throws ResponseException レスポンス異常時にスローされる
     */
    FolderAckResponse removeSchedule(ScheduleDetailRequest2 request) throws ClientException, ResponseException;

    /**スケジュールを更新します。
     * @param request リクエストパラメータ
     * @return レスポンスデータ
     * @throws ClientException 通信障害時にスローされる
     * @throws ResponseException レスポンス異常時にスローされる
     */
    CalendarAckResponse updateSchedule(ScheduleUpdateRequest request) throws ClientException, ResponseException;
}
