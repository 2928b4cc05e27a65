// Stand-in for the groupware server, for development and tests: Svgt.do (only what login calls).
package stubserver;

final class SvgtHandler extends Handler {
    SvgtHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getAttachConfig": {
            req.user();
            Node response = ok(req.sessionId());
            copy(store.seed, "attachConfig", response);
            return response;
        }
        default:
            return null;
        }
    }
}
