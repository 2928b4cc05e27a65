package jp.selrerex.common.certificate;

import java.util.EnumSet;

/**
 * 証明書のチェック結果を表す列挙型.
 *
 */
public enum CertificateErrorType {

    /** 想定外のエラー. */
    NOT_EXPECTED,

    /** 失効済み. */
    REVOKED,

    /** 信頼できない. */
    UNTRUSTED,

    /** ホスト名不一致. */
    ID_MISMATCH,

    /** 有効期間前. */
    NOT_YET_VALID,

    /** 期限切れ. */
    EXPIRED,

    /** 日付不正. */
    DATE_INVALID,

    /** 不明(予期しないエラーなど、他の分類になれないもの). */
    UNKNOWN;

    /** キャッシュした列挙体データを保持する領域. */
    private static final CertificateErrorType[] VALUES = values();

    /**
     * 渡された列挙値のセットに含まれる値のうち、順番が早いほう(大事なほう)の値を返す.
     *
     * @param errors 対象となる列挙値セット.
     * @return 取得された値. 含まれる値がなければnull.
     */
    public static CertificateErrorType getMostImportant(EnumSet errors) {
        // Looks up constants in declaration order, so earlier constants take priority; reordering
        // the constants changes which error is reported.
        for (CertificateErrorType error : VALUES) {
            if (errors.contains(error)) {
                return error;
            }
        }
        // An empty set gives null. A null set is not accepted and fails in contains.
        return null;
    }
}
