// Stand-in for the groupware server, for development and tests: the in-memory data, seeded from seed.xml.
package stubserver;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the seed tree as loaded (users, their services, accounts and settings; server config;
 * icons) and the open sessions. Another area adds its elements to seed.xml, under a user or at
 * the top, and reads them with {@link Node#child} and {@link Node#kids}.
 */
final class Store {
    final Node seed;
    private final Map<String, String> sessions = new HashMap<>();

    Store() {
        seed = load("seed.xml");
        Logins.users(this);
    }

    /** A data file beside seed.xml; an area's handler keeps its data in one of its own. */
    static Node load(String file) {
        try (InputStream in = Store.class.getResourceAsStream(file)) {
            return Node.parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    Node user(String id) {
        for (Node user : seed.kids("user")) {
            if (user.attr("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this id, password and auth key, or null. */
    Node login(String id, String password, String authKey) {
        Node user = user(id);
        return user != null && user.attr("password").equals(password) && user.attr("authKey").equals(authKey) ? user : null;
    }

    String open(Node user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user.attr("id"));
        return sessionId;
    }

    /** The user of an open session, or null. */
    Node session(String sessionId) {
        String id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : user(id);
    }

    int openSessions() {
        return sessions.size();
    }

    void expireSessions() {
        sessions.clear();
    }

    void close(String sessionId) {
        sessions.remove(sessionId);
    }
}
