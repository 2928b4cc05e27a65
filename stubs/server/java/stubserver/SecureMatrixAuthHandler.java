// Stand-in for the groupware server, for development and tests: SecureMatrixAuth.do.
package stubserver;

/** A SecureMatrix user (logins.xml) answers with the digits of its pattern on the matrix last sent. */
final class SecureMatrixAuthHandler extends Handler {
    SecureMatrixAuthHandler(Store store) {
        super(store);
        Logins.users(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node user = store.user(req.p("username"));
        Node sm = user == null ? null : user.child("securematrix");
        if (sm == null || !user.attr("authKey").equals(req.p("authKey"))) {
            return loginFailed();
        }
        switch (action) {
        case "getMatrix":
            return matrix(sm, reply(200, "OK"), "0", "OK");
        case "authenticate":
            if (!Logins.check(sm, sm.attr("pattern"), req.p("password"))) {
                return matrix(sm, reply(200, "OK"), "1", "パスワードが正しくありません。");
            }
            Node response = Logins.status(store, user, ok(store.open(user)));
            Node result = response.add("secureMatrix");
            result.add("status").text("0");
            result.add("message").text("OK");
            return response;
        default:
            return null;
        }
    }

    /** Sends a new matrix with the SecureMatrix status and message. */
    private static Node matrix(Node sm, Node response, String status, String message) {
        Node result = response.add("secureMatrix");
        result.add("status").text(status);
        result.add("message").text(message);
        result.add("matrixSeed").text(Logins.cookie());
        result.add("charCheck").text("0");
        result.add("confType").text("0");
        result.add("secureMatrixSessionCookie").text(Logins.cookie());
        Logins.send(sm, Logins.table(), result.add("matrix"));
        return response;
    }
}
