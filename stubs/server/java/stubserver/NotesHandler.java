// Stand-in for the groupware server, for development and tests: Notes.do, one of the mail backends over the one mail store, with schedules and the global address book.
package stubserver;

final class NotesHandler extends GroupwareHandler {
    NotesHandler(Store store) {
        super(store, "Notes.do");
    }
}
