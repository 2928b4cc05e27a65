// Stand-in for the groupware server, for development and tests: an HTTP server on 127.0.0.1 answering the .do actions.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * The client posts to {@code <uri>/<File>.do?action=<action>} a form with the parameters (sessionID
 * among them once logged in), and reads an XML reply; it asks for gzip with Accept-Encoding.
 */
public class StubServer {
    private final int port;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /** A server on the port, or on a free port for 0. */
    public StubServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many sessions are open. */
    public int openSessions() {
        return store.openSessions();
    }

    /** Ends every open session, as the server's session time-out does. */
    public void expireSessions() {
        store.expireSessions();
    }

    /** The requests received so far, one "<File>.do <action>" each. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** The context URI for the client, ending in "/". */
    public String getUri() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handler(path.substring(path.lastIndexOf('/') + 1));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Charset charset = charset(type);
        Map<String, List<String>> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), charset, params);
        String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            parts(sent, type.substring(type.indexOf("boundary=") + 9), charset, params);
        } else {
            form(sent, charset, params);
        }
        Req req = new Req(store, params);
        req.uri = getUri();
        String action = req.p("action") != null ? req.p("action") : req.p("path");
        received.add(path.substring(path.lastIndexOf('/') + 1) + " " + action);
        Node reply = null;
        if (handler != null && action != null) {
            try {
                reply = handler.answer(action, req);
            } catch (Req.NoSession e) {
                reply = Handler.reply(Handler.INVALID_SESSION, "セッションが無効です。再ログインしてください。");
            }
        }
        if (reply == null) {
            byte[] body = ("unknown: " + path + " action=" + action).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        byte[] body = reply.raw != null ? reply.raw
                : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        if (reply.raw != null) {
            reply.attrs.forEach(exchange.getResponseHeaders()::set);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The handler of a .do file: class stubserver.<Name>Handler, made once; null if there is none. */
    private Handler handler(String file) {
        return !file.endsWith(".do") ? null : handlers.computeIfAbsent(file, f -> {
            try {
                return (Handler) Class.forName("stubserver." + f.substring(0, f.length() - 3) + "Handler")
                        .getDeclaredConstructor(Store.class).newInstance(store);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        });
    }

    /** The charset named in the Content-Type (the client may name it twice), else UTF-8. */
    private static Charset charset(String contentType) {
        int at = contentType == null ? -1 : contentType.lastIndexOf("charset=");
        return at < 0 ? StandardCharsets.UTF_8 : Charset.forName(contentType.substring(at + 8).split(";")[0].trim().replace("\"", ""));
    }

    private static void form(String encoded, Charset charset, Map<String, List<String>> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
    }

    /** The fields of a multipart/form-data body: each part's name and its text. */
    private static void parts(String body, String boundary, Charset charset, Map<String, List<String>> params) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                String text = new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), charset);
                params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(text);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.getUri());
    }
}
