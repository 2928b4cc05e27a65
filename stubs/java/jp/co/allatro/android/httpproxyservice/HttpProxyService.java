// Stand-in for the HTTP proxy service app (another app on the phone), for development and tests: a local HTTP proxy on 127.0.0.1 that relays to the proxy it is given.
package jp.co.allatro.android.httpproxyservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Bound by HttpProxyServiceClient; a Robolectric test points bindService at {@link #onBind}.
 * A start listens on the local port and relays each connection to the target ("http proxy/https
 * proxy", host:port each): CONNECT to the second, other requests to the first. A stop closes it.
 */
public class HttpProxyService extends Service {
    /** Result codes of the service, as HttpProxyServiceClient names them. */
    static final int RET_OK = 1;
    static final int RET_ERR_INVALID_PARAM = -5;
    static final int RET_ERR_PORT_NOTOPEND = -6;
    /** Connections served at once (two threads each), and how long a silent one is kept. */
    private static final int CONNECTIONS = 4;
    private static final int TIMEOUT_MS = 30000;

    public String localPort;
    public String proxyHost;
    public Map extraHeaders;
    public Map extraInfo;
    public IHttpProxyServiceCallback observer;
    private ServerSocket listener;
    private ExecutorService relays;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    private final IBinder binder = new IHttpProxyService.Stub() {
        @Override
        public int startProxy(String port, String host) {
            return startProxyWithParam(port, host, null);
        }

        @Override
        public int startProxyWithParam(String port, String host, Map info) {
            return start(port, host, info);
        }

        @Override
        public int check(String port, String host) {
            return listener != null && !listener.isClosed() && port != null && port.equals(localPort)
                    && host != null && host.equals(proxyHost) ? RET_OK : RET_ERR_PORT_NOTOPEND;
        }

        @Override
        public void setExtraHeaders(Map headers) {
            extraHeaders = headers;
        }

        @Override
        public void stopProxy() {
            stop();
        }

        @Override
        public void setObserver(IHttpProxyServiceCallback callback) {
            observer = callback;
        }

        @Override
        public void setObserverWithParam(IHttpProxyServiceCallback callback, Map info) {
            observer = callback;
        }

        @Override
        public void removeObserver(IHttpProxyServiceCallback callback) {
            if (observer == callback) {
                observer = null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    private synchronized int start(String port, String host, Map info) {
        if (port == null || host == null) {
            return RET_ERR_INVALID_PARAM;
        }
        stop();
        try {
            listener = new ServerSocket(Integer.parseInt(port), CONNECTIONS, InetAddress.getLoopbackAddress());
        } catch (IOException | RuntimeException e) {
            return RET_ERR_PORT_NOTOPEND;
        }
        localPort = port;
        proxyHost = host;
        extraInfo = info;
        relays = Executors.newFixedThreadPool(1 + 2 * CONNECTIONS);
        ServerSocket socket = listener;
        relays.execute(() -> accept(socket, host));
        return RET_OK;
    }

    /** Closes the port and every open connection, and waits (a while at most) for the relays to end. */
    private synchronized void stop() {
        if (listener != null) {
            close(listener);
            for (Socket socket : open.toArray(new Socket[0])) {
                close(socket);
            }
            relays.shutdownNow();
            try {
                relays.awaitTermination(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        listener = null;
        relays = null;
        localPort = null;
        proxyHost = null;
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private void accept(ServerSocket listener, String target) {
        ExecutorService pool = relays;
        while (!listener.isClosed()) {
            Socket client = null;
            try {
                client = listener.accept();
                open.add(client);
                Socket in = client;
                pool.execute(() -> relay(in, pool, target));
            } catch (IOException | RejectedExecutionException e) {
                if (client != null) {
                    close(client);
                    open.remove(client);
                }
                return;
            }
        }
    }

    /** Reads the request line, connects to the proxy for its scheme, and copies both ways until one side ends. */
    private void relay(Socket in, ExecutorService pool, String target) {
        Socket out = null;
        try {
            in.setSoTimeout(TIMEOUT_MS);
            InputStream from = in.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = from.read()) >= 0 && c != '\n';) {
                line.append((char) c);
            }
            String[] proxies = target.replaceAll("https?://", "").split("/");
            String[] hostPort = proxies[line.toString().startsWith("CONNECT ") ? proxies.length - 1 : 0].split(":");
            out = new Socket(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 80);
            open.add(out);
            out.setSoTimeout(TIMEOUT_MS);
            out.getOutputStream().write((line + "\n").getBytes("ISO-8859-1"));
            Socket to = out;
            pool.execute(() -> copy(from, to));
            copy(out.getInputStream(), in);
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            for (Socket socket : new Socket[] {in, out}) {
                if (socket != null) {
                    close(socket);
                    open.remove(socket);
                }
            }
        }
    }

    /** Copies until the input ends, then ends the output's side of its socket. */
    private static void copy(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) >= 0;) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }
}
