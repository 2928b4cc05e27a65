// Stand-in for the groupware server, for development and tests: Calendar.do, the calendar interface 2.0.
package stubserver;

final class CalendarHandler extends Handler {
    CalendarHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        return Schedules.answer(store, "Calendar.do", action, req);
    }
}
