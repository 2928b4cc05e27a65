package jp.selrerex.common.certificate;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPクライアント用SSL基本検証を行うクラス.
 */
public class SslVerifier {
    /** ロガーで使用するタグ. */
    private static final String TAG = "SSLVerifier";

    /** 基本証明書チェック用のX509TrustManager. */
    private final X509TrustManager baseX509TrustManager;

    /** 基本ホスト名チェック用のHostnameVerifier. */
    private final HostnameVerifier baseHostnameVerifier;

    /**
     * このクラスを初期化する.
     */
    public SslVerifier() {
        // Null arguments make the other constructor pick the default trust manager and hostname
        // verifier.
        this(null, null);
    }

    /**
     * このクラスを初期化する.
     * 
     * @param baseX509TrustManager 基本証明書チェック用のX509TrustManager.
     * @param baseHostnameVerifier 基本ホスト名チェック用のHostnameVerifier.
     */
    SslVerifier(X509TrustManager baseX509TrustManager, HostnameVerifier baseHostnameVerifier) {
        this.baseX509TrustManager = baseX509TrustManager != null ?
                baseX509TrustManager : CertificateUtils.createDefaultX509TrustManager();
        this.baseHostnameVerifier = baseHostnameVerifier != null ?
                baseHostnameVerifier : IgnoringHostnameVerifier.getBaseHostnameVerifier();
    }

    /**
     * 例外からエラーの種類を特定して、追加する.
     * 
     * @param errors ホスト証明書に対する検証エラーのセット.
     * @param exception このリクエストの証明書検証で起きた例外.
     */
    public static void addError(EnumSet errors, CertificateException exception){
        // The exception must be non-null. getType returns null for null, and EnumSet.add rejects a
        // null element with NullPointerException.
        errors.add(CertificateUtils2.getType(exception));
    }

    /**
     * Android APIの X509TrustManager.checkServerTrusted の形式で証明書チェックを行う.
     * 有効な trustManager, authType が渡された場合、証明書チェインのチェックを行う.
     * 
     * @param trustManager 証明書のエラーチェックを行う TrustManagerを与える. null を与えた場合は, チェインのチェックをskipする.
     * @param hostnameVerifier ホスト名チェック用のHostnameVerifier(このメソッドでは使用しない).
     * @param chain 検証されるべき証明局チェイン.
     * @param authType 証明書の鍵交換アルゴリズムの名前. null を与えた場合は, チェインのチェックをskipする.
     * @param host 実際にアクセスしたサーバのhost(このメソッドでは使用しない).
     * @return 検出されたエラーの列挙値セット.
     */
    static EnumSet checkServerTrusted(X509TrustManager trustManager, HostnameVerifier hostnameVerifier,
            X509Certificate[] chain, String authType, String host) {
        // hostnameVerifier and host are not used. At most one error is added, and the set is
        // returned empty when the check passes or is skipped.
        EnumSet errors = EnumSet.noneOf(CertificateErrorType.class);
        boolean skipChainCheck = false;
        // If either argument is null, the chain is never checked and the result is always an empty
        // set.
        if (trustManager == null || authType == null) {
            skipChainCheck = true;
        }
        if (skipChainCheck) {
            Log.d(TAG, "skip chain check");
        } else {
            // 証明書チェインの正当性チェック実行.
            try {
                // Only CertificateException is caught and recorded; runtime exceptions from the
                // trust manager propagate to the caller.
                trustManager.checkServerTrusted(chain, authType);
            }  catch (CertificateException certificateException) {
                // 証明書エラーの追加を行う
                addError(errors, certificateException);
            }
        }

        return errors;
    }

    /**
     * 基本のTrustManagerとHostnameVerifierを使って証明書チェックを行う.
     * 
     * @param chain 検証されるべき証明局チェイン.
     * @param authType 証明書の鍵交換アルゴリズムの名前.
     * @param host 実際にアクセスしたサーバのhost.
     * @return 検出されたエラーの列挙値セット.
     */
    public EnumSet checkServerTrusted(X509Certificate[] chain, String authType, String host) {
        // Uses the instance's fields, which are set to defaults when the constructor receives
        // null.
        return checkServerTrusted(baseX509TrustManager, baseHostnameVerifier, chain, authType, host);
    }
}
