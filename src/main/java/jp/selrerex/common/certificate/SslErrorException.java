/*
 * An SSLException carrying the certificate information of a CertificateCheckResult, with that
 * result's exception as message and cause.
 */
package jp.selrerex.common.certificate;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ssl.SslCertificateTarget;

/**
 * SSLの検証エラーを表す例外.
 * 
 */
public class SslErrorException extends SSLException {

    /**
     * 検証結果の例外を原因とする例外を作成する.
     * 
     * @param result 検証結果.
     */
    public SslErrorException(CertificateCheckResult result) {
        // The result and its exception must be non-null, since getMessage is called on the
        // exception here.
        super(result.exception.getMessage(), result.exception);
        errorInfo = result.errorInfo;
    }

    /** 保持する証明書情報. */
    private final SslCertificateTarget errorInfo;

    /**
     * 証明書情報を取得する.
     * 
     * @return 保持してる証明書情報.
     */
    public SslCertificateTarget getErrorInfo() {
        return this.errorInfo;
    }
}
