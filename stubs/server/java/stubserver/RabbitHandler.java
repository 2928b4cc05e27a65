// Stand-in for the groupware server, for development and tests: Rabbit.do, the schedule service.
package stubserver;

final class RabbitHandler extends Handler {
    RabbitHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        return Schedules.answer(store, "Rabbit.do", action, req);
    }
}
