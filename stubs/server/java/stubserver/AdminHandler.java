// Stand-in for the groupware server, for development and tests: Admin.do, the terminals registered to a contract.
package stubserver;

import java.util.Map;
import java.util.WeakHashMap;

final class AdminHandler extends Handler {
    /** The contracts and their terminals, one copy per server: Account.do reads the registrations at login. */
    private static final Map<Store, Node> DATA = new WeakHashMap<>();

    private final Node data;

    AdminHandler(Store store) {
        super(store);
        data = settings(store);
    }

    private static Node settings(Store store) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(store, s -> Store.load("settings.xml"));
        }
    }

    /** Whether the terminal of this mobile id is registered to the contract of this auth key for shared use (usage type 1 or 2). */
    static boolean shared(Store store, String authKey, String mobileId) {
        boolean shared = false;
        for (Node contract : settings(store).kids("contract")) {
            for (Node terminal : contract.kids("terminal")) {
                shared |= contract.attr("id").equals(authKey) && terminal.attr("mobileID").equals(mobileId)
                        && !"0".equals(terminal.attr("usageType"));
            }
        }
        return shared;
    }

    @Override
    Node answer(String action, Req req) {
        Node contract = contract(req);
        Node terminal = null;
        if (contract != null) {
            for (Node kid : contract.kids("terminal")) {
                terminal = kid.attr("mobileID").equals(req.p("mobileID")) ? kid : terminal;
            }
        }
        switch (action) {
        case "getTerminalInfo":
            return contract == null ? loginFailed() : info(contract, terminal);
        case "registerTerminal":
            if (contract == null || terminal != null || refused(contract, req)) {
                return contract == null ? loginFailed() : reply(FAILED, terminal != null ? "この端末は登録済みです。" : "共有利用は許可されていません。");
            }
            terminal = contract.add("terminal").attr("mobileID", req.p("mobileID")).attr("userID", req.p("userID")).attr("status", 1);
            for (String key : new String[] {"version", "carrier", "maker", "modelName", "osVersion"}) {
                terminal.attr(key, req.p(key));
            }
            return info(contract, terminal.attr("usageType", req.p("terminalUsageType")));
        case "updateTerminalUsageType":
            if (contract == null || terminal == null || refused(contract, req)) {
                return contract == null ? loginFailed() : reply(FAILED, terminal == null ? "この端末は登録されていません。" : "共有利用は許可されていません。");
            }
            return info(contract, terminal.attr("usageType", req.p("terminalUsageType")));
        default:
            return null;
        }
    }

    /** The contract of the sent id, when the user id and password belong to a user of it. */
    private Node contract(Req req) {
        Node user = store.user(req.p("userID"));
        if (user == null || !user.attr("password").equals(req.p("password")) || !user.attr("authKey").equals(req.p("contractID"))) {
            return null;
        }
        for (Node contract : data.kids("contract")) {
            if (contract.attr("id").equals(req.p("contractID"))) {
                return contract;
            }
        }
        return null;
    }

    /** A shared usage type (1, 2) where the contract allows only proprietary (0) use. */
    private static boolean refused(Node contract, Req req) {
        return !"0".equals(req.p("terminalUsageType")) && !"true".equals(contract.attr("enabledSharedTerminal"));
    }

    private static Node info(Node contract, Node terminal) {
        Node response = reply(200, "OK");
        response.add("enabledSharedTerminal").text(contract.attr("enabledSharedTerminal"));
        Node info = response.add("terminalInfo").attr("unregistered", terminal == null);
        if (terminal != null) {
            info.add("status").text(terminal.attr("status"));
            info.add("usageType").text(terminal.attr("usageType"));
        }
        return response;
    }
}
