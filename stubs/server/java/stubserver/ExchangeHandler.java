// Stand-in for the groupware server, for development and tests: Exchange.do, one of the mail backends over the one mail store, with schedules and the global address book.
package stubserver;

final class ExchangeHandler extends GroupwareHandler {
    ExchangeHandler(Store store) {
        super(store, "Exchange.do");
    }
}
