/*
 * Enumerates the selection-action kinds, each carrying the lowercase string its toString returns.
 * ActionButton.setActionId(String) maps such strings back case-insensitively, with UNKNOWN as the
 * fallback.
 */
package jp.selrerex.common.data.crm;

/**
 * ワークスペースの選択アクション機能の種類
 *
 */
public enum ActionType {
    // 作成機能
    CREATE("create"),

    // 削除機能
    DELETE("delete"),

    // 編集機能
    EDIT("edit"),

    // メール送信機能
    SENDMAIL("sendmail"),

    // メール送信後保存
    SAVE_AND_SENDMAIL("saveandsendemail"),

    // メール作成機能
    CREATEMAIL("createemail"),

    // 地図表示機能
    MAP("map"),

    // 状況遷移
    TRANSIT("transit"),

    // 未定義
    UNKNOWN("unknown");

    // ID(XMLで使用する文字列)
    private String mId = "";

    private ActionType(String id) {
        mId = id;
    }

    public String toString() {
        return mId;
    }
}
