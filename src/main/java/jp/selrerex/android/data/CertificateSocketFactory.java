/*
 * Creates TLS sockets, both for the Apache HttpClient connection layer and for layering over an
 * existing plain socket, and checks each certificate against a CertificateRuleStore of ignoring
 * rules. Every socket is built by a fresh factory from createSslSocketFactory, whose
 * ConnectionTrustManager records problems in a CertificateCheckResult. verifyHostname then runs
 * the IgnoringHostnameVerifier, and any recorded error closes the socket and is raised as
 * SslErrorException. The static defaultRule and useJavaSecureSocket are shared by all instances.
 * Each created socket is stored with setSock so close() can shut it.
 */
package jp.selrerex.android.data;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import jp.selrerex.common.certificate.CertificateCheckResult;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.certificate.ConnectionTrustManager;
import jp.selrerex.common.certificate.IgnoringHostnameVerifier;
import jp.selrerex.common.certificate.SslErrorException;

import lombok.SneakyThrows;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CertificateSocketFactory extends ClosableSocketFactory implements LayeredSocketFactory {

    /**
     * Built from the same store, so ignoring rules apply to hostname checks as well as to trust
     * checks.
     */
    private final IgnoringHostnameVerifier customizedHostnameVerifier;
    protected final CertificateRuleStore ignoringRuleStore;
    /**
     * May be null. It is only invoked by the layered createSocket, after the socket has passed
     * verifyHostname.
     */
    private final SocketCreatedListener socketCreatedAction;

    private static final String TAG = "FakeSocketFactory";
    /**
     * Read by the no-argument constructor when it runs, so set it before constructing instances
     * that depend on it.
     */
    private static CertificateRuleStore defaultRule;
    /**
     * Shared by every instance. When true, factories use a plain JSSE SSLContext instead of
     * Android's SSLCertificateSocketFactory. The layered createSocket sets it to true after an
     * Android hostname-verification failure, and it stays true for later sockets.
     */
    private static boolean useJavaSecureSocket = false;

    public CertificateSocketFactory() {
        this(defaultRule, (SocketCreatedListener)null);
    }

    public CertificateSocketFactory(CertificateRuleStore ignoringRuleStore) {
        this(ignoringRuleStore, (SocketCreatedListener) null);
    }

    public CertificateSocketFactory(CertificateRuleStore ignoringRuleStore, SocketCreatedListener socketCreatedAction) {
        this.socketCreatedAction = socketCreatedAction;
        this.ignoringRuleStore = ignoringRuleStore;
        this.customizedHostnameVerifier = IgnoringHostnameVerifier.getInstance(ignoringRuleStore);

    }

    /**
     * Passing true installs IgnoringRuleSocketCallback, which saves the certificate of each
     * successfully verified host as an ignoring rule.
     */
    public CertificateSocketFactory(CertificateRuleStore ignoringRuleStore, boolean useIgnoringCallback) {
        this(ignoringRuleStore, useIgnoringCallback ? new IgnoringRuleSocketCallback() : null);
    }

    /**
     * Builds a factory whose trust manager writes errors into result, which may be null as it is
     * for the unconnected createSocket. Up to API 17, or when useJavaSecureSocket is set, it uses
     * an SSLContext; otherwise it uses Android's factory with session caching.
     */
    private static SSLSocketFactory createSslSocketFactory(CertificateRuleStore store, CertificateCheckResult result) {
        SSLSocketFactory createdSocketFactory = null;
        TrustManager[] trustManagers = new TrustManager[]{
                new ConnectionTrustManager(store, result),
        };

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 || useJavaSecureSocket) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, trustManagers, null);
                createdSocketFactory = context.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        } else {
            File cacheDir = new File(AppDataPaths.getInstance().getSSLCacheDir());
            try {
                // The 360000 ms handshake timeout is six minutes, and sessions are cached in the
                // app's SSL cache directory.
                SocketFactory socketFactory =
                        SSLCertificateSocketFactory.getDefault(360000,
                                new SSLSessionCache(cacheDir));
                if(socketFactory instanceof SSLCertificateSocketFactory){
                    SSLCertificateSocketFactory sslCertificateSocketFactory =
                            (SSLCertificateSocketFactory)socketFactory;
                    sslCertificateSocketFactory.setTrustManagers(trustManagers);
                }
                createdSocketFactory = (SSLSocketFactory)socketFactory;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // Reached only when the chosen path threw. The fallback gets no custom trust managers, so
        // no ConnectionTrustManager fills in a result, and it returns null if the default is not
        // an SSLSocketFactory.
        if (createdSocketFactory == null) {
            Log.i(TAG, "failed to create CustomizedSocketFactory");
            SocketFactory socketFactory = SSLCertificateSocketFactory.getDefault(360000);
            createdSocketFactory = socketFactory instanceof SSLSocketFactory ? (SSLSocketFactory)socketFactory : null;
        }

        return createdSocketFactory;
    }

    public static CertificateRuleStore getDefaultCertificateRule() {
        return defaultRule;
    }

    public static boolean getUseJavaSecureSocket() {
        return useJavaSecureSocket;
    }

    public static void setDefaultCertificateRule(CertificateRuleStore defaultCertificateRule) {
        defaultRule = defaultCertificateRule;
    }

    public static void setUseJavaSecureSocket(boolean setUseJavaSecureSocket) {
        useJavaSecureSocket = setUseJavaSecureSocket;
    }

    @Override
    public void close() {
        // Closes only the socket last stored with setSock, and only if it is still open. An
        // IOException is logged rather than thrown.
        if (this._sock != null) {
            if (!this._sock.isClosed()) {
                try {
                    this._sock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "socket close NG!", e);
                }
            }
        }
    }

    @Override
    @SneakyThrows
    public Socket connectSocket(Socket socket, String host, int port,
                                InetAddress localAddress, int localPort,
                                HttpParams params) {

        Socket resultSock = null;
        // Both timeouts come from the HttpClient parameters. The connection timeout bounds
        // connect, and the SO timeout applies to later reads.
        int timeout = HttpConnectionParams.getConnectionTimeout(params);
        int so_timeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddr = new InetSocketAddress(host, port);
        SSLSocket _sock = (SSLSocket) (socket != null ? socket : createSocket());
        // Binds locally only when an address or a positive port is given. A negative port becomes
        // 0, which lets the system pick one.
        if ((localAddress != null) || (localPort > 0)) {
            int lport = localPort < 0 ? 0 : localPort;
            InetSocketAddress isa = new InetSocketAddress(localAddress, lport);
            _sock.bind(isa);
        }
        _sock.connect(remoteAddr, timeout);
        _sock.setSoTimeout(so_timeout);
        // A new result for host is created here because this path builds its socket through
        // createSocket() with a null result.
        verifyHostname(_sock, new CertificateCheckResult(host));
        resultSock = _sock;
        setSock(_sock);
        return resultSock;
    }

    /**
     * Checks the socket's session against the host name and the ignoring rules. On a mismatch the
     * session is invalidated, the socket closed and SslErrorException thrown with the result.
     */
    private void verifyHostname(SSLSocket sslSocket, CertificateCheckResult result) throws IOException {
        SSLSession session = sslSocket.getSession();
        if (session != null && session.isValid()) {
            this.customizedHostnameVerifier.verify(session, result);
        }

        // The verifier or the trust manager has recorded an error, so the session is invalidated
        // to prevent it from being reused, and the socket is closed before throwing.
        if (result.exception != null) {
            if (session != null && session.isValid()) {
                session.invalidate();
            }

            sslSocket.close();
            throw new SslErrorException(result);
        }
    }

    @Override
    public Scheme createScheme(URI uri) {
        // URI.getPort() returns -1 when no port is given, so such URIs fall back to 443.
        return new Scheme("https", this, uri.getPort() > 0 ? uri.getPort() : 443);
    }

    @Override
    @SneakyThrows
    public Socket createSocket() {
        Socket resultSock = null;

        assert false;

        SSLSocketFactory customizedSocketFactory = createSslSocketFactory(this.ignoringRuleStore, null);
        resultSock = customizedSocketFactory.createSocket();
        setSock(resultSock);
        return resultSock;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the given socket for host. The shared result lets trust errors raised
        // during the handshake be told apart from other IOExceptions.
        boolean isCertificateError = false;
        CertificateCheckResult result = new CertificateCheckResult(host);
        SSLSocketFactory socketFactory = createSslSocketFactory(this.ignoringRuleStore, result);
        SSLSocket sslSocket;
        try {
            sslSocket = (SSLSocket) socketFactory.createSocket(socket, host, port, autoClose);
        } catch (IOException e) {
            // When sameExceptionCaused is true, the exception came from the trust manager's own
            // check, so it is reported as a certificate error. Otherwise, only Android's
            // hostname-verification failure is turned into ID_MISMATCH, and every other
            // IOException is rethrown unchanged.
            if (!result.sameExceptionCaused(e)) {
                if (e instanceof SSLPeerUnverifiedException) {
                    String msg = e.getMessage();
                    // ホスト名検証に失敗した場合は以降Java標準のSSLソケットを使う
                    if (msg != null && msg.startsWith("Cannot verify hostname")) {
                        isCertificateError = true;
                        useJavaSecureSocket = true;
                        result.exception = e;
                        result.errorInfo.errors.add(CertificateErrorType.ID_MISMATCH);
                        result.errorInfo.isSocketFactoryError = true;
                    }
                }
            } else {
                isCertificateError = true;
            }

            if (isCertificateError) {
                throw new SslErrorException(result);
            } else {
                throw e;
            }
        }

        // Even after a successful handshake, the hostname check can still reject the socket, so
        // the listener runs only for sockets that pass both checks.
        verifyHostname(sslSocket, result);
        if (this.socketCreatedAction != null) {
            this.socketCreatedAction.onValidSocketCreated(this, sslSocket, result);
        }

        this.setSock(sslSocket);
        return sslSocket;
    }

    @Override
    public boolean isSecure(Socket socket) {
        // Always true, because every socket this factory produces is TLS.
        return true;
    }
}
