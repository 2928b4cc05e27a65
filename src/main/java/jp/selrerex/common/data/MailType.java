package jp.selrerex.common.data;

/**
 * メール種別.
 */
public enum MailType {
    /** 未読のメール. */
    READ_NOT("N"),
    /** 既読のメール. */
    READ_DONE("R"),

    /** 検索ヒットのメール. */
    SEARCH_MAIL("S"),
    /** 個人のメール. */
    PRIVATE_MAIL("N"),
    /** 共有メール. */
    PUBLIC_MAIL("P"),
    /** 不明. */
    UNKNOWN("Unknown");

    /** 内部文字列モデル. */
    private String mTypeStr;

    /**
     * {@code MailType} オブジェクト初期化.
     * @param modelStr 文字列モデル
     */
    MailType(String modelStr) {
        mTypeStr = modelStr;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Returns the code string. READ_NOT and PRIVATE_MAIL both give "N", so this value alone
        // cannot tell them apart.
        return mTypeStr;
    }
}
