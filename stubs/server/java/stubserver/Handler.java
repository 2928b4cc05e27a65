// Stand-in for the groupware server, for development and tests: base of the handlers, one per .do file.
package stubserver;

abstract class Handler {
    /** Code of a refused request: wrong login or bad input (the client shows the status text). */
    static final int FAILED = 201;
    static final int INVALID_SESSION = 203;
    static final int AUTH_METHOD_CHANGED = 219;

    final Store store;

    Handler(Store store) {
        this.store = store;
    }

    /** Answers one action of this .do file; null for an action it does not know. */
    abstract Node answer(String action, Req req);

    /** A reply holding just response/status. */
    static Node reply(int code, String text) {
        Node response = new Node("response");
        response.add("status").attr("code", code).text(text);
        return response;
    }

    /** A successful reply for the session. */
    static Node ok(String sessionId) {
        Node response = reply(200, "OK");
        response.child("status").attr("sessionID", sessionId);
        return response;
    }

    static Node loginFailed() {
        return reply(FAILED, "ユーザID、パスワードまたは認証キーが正しくありません。");
    }

    /** Adds a copy of the named child of from, if there is one. */
    static void copy(Node from, String name, Node to) {
        Node kid = from.child(name);
        if (kid != null) {
            to.add(kid.copy());
        }
    }
}
