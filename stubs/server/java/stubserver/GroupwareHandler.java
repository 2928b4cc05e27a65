// Stand-in for the groupware server, for development and tests: a mail backend that also serves schedules (Schedules) and the global address book.
package stubserver;

class GroupwareHandler extends MailboxHandler {
    GroupwareHandler(Store store, String file) {
        super(store, file);
    }

    @Override
    Node answer(String action, Req req) {
        if (action.equals("GAddress")) {
            return AddressBook.gAddress(store, req);
        }
        Node reply = super.answer(action, req);
        return reply != null ? reply : Schedules.answer(store, file, action, req);
    }
}
