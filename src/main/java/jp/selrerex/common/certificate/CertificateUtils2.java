/*
 * Reads certificate-validation exceptions. getCertificate walks the cause chain of a
 * CertificateException to the first CertPathValidatorException and returns the first X509
 * certificate of its path, or null. getType maps an exception to a CertificateErrorType from its
 * direct cause and that cause's own cause, and returns null only for a null exception.
 */
package jp.selrerex.common.certificate;

import java.security.SignatureException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 証明書検証の例外を扱うユーティリティ.
 */
public class CertificateUtils2 {

    /**
     * 証明書検証の例外に含まれる証明書を取り出す.
     * 証明書が取得できない場合は、nullを返す。
     * @param certificateException null以外の場合, このオブジェクトから内包されたexceptionを、 CertPathValidatorExceptionになるまでたどり、その証明書パスから証明書を取り出す。
     * @return 与えられた引数から取得されたX509Certificate
     */
    static X509Certificate getCertificate(CertificateException certificateException) {

        // Stays null unless each step succeeds: a non-null exception, a CertPathValidatorException
        // in the chain, a non-empty path and an X509 certificate at index 0.
        X509Certificate ret = null;
        if(null!=certificateException){

            /*
             * 例外は複数個重ねらていることもあるので、すべてのレベルの例外をチェックし、CertPathValidatorExceptionが出てくるまで、getCause()で掘っていく
             */
            final CertPathValidatorException c = findCertPathException(certificateException);

            if(null != c){
                // The list is the certificate path held by the validator exception; index 0 is the
                // certificate reported.
                final List certlist = c.getCertPath().getCertificates();
                if (null != certlist &&
                        0 < certlist.size()){

                    // 証明書パスの先頭の証明書を使う.
                    final Object cert = certlist.get(0);
                    if(null != cert && cert instanceof X509Certificate) {
                        ret = (X509Certificate)cert;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 引数で与えられたthrowable の中に CertPathValidatorException の埋め込みがあるかチェックし, なければnullを返し,  あれば, これを返す関数
     * @param throwable : 検証するthrowable.
     * @return nullでない場合, 与えられた throwable の中に CertPathValidatorException が存在していることを意味する.
     */
    private static CertPathValidatorException findCertPathException(Throwable throwable) {
        // The throwable passed in is checked first, then each getCause() in turn; the loop ends at
        // the first match or when the chain reaches null.
        while(true){
            if(throwable == null){
                return null;
            }else if(throwable instanceof CertPathValidatorException){
                return (CertPathValidatorException) throwable;
            }else{
                throwable = throwable.getCause();
            }
        }
    }

    /**
     * 証明書検証の例外からエラーの種類を特定する.
     * @param certificateException 証明書検証の例外.
     * @return エラーの種類. 例外がnullの場合はnull.
     */
    static CertificateErrorType getType(CertificateException certificateException){
        CertificateErrorType type = null;
        if (null != certificateException){
            // UNKNOWN is the default for a non-null exception that matches none of the branches
            // below.
            type = CertificateErrorType.UNKNOWN;
            final Throwable cause = certificateException.getCause();
            // Only the direct cause is examined here, unlike findCertPathException, which searches
            // the whole chain.
            if (cause instanceof CertPathValidatorException){
                final Throwable internalCause = cause.getCause();
                if(null != internalCause) {
                    if (internalCause instanceof CertificateExpiredException){
                        type = CertificateErrorType.EXPIRED;
                    }else if (internalCause instanceof CertificateNotYetValidException) {
                        type = CertificateErrorType.NOT_YET_VALID;
                    }else if (internalCause instanceof SignatureException){
                        type = CertificateErrorType.UNTRUSTED;
                    } else {
                        type = CertificateErrorType.NOT_EXPECTED;
                    }
                }else{
                    // A CertPathValidatorException with no cause of its own is classed as
                    // UNTRUSTED.
                    type = CertificateErrorType.UNTRUSTED;
                }
            }else if (certificateException instanceof CertificateExpiredException){
                type = CertificateErrorType.EXPIRED;
            }else if (certificateException instanceof CertificateNotYetValidException){
                type = CertificateErrorType.NOT_YET_VALID;
            }
        }
        return type;
    }
}
