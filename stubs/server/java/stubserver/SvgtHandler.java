// Stand-in for the groupware server, for development and tests: Svgt.do (the attachment settings, and the mail actions of MailboxHandler).
package stubserver;

final class SvgtHandler extends Handler {
    private final MailboxHandler mail;

    SvgtHandler(Store store) {
        super(store);
        mail = new MailboxHandler(store, "Svgt.do");
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getAttachConfig": {
            req.user();
            Node response = ok(req.sessionId());
            copy(store.seed, "attachConfig", response);
            SvgtPages.config(store, response);
            return response;
        }
        case "viewAttach": return SvgtPages.viewAttach(store, req);
        default:
            return mail.answer(action, req);
        }
    }
}
