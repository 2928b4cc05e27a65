// Stand-in for the groupware server, for development and tests: Preference.do.
package stubserver;

final class PreferenceHandler extends Handler {
    PreferenceHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getAccountList":
            return accounts(req);
        case "saveAccount":
            for (Node account : req.user().child("accounts").kids("account")) {
                if (account.attr("providerNo").equals(req.p("providerNo"))) {
                    account.attr("name", req.p("name")).attr("new", req.p("newArrival"));
                    for (Node property : account.kids("property")) {
                        save(property, req.p(property.attr("id")));
                    }
                    return accounts(req);
                }
            }
            return reply(FAILED, "アカウントが見つかりません。");
        case "savePassword": {
            Node user = req.user();
            String password = req.p("password");
            if (password == null || password.isEmpty() || !password.equals(req.p("password2"))) {
                return reply(FAILED, "パスワードが一致しません。");
            }
            user.attr("password", password);
            user.child("status").attr("pwdExpired", "false");
            return ok(req.sessionId());
        }
        default:
            return null;
        }
    }

    private Node accounts(Req req) {
        Node response = ok(req.sessionId());
        response.add(req.user().child("accounts").copy());
        return response;
    }

    /** Stores a sent value: the checked flag of a checkbox, the checked choice of a radio, else the text. */
    private static void save(Node property, String value) {
        if (value == null) {
            return;
        }
        if ("checkbox".equals(property.attr("type"))) {
            property.attr("checked", value);
        } else if ("radio".equals(property.attr("type"))) {
            for (Node choice : property.kids("value")) {
                choice.attr("checked", value.equals(choice.text));
            }
        } else {
            property.text(value);
        }
    }
}
