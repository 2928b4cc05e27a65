// Stand-in for the groupware server, for development and tests: Account.do.
package stubserver;

final class AccountHandler extends Handler {
    AccountHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getUser":
        case "loginUser":
        case "validUser":
            return login(action, req);
        case "getMcopUser":
            return user(req.user(), ok(req.sessionId()));
        case "getLicense": {
            Node user = req.sessionId() != null ? req.user()
                    : store.login(req.p("username"), req.p("password"), req.p("authKey"));
            if (user == null) {
                return loginFailed();
            }
            Node server = store.seed.child("server");
            Node response = user(user, ok(req.sessionId()));
            response.child("status").attr("license_version", server.attr("licenseVersion")).text(server.text);
            return response;
        }
        default:
            return null;
        }
    }

    /**
     * getUser checks the login; loginUser and validUser also open a session (isbulk=true adds the top menu data).
     * The terminal (mobileID) is shared if Admin.do registered it so.
     */
    private Node login(String action, Req req) {
        Node user = store.login(req.p("username"), req.p("password"), req.p("authKey"));
        if (user == null) {
            return loginFailed();
        }
        String method = req.p("authMethod");
        if (method != null && !method.isEmpty() && !method.equals(user.attr("authMethod"))) {
            return reply(AUTH_METHOD_CHANGED, "認証方式が変更されました。");
        }
        Node response = user(user, ok(action.equals("getUser") ? null : store.open(user)));
        response.child("status").attr("isSharedTerminal", AdminHandler.shared(store, req.p("authKey"), req.p("mobileID")));
        copy(user, "pincode", response);
        if ("true".equals(req.p("isbulk"))) {
            response.add(ServiceHandler.services(user));
            response.add(user.child("accounts").copy());
            CardHandler.bulk(store, user, response);
            AddressBook.bulk(store, user, response);
        }
        return response;
    }

    /** Puts the user's status attributes and the server version on response/status. */
    private Node user(Node user, Node response) {
        Node status = response.child("status");
        status.attrs.putAll(user.child("status").attrs);
        status.attr("server_version", store.seed.child("server").attr("version"));
        return response;
    }
}
