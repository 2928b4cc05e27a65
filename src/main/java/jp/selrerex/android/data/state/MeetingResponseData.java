/*
 * Serializable pair of a meeting message id and the response type chosen for it; the constructor
 * sets both, and the setters can replace either afterwards.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MeetingResponseType;

/**
 * 会議出欠回答状態
 *
 */

public class MeetingResponseData  implements Serializable {

    /**
     * シリアルバージョンID
     */
    private static final long serialVersionUID = 1L;

    /** meetingMessegeId */
    private String meetingMessegeId;

    /** 返信種別 */
    private MeetingResponseType responseType;

    /**
     * コンストラクタ
     *
     * @param messegeId messegeId
     * @param type type
     */
    public MeetingResponseData(String messegeId, MeetingResponseType type) {
        // Neither argument is checked, so a null id or type is stored and returned as is.
        this.meetingMessegeId = messegeId;
        this.responseType = type;
    }

    /**
     * @return meetingMessegeId
     */
    public String getMeetingMessegeId() {
        return meetingMessegeId;
    }

    /**
     * @return responseType
     */
    public MeetingResponseType getResponseType() {
        return responseType;
    }

    /**
     * @param meetingMessegeId セットする meetingMessegeId
     */
    public void setMeetingMessegeId(final String meetingMessegeId) {
        this.meetingMessegeId = meetingMessegeId;
    }

    /**
     * @param responseType セットする responseType
     */
    public void setResponseType(final MeetingResponseType responseType) {
        // Only the response type is replaced; the message id keeps its current value.
        this.responseType = responseType;
    }

}
