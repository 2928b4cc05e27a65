/*
 * Delegates certificate checks to the default X509 trust manager, and on server validation lets a
 * failure pass when ignoring rules cover every detected error. checkServerTrusted classifies a
 * failure, looks up ignore rules for the host and host certificate, records the outcome in the
 * shared CertificateCheckResult when one is given, and rethrows only an error that was not
 * ignored.
 */
package jp.selrerex.common.certificate;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.X509TrustManager;

/**
 * X509TrustManagerをラップし、除外設定を考慮して検証を行うクラス.
 * 
 */
public class ConnectionTrustManager implements X509TrustManager {

    /** APIの基本のTrustManager. */
    X509TrustManager pkixTrustManager;

    /** 接続中のホスト情報. */
    private final CertificateCheckResult connectionState;

    /** 検証エラーを消すルールを保持するストア. */
    private final CertificateRuleStore ignoringRuleStore;

    /**
     * X509TrustManagerを作成する.
     * @param ruleStore 検証エラーを消すルールを保持するストア.
     * @param connectionState 接続中のホスト情報. 検証結果が設定される. nullも可.
     */
    public ConnectionTrustManager(CertificateRuleStore ruleStore, CertificateCheckResult connectionState){
        ignoringRuleStore = ruleStore;
        this.connectionState = connectionState;
        pkixTrustManager = CertificateUtils.createDefaultX509TrustManager();
        // A null default trust manager ends construction with a RuntimeException, so every created
        // instance can delegate.
        if(pkixTrustManager == null){
            throw new RuntimeException("Couldn't initialize");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        pkixTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        CertificateException exception = null;
        try{
            // The failure is caught so it can be classified, matched against ignore rules and
            // recorded before deciding whether to throw.
            pkixTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            exception = e;
        }

        String host = connectionState != null ? connectionState.host : null;
        EnumSet problem;
        boolean ignored = false;
        if (exception == null) {
            problem = EnumSet.noneOf(CertificateErrorType.class);
        } else {
            // With a null trust manager SslVerifier skips the chain check, so this set starts
            // empty and holds only the type added next.
            problem = SslVerifier.checkServerTrusted(null, null, chain, authType, host);
            final CertificateErrorType errortype = CertificateUtils2.getType(exception);
            if(null != errortype) {
                problem.add(errortype);
            }

            if(problem.size() > 0){
                // 除外ルールに設定があれば適用
                X509Certificate x509 = CertificateCheckResult.getHostCertificate(chain);
                CertificateIdentity ident = new CertificateIdentity(x509);

                EnumSet set = CertificateRuleStore.cloneIgnoring(ignoringRuleStore, host, ident);

                if(set!=null){
                    // Every detected type must be covered; rules ignoring only EXPIRED do not
                    // clear a set of EXPIRED and UNTRUSTED.
                    if (set.containsAll(problem)){
                        ignored = true;
                        problem = null;
                        //disableされてるので例外投げない.
                        exception = null;
                    }
                }
            }

        }
        // Recorded before rethrowing, so the caller sees the chain and errors even on failure;
        // problem is empty on success and null when ignored.
        if (connectionState != null) {
            connectionState.setCertificateResult(chain, exception, problem, ignored);
        }
        if(exception != null){
            throw exception;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return pkixTrustManager.getAcceptedIssuers();
    }
}
