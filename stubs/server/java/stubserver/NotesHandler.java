// Stand-in for the groupware server, for development and tests: Notes.do, one of the mail backends over the one mail store, with the schedule actions of Schedules.
package stubserver;

final class NotesHandler extends MailboxHandler {
    NotesHandler(Store store) {
        super(store, "Notes.do");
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
