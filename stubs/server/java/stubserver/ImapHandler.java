// Stand-in for the groupware server, for development and tests: Imap.do, one of the mail backends over the one mail store.
package stubserver;

final class ImapHandler extends MailboxHandler {
    ImapHandler(Store store) {
        super(store, "Imap.do");
    }
}
