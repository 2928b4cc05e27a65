/*
 * Implements the schedule web API as a client that sends POST requests to the Calendar.do action
 * file and turns the XML replies into response objects. Each public call follows the same steps.
 * It checks the request, sets the method, action file and action name on the shared mAccess,
 * clears and refills its parameters, executes the request, then hands the body to a private parse
 * method. The parse methods read the root with the shared mParser and let ResponseParser fill the
 * common result fields. Only on CODE_SUCCESS do they read body elements, and schedule data goes
 * through parseScheduleElement. Since mAccess and mParser are held for the object's lifetime and
 * reused by every call, calls must not overlap, and cancel acts on whichever request mAccess is
 * running.
 */
package jp.selrerex.common.data.calendar;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.PersonAttendee;
import jp.selrerex.common.data.schedule.ResourceAttendee;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ExpiredSessionException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link ScheduleApi Scheduler API}のクライアント実装.
 * <p>
 * 本クラスのメソッドはスレッド間同期されていないため、
 * WebAPIへのリクエストは同時に一つのみ<b>でなければなりません</b>.
 */
public class ScheduleClient implements Cancellable, ScheduleApi {

    /** ドキュメントパーサ. */
    private XmlPullParser mParser;

    /** Http通信クライアント. */
    private HttpRequest2 mAccess;


    /**
     * Guice supplies both collaborators, and the same two instances then serve every API call and
     * every parse for this object; neither argument is checked for null here.
     */
    @Inject
    public ScheduleClient(final XmlPullParser srcParser, final HttpRequest2 srcAccess) {
        mParser = srcParser;
        mAccess = srcAccess;
    }

    /**
     * 子要素のテキスト値を取得します。
     * @param xmlObject　親要素
     * @param name 子要素の名前
     * @return 子要素のテキスト値. 子要素またはテキストが無い場合は空文字列
     */
    private String getText(XmlElement xmlObject, String name) {
        // Folds both "child element missing" and "child has no text" into the empty string, so
        // callers such as parseScheduleElement never receive null for begin, end, subject, place
        // or memo; for example a schedule with no memo child yields memo "".
        String text = "";
        XmlElement element = xmlObject.getElement(name);
        if (element == null) {
            text = "";
        } else {
            text = element.getText();
            if (text == null) {
                text = "";
            }
        }

        return text;
    }

    /**
     * スケジュール詳細レスポンスをパースし、Javaオブジェクトを生成する.
     * @param responseBody XMLドキュメント
     * @return パースされたJavaオブジェクト
     * @throws ResponseException レスポンスドキュメント異常時にスローされる
     */
    private ScheduleDetailResponse parseGetScheduleDetailResponse(final String responseBody)
            throws ResponseException {
        XmlElement xmlObject;
        ScheduleDetailResponse response = new ScheduleDetailResponse();

        // The shared mParser is re-driven here, so this parse must not run while another call on
        // this object is parsing.
        xmlObject = XmlDocumentReader.getRoot(mParser, responseBody);
        // Fills the common result fields, including the code tested just below; the schedule stays
        // null (as set by the constructor) unless that code is CODE_SUCCESS.
        ResponseParser.xmlObject2Respose(xmlObject, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // レスポンスコードが200（OK）のときのみスケジュールをパースする。
            XmlElement element = xmlObject.getElement("response").getElement("schedule");
            // A success reply without a schedule element under response is raised as
            // ExpiredSessionException rather than returned with a null schedule.
            if (element == null) {
                throw new ExpiredSessionException("cannot find schedule element.");
            }
            // The detail reply carries exactly one schedule, parsed with the same routine used for
            // each entry of the outline list.
            response.setSchedule(parseScheduleElement(element));
        }
        return response;
    }

    /**
     * スケジュール概要リストレスポンスをパースし、Javaオブジェクトを生成する.
     * @param responseBody XMLドキュメント
     * @return パースされたJavaオブジェクト
     * @throws ResponseException レスポンスドキュメント異常時にスローされる
     */
    private CalendarListResponse parseGetSchedulesOutlineResponse(final String responseBody)
            throws ResponseException {
        XmlElement xmlObject;
        CalendarListResponse response = new CalendarListResponse();

        // Same root-reading and common-field steps as the detail parse, sharing mParser with every
        // other call.
        xmlObject = XmlDocumentReader.getRoot(mParser, responseBody);
        ResponseParser.xmlObject2Respose(xmlObject, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {
            // レスポンスコードが200（OK）のときのみスケジュールをパースする。
            XmlElement calendarsElement = xmlObject.getElement("response").getElement("calendars");
            if (calendarsElement == null) {
                // As in the detail parse, a success reply lacking the calendars element is
                // reported as ExpiredSessionException.
                throw new ExpiredSessionException("cannot find calendars element.");
            }

            String mType = calendarsElement.getAttribute("timeZoneType");
            // Only the exact, case-sensitive value "Both" enables time zones; any other value, for
            // example "both" or "None", or a missing attribute, stores "None".
            if (mType != null && mType.equals("Both")) {
                // 時間帯の種別
                response.setmEnableTimezone("Both");
            } else {
                response.setmEnableTimezone("None");
            }

            // 最大表示件数に達したかどうか
            response.setReachedMax(StringUtils.toBoolean(calendarsElement.getAttribute("reachedMax"), false));

            // 該当するカレンダーごとに処理をする。
            for (int i = 0; i < calendarsElement.getElementCount("calendar"); i++) {
                // One DaySchedules is built per calendar child, in document order, and added to
                // the response at the end of this iteration.
                DaySchedules calendar = new DaySchedules();
                XmlElement calendarElement = calendarsElement.getElement("calendar", i);

                // 日付
                final String calendarDate = calendarElement.getAttribute("date");
                // 該当する日にちの最大表示件数に達したかどうか
                final String calendarMore = calendarElement.getAttribute("more");

                // The date attribute text is converted by ScheduleDates.toDate; the attribute is
                // passed as read, even when it is absent.
                calendar.setDate(ScheduleDates.toDate(calendarDate));
                // StringUtils.toBoolean is called with false as its fallback, so the more flag is
                // a plain boolean on the day object.
                calendar.setMore(StringUtils.toBoolean(calendarMore, false));

                // A fresh list is made for every day, so a calendar element with zero schedule
                // children still gets an empty list, never one shared with another day.
                List<Schedule2> scheduleDataList = new ArrayList<Schedule2>();
                for (int j = 0; j < calendarElement.getElementCount("schedule"); j++) {
                    // スケジュールごとの分解

                    XmlElement scheduleElement = calendarElement.getElement("schedule", j);
                    // Outline entries reuse the detail parser, so they carry the same fields,
                    // including organizer and members when those elements are present.
                    Schedule2 schedule = parseScheduleElement(scheduleElement);
                    scheduleDataList.add(schedule);
                }
                calendar.setSchedulesData(scheduleDataList);

                response.addCalendar(calendar);
            }
        }
        return response;
    }

    /**
     * スケジュール登録レスポンスをパースし、Javaオブジェクトを生成する.
     * @param responseBody XMLドキュメント
     * @return パースされたJavaオブジェクト
     * @throws ResponseException レスポンスドキュメント異常時にスローされる
     */
    private ScheduleAckResponse parseRegisterScheduleResponse(final String responseBody)
            throws ResponseException {
        XmlElement xmlObject;
        ScheduleAckResponse response = new ScheduleAckResponse();

        xmlObject = XmlDocumentReader.getRoot(mParser, responseBody);
        // The register reply is read only for the common fields set by ResponseParser; no body
        // elements are parsed from it.
        ResponseParser.xmlObject2Respose(xmlObject, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {

        }

        return response;
    }

    /**
     * スケジュール削除レスポンスをパースし、Javaオブジェクトを生成する.
     * @param responseBody XMLドキュメント
     * @return パースされたJavaオブジェクト
     * @throws ResponseException レスポンスドキュメント異常時にスローされる
     */
    private FolderAckResponse parseRemoveScheduleResponse(final String responseBody)
            throws ResponseException {
        XmlElement xmlObject;
        FolderAckResponse response = new FolderAckResponse();

        xmlObject = XmlDocumentReader.getRoot(mParser, responseBody);
        // Like registration, removal returns only the common fields; its response type is
        // FolderAckResponse, as the interface declares.
        ResponseParser.xmlObject2Respose(xmlObject, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {

        }

        return response;
    }

    /**
     *<schedule>要素のスケジュールレスポンスをパースし、Javaオブジェクトを生成する.
     * @param scheduleElement xmlObject
     * @return パースされたJavaオブジェクト
     */
    private Schedule2 parseScheduleElement(XmlElement scheduleElement) {
        String scheduleId, visible, begin, end, subject, place, memo, beginTimeZone, endTimeZone;
        String UserID, userName;
        String userId, attendeeType;
        // The scheduleID and visible attributes are stored as read and may be null, while child
        // texts go through getText and are never null.
        Schedule2 schedule = new Schedule2();

        // スケジュール本体の属性を取得
        scheduleId = scheduleElement.getAttribute("scheduleID");
        // スケジュール本体の要素を取得
        visible = scheduleElement.getAttribute("visible");
        begin = getText(scheduleElement, "begin");
        end = getText(scheduleElement, "end");
        subject = getText(scheduleElement, "subject");
        place = getText(scheduleElement, "place");
        memo = getText(scheduleElement, "memo");

        // 開始時間終了時間の時間帯 IDの取得
        XmlElement beginElement = scheduleElement.getElement("begin");
        // The time zone IDs come from a timezone attribute on the begin and end elements
        // themselves; a missing element or attribute leaves the ID null.
        beginTimeZone = beginElement != null ? beginElement.getAttribute("timezone") : null;
        XmlElement endElement = scheduleElement.getElement("end");
        endTimeZone = endElement != null ? endElement.getAttribute("timezone") : null;

        schedule.setScheduleID(scheduleId);
        // visible is converted with false as the fallback passed to StringUtils.toBoolean.
        schedule.setVisible(StringUtils.toBoolean(visible, false));
        // begin and end are the getText results, so ScheduleDates.toDateTime receives "" when the
        // element is absent.
        schedule.setBegin(ScheduleDates.toDateTime(begin));
        schedule.setEnd(ScheduleDates.toDateTime(end));
        schedule.setSubject(subject);
        schedule.setPlace(place);
        schedule.setMemo(memo);
        // 開始・終了の時間帯ID
        schedule.setmBeginTimezoneId(beginTimeZone);
        schedule.setmEndTimezoneId(endTimeZone);

        // 主催者
        XmlElement organizerElement = scheduleElement.getElement("organizer");
        // The organizer is set only when an organizer element exists; otherwise the Schedule2
        // keeps whatever its own constructor gave it.
        if (organizerElement != null) {
            UserID = organizerElement.getAttribute("userID");
            userName = organizerElement.getText();

            // The organizer's userID attribute and element text are defaulted to "" so the
            // PersonAttendee never gets null values.
            UserID = UserID == null ? "" : UserID;
            userName = userName == null ? "" : userName;

            PersonAttendee pa = new PersonAttendee();
            pa.setUserID(UserID);
            pa.setUserName(userName);
            schedule.setOrganizer(pa);
        }

        // 参加者
        XmlElement membersElement = scheduleElement.getElement("members");
        // The participant list is set only when a members element exists; an empty members element
        // gives an empty list.
        if (membersElement != null) {
            List<ResourceAttendee> participantList = new ArrayList<ResourceAttendee>();

            for (int j = 0; j < membersElement.getElementCount("member"); j++) {
                // Each member is fetched by index among the member children; userID, attendeeType
                // and text are each defaulted to "" below.
                XmlElement membersElementMember = membersElement.getElement("member", j);
                userId = membersElementMember.getAttribute("userID");
                attendeeType = membersElementMember.getAttribute("attendeeType");
                userName = membersElementMember.getText();

                userId = userId == null ? "" : userId;
                attendeeType = attendeeType == null ? "" : attendeeType;
                userName = userName == null ? "" : userName;

                ResourceAttendee ra = new ResourceAttendee();
                ra.setUserID(userId);
                ra.setAttendeeType(attendeeType);
                ra.setUserName(userName);

                participantList.add(ra);
            }
            schedule.setParticipantList(participantList);

        }

        return schedule;
    }

    /**
     * スケジュール更新レスポンスをパースし、Javaオブジェクトを生成する.
     * @param responseBody XMLドキュメント
     * @return パースされたJavaオブジェクト
     * @throws ResponseException レスポンスドキュメント異常時にスローされる
     */
    private CalendarAckResponse parseUpdateScheduleResponse(final String responseBody)
            throws ResponseException {
        XmlElement xmlObject;
        CalendarAckResponse response = new CalendarAckResponse();

        xmlObject = XmlDocumentReader.getRoot(mParser, responseBody);
        ResponseParser.xmlObject2Respose(xmlObject, response);

        if (response.getCode() == ServerResponse.CODE_SUCCESS) {

        }

        return response;
    }


    // Cancellable
    @Override
    public void cancel() {
        // Cancellation is forwarded only when the injected HTTP client also implements
        // Cancellable; otherwise this method does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }


    // ScheduleApi
    @Override
    public ScheduleDetailResponse getScheduleDetail(final ScheduleDetailRequest request)
            throws ClientException, ResponseException {
        // All checks run before mAccess is touched, so a rejected request leaves the shared
        // client's settings from the previous call unchanged.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtils.isEmpty(request.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }
        // Method, action file and action are set on every call because the one mAccess instance
        // serves all five API methods.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getScheduleDetail");

        // Parameters are cleared before being set, so keys from an earlier call on this object,
        // such as folderID or resourceID, are not sent with this one.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        // providerNo is sent as decimal text and other as "true" or "false" via String.valueOf.
        mAccess.setRequestParameter(ScheduleDetailRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter(ScheduleDetailRequest.KEY_SCHEDULE_ID, request.getScheduleId());
        mAccess.setRequestParameter(ScheduleDetailRequest.KEY_OTHER, String.valueOf(request.isOther()));
        // The time zone is sent whenever it is non-null, including when it is an empty string;
        // userID, by contrast, is skipped when empty.
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter(ScheduleApi.TIMEZONE, request.getmTimeZone()); // 時間帯
        }
        if (!StringUtils.isEmpty(request.getUserId())) {
            mAccess.setRequestParameter(ScheduleDetailRequest.KEY_USER_ID, request.getUserId());
        }
        // targetDate, when present, is formatted by ScheduleDates.toDateString, the date-only form
        // also used by the outline and remove calls.
        if (request.getTargetDate() != null) {
            mAccess.setRequestParameter(ScheduleDetailRequest.KEY_TARGET_DATE,
                    ScheduleDates.toDateString(request.getTargetDate()));
        }

        // A null body is taken as an HTTP failure, and the status code is read afterwards for the
        // message, for example "Http Error : [500]".
        final String responseBody = mAccess.doExecute();

        if (responseBody == null) {
            final int httpStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", httpStatus));
        }

        return parseGetScheduleDetailResponse(responseBody);
    }

    /**
     * Fetches the per-day schedule outline; sessionId, baseBeginDate, beginDate and calendarType
     * are required, and baseEndDate, folderID, userID, resource and timeZone are optional.
     */
    @Override
    public CalendarListResponse getSchedulesOutline(final CalendarFetchRequest request)
            throws ClientException, ResponseException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (request.getBaseBeginDate() == null) {
            throw new IllegalArgumentException("Illegal baseBeginDate (null).");
        }
        if (request.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (request.getCalnedarType() == null) {
            throw new IllegalArgumentException("Illegal calendarType (null).");
        }
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getSchedulesOutline");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        // Unlike the detail call, this method names its parameter keys with string literals rather
        // than request-class constants.
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter("other", String.valueOf(request.isOther()));
        mAccess.setRequestParameter("baseBeginDate",
                ScheduleDates.toDateString(request.getBaseBeginDate()));
        mAccess.setRequestParameter("beginDate",
                ScheduleDates.toDateString(request.getBeginDate()));
        // offsetCount, isContinue and currentTotalCount are always sent as their String.valueOf
        // text.
        mAccess.setRequestParameter("offsetCount", String.valueOf(request.getOffsetCount()));

        mAccess.setRequestParameter("isContinue", String.valueOf(request.getIsContinue()));

        mAccess.setRequestParameter("currentTotalCount",
                String.valueOf(request.getCurrentTotalCount()));
        // calendarType is sent as its toString value; it is checked for null above so this cannot
        // throw.
        mAccess.setRequestParameter("calendarType", request.getCalnedarType().toString());

        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter(ScheduleApi.TIMEZONE, request.getmTimeZone()); // 時間帯
        }

        // フォルダID
        if (!StringUtils.isEmpty(request.getFolderId())) {
            mAccess.setRequestParameter("folderID", request.getFolderId());
        }

        if (!StringUtils.isEmpty(request.getUserId())) {
            mAccess.setRequestParameter("userID", request.getUserId());
        }

        if (request.getBaseEndDate() != null) {
            mAccess.setRequestParameter("baseEndDate",
                    ScheduleDates.toDateString(request.getBaseEndDate()));
        }

        // resource is sent only when non-null, converted with String.valueOf.
        if (request.getResource() != null) {
            mAccess.setRequestParameter("resource", String.valueOf(request.getResource()));
        }

        final String responseBody = mAccess.doExecute();

        if (responseBody == null) {
            final int httpStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", httpStatus));
        }

        return parseGetSchedulesOutlineResponse(responseBody);
    }

    /**
     * Registers a new schedule; sessionId, beginDate and endDate are required, and subject, place
     * and memo are sent as "" when null.
     */
    @Override
    public ScheduleAckResponse registerSchedule(final ScheduleRegisterRequest request)
            throws ClientException, ResponseException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (request.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (request.getEndDate() == null) {
            throw new IllegalArgumentException("Illegal endDate (null).");
        }

        // 件名、場所、メモがnullの時は空文字列を登録する。
        String subject = request.getSubject();
        subject = subject == null ? "" : subject;
        String place = request.getPlace();
        place = place == null ? "" : place;
        String memo = request.getMemo();
        memo = memo == null ? "" : memo;

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("registerSchedule");

        // リクエストパラメータのセット
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getProviderNo()));
        // Begin and end use ScheduleDates.toTimeString, not the date-only toDateString used by the
        // query calls, since a schedule entry needs its time.
        mAccess.setRequestParameter("beginDate",
                ScheduleDates.toTimeString(request.getBeginDate()));
        mAccess.setRequestParameter("endDate",
                ScheduleDates.toTimeString(request.getEndDate()));
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("place", place);
        mAccess.setRequestParameter("memo", memo);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter(ScheduleApi.TIMEZONE, request.getmTimeZone()); // 時間帯
        }
        // 時間帯IDのセット
        if (request.getmBeginTimezone() != null && !request.getmBeginTimezone().trim().equals("")) {
            // Both zone IDs are sent only when the begin zone is non-blank after trimming; the end
            // zone then goes out as is, even if null. A begin zone of "  " sends neither.
            mAccess.setRequestParameter("beginTimeZone", request.getmBeginTimezone());
            mAccess.setRequestParameter("endTimeZone", request.getmEndTimezone());
        }
        // フォルダID
        if (!StringUtils.isEmpty(request.getFolderId())) {
            mAccess.setRequestParameter("folderID", request.getFolderId());
        }
        // カレンダー登録タイプ
        if (request.getCalendarRegistrationType() != null) {
            // The registration type is sent as its toString value and only when set.
            mAccess.setRequestParameter("calendarRegistrationType",
                    request.getCalendarRegistrationType().toString());
        }
        // 参加者
        if (request.getUserIds() != null) {
            // setRequestParameter is called once per non-empty user ID, always with the same
            // "userID" key; null or empty entries are skipped.
            for (String userId : request.getUserIds()) {
                if (!StringUtils.isEmpty(userId)) {
                    mAccess.setRequestParameter("userID", userId);
                }
            }
        }
        // 設備
        if (request.getResourceIds() != null) {
            // Resource IDs follow the same rule as users: the same "resourceID" key for each
            // entry, with empty entries skipped.
            for (String resourceId : request.getResourceIds()) {
                if (!StringUtils.isEmpty(resourceId)) {
                    mAccess.setRequestParameter("resourceID", resourceId);
                }
            }
        }
        // 会議室
        if (request.getRoomIds() != null) {
            // Room IDs follow the same rule under the "roomID" key.
            for (String roomId : request.getRoomIds()) {
                if (!StringUtils.isEmpty(roomId)) {
                    mAccess.setRequestParameter("roomID", roomId);
                }
            }
        }

        final String responseBody = mAccess.doExecute();

        if (responseBody == null) {
            final int httpStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", httpStatus));
        }

        return parseRegisterScheduleResponse(responseBody);
    }

    /**
     * Removes a schedule; sessionId and scheduleId are required, and userID, targetDate and
     * timeZone are sent only when given.
     */
    @Override
    public FolderAckResponse removeSchedule(final ScheduleDetailRequest2 request)
            throws ClientException, ResponseException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtils.isEmpty(request.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("removeSchedule");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter("scheduleID", request.getScheduleId());

        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter(ScheduleApi.TIMEZONE, request.getmTimeZone()); // 時間帯
        }
        if (!StringUtils.isEmpty(request.getUserId())) {
            mAccess.setRequestParameter("userID", request.getUserId());
        }

        if (request.getTargetDate() != null) {
            // targetDate is formatted as a date only, matching the detail request's targetDate
            // format.
            mAccess.setRequestParameter("targetDate",
                    ScheduleDates.toDateString(request.getTargetDate()));
        }

        final String responseBody = mAccess.doExecute();

        if (responseBody == null) {
            final int httpStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", httpStatus));
        }

        return parseRemoveScheduleResponse(responseBody);
    }

    /**
     * Updates an existing schedule; it takes the same checks and fields as registration plus a
     * required scheduleId, but sends no folder, participant, resource or room lists.
     */
    @Override
    public CalendarAckResponse updateSchedule(final ScheduleUpdateRequest request)
            throws ClientException, ResponseException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtils.isEmpty(request.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }
        if (request.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (request.getEndDate() == null) {
            throw new IllegalArgumentException("Illegal endDate (null).");
        }

        // 件名、場所、メモがnullの時は空文字列を登録する。
        String subject = request.getSubject();
        subject = subject == null ? "" : subject;
        String place = request.getPlace();
        place = place == null ? "" : place;
        String memo = request.getMemo();
        memo = memo == null ? "" : memo;

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("updateSchedule");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter("scheduleID", request.getScheduleId());

        // As in registration, begin and end are formatted with ScheduleDates.toTimeString.
        mAccess.setRequestParameter("beginDate",
                ScheduleDates.toTimeString(request.getBeginDate()));
        mAccess.setRequestParameter("endDate",
                ScheduleDates.toTimeString(request.getEndDate()));
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("place", place);
        mAccess.setRequestParameter("memo", memo);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter(ScheduleApi.TIMEZONE, request.getmTimeZone()); // 時間帯
        }
        // 時間帯IDのセット
        if (request.getmBeginTimezone() != null && !request.getmBeginTimezone().trim().equals("")) {
            // Same rule as registration: both zone IDs are sent only when the begin zone is
            // non-blank after trimming.
            mAccess.setRequestParameter("beginTimeZone", request.getmBeginTimezone());
            mAccess.setRequestParameter("endTimeZone", request.getmEndTimezone());
        }

        // Unlike the other methods, userID is set without checking for null or empty, so whatever
        // the request holds is passed to mAccess.
        mAccess.setRequestParameter("userID", request.getUserId());

        final String responseBody = mAccess.doExecute();

        if (responseBody == null) {
            final int httpStatus = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", httpStatus));
        }

        return parseUpdateScheduleResponse(responseBody);
    }
}
