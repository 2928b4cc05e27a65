// Stand-in for the groupware server, for development and tests: NSASAuth.do.
package stubserver;

/** Checks the password of the user's IC card (logins.xml) for the open session. */
final class NSASAuthHandler extends Handler {
    NSASAuthHandler(Store store) {
        super(store);
        Logins.users(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "authenticate": {
            Node card = req.user().child("iccard");
            if (card == null || !card.attr("password").equals(req.p("icCardPassword"))) {
                return reply(FAILED, "ICカードのパスワードが正しくありません。");
            }
            return ok(req.sessionId());
        }
        default:
            return null;
        }
    }
}
