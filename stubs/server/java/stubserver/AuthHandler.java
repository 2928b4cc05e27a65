// Stand-in for the groupware server, for development and tests: Auth.do.
package stubserver;

final class AuthHandler extends Handler {
    AuthHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getAuthMethod": {
            Node user = store.user(req.p("username"));
            if (user == null || !user.attr("authKey").equals(req.p("authKey"))) {
                return loginFailed();
            }
            Node response = reply(200, "OK");
            response.child("status").attr("authMethod", user.attr("authMethod"))
                    .attr("isSharedTerminal", user.child("status").attr("isSharedTerminal"));
            copy(user, "pincode", response);
            return response;
        }
        case "validateTerminal": {
            Node response = ok(req.sessionId());
            response.child("status").attr("isSharedTerminal", AdminHandler.shared(store, req.user().attr("authKey"), req.p("mobileID")));
            return response;
        }
        default:
            return null;
        }
    }
}
