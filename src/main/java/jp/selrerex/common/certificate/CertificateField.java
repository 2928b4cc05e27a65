package jp.selrerex.common.certificate;

/**
 * 証明書の要素を表す列挙型.
 */
public enum CertificateField {
    /** 証明機関の識別子. */
    IssuerDN,
    /** Issuerのコモンネーム. */
    IssuerCN,
    /** Issuerの組織. */
    IssuerO,
    /** Issuerの組織単位. */
    IssuerOU,

    /** 証明書の持ち主の識別子. */
    SubjectDN,
    /** Subjectのコモンネーム. */
    SubjectCN,
    /** Subjectの組織. */
    SubjectO,
    /** Subjectの組織単位. */
    SubjectOU,

    /** 有効期間の開始時期. */
    NotBefore,
    /** 有効期間の終了時期. */
    NotAfter,

}
