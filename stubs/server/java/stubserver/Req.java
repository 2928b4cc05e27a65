// Stand-in for the groupware server, for development and tests: one request, its action and form parameters.
package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Req {
    /** Thrown by {@link #user()} when the request has no open session; answered with code 203. */
    static final class NoSession extends RuntimeException {
    }

    final Map<String, List<String>> params;
    private final Store store;
    /** The server's context URI, ending in "/". */
    String uri;

    Req(Store store, Map<String, List<String>> params) {
        this.store = store;
        this.params = params;
    }

    String p(String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    List<String> all(String key) {
        return params.getOrDefault(key, Collections.emptyList());
    }

    String sessionId() {
        return p("sessionID");
    }

    /** The user of the session sent as sessionID. */
    Node user() {
        Node user = store.session(sessionId());
        if (user == null) {
            throw new NoSession();
        }
        return user;
    }
}
