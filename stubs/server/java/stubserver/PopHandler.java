// Stand-in for the groupware server, for development and tests: Pop.do, one of the mail backends over the one mail store.
package stubserver;

final class PopHandler extends MailboxHandler {
    PopHandler(Store store) {
        super(store, "Pop.do");
    }
}
