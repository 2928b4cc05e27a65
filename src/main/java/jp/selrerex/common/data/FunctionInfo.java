/*
 * Serializable holder for one feature name used as a map key, alongside string constants naming
 * known features; the class itself reads none of those constants.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

/**
 * 各種機能の動作情報.
 *
 */
public class FunctionInfo implements Serializable {
    /** カレンダーのタイムゾーン対応. */
    public static final String NAME_CALENDAR_TIMEZONE = "CalendarTimeZone";

    /** HTMLメール送信機能を使うかどうか. */
    public static final String NAME_HTML_MAIL_SEND = "HtmlMailSend";
    /** HTMLメールのインターフェイスを使うかどうか. */
    public static final String NAME_HTML_MAIL_INTERFACE = "HtmlMailInterface";

    /** カレンダーインターフェイス2.0を使うかどうか. */
    public static final String NAME_CALENDAR_INTERFACE_2 = "CalendarInterface2.0";

    /** メッセージIDをオフセットとして指定するメール取得に対応しているかのフラグ. */
    public static final String NAME_MAIL_ASMIA_OFFSET = "MailsAcquisitionSpecifiedMessageIdAsOffset";

    /** 下書き管理用フォルダの利用有無. */
    public static final String NAME_DRAFT_FOLDER = "DraftsFolder";

    /** リソース予約機能の利用有無. */
    public static final String NAME_RESOURCE_RESERVATION = "ResourceReservation";

    /** メール：ゴミ箱フォルダでのメール操作. */
    public static final String TRASHFOLDER_MAILOPERATION = "TrashFolderMailOperation";

    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable by
     * this class.
     */
    private static final long serialVersionUID = 5748337634933041689L;

    /**
     * Mapのキー値(機能名).
     */
    private String mName = "";

    /**
     * Mapのキー値(機能名)を取得する.
     * @return Mapのキー値(機能名).
     */
    public String getName() {
        // Returns the empty string until setName is called, since the field starts as "".
        return this.mName;
    }

    /**
     * Mapのキー値(機能名)を設定する.
     * @param name Mapのキー値(機能名).
     */
    public void setName(String name) {
        // No check is made; a null name is stored and later returned as is.
        this.mName = name;
    }

}
