// Stand-in for the groupware server, for development and tests: PassLogic.do.
package stubserver;

/**
 * A PassLogic user (logins.xml) answers with the digits of its pattern on the table last sent. A user marked
 * mustChange sets a new pattern first: it enters it on three tables (chgpass2 to chgpass4), the second of which
 * tells the cells apart and the third confirms them.
 */
final class PassLogicHandler extends Handler {
    PassLogicHandler(Store store) {
        super(store);
        Logins.users(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node user = store.user(req.p("username"));
        Node pl = user == null ? null : user.child("passlogic");
        if (pl == null) {
            return result("21030102", "ユーザが登録されていません。");
        }
        String password = req.p("passlogic_pass");
        switch (action) {
        case "passlogicreqkey":
            if ("true".equals(pl.attr("mustChange"))) {
                return result("21030115", "パスワードを設定してください。");
            }
            return table(pl, Logins.table(), "21030101");
        case "passlogicreqkeyspecial":
            return table(pl, Logins.table(), "21030101");
        case "passlogicgetuser":
        case "passlogicgetuserspecial": {
            if (!Logins.check(pl, pl.attr("pattern"), password)) {
                return result("21040112", "パスワードが正しくありません。");
            }
            Node response = Logins.status(store, user, result("21040101", "OK"));
            Node reply = response.child("passlogic");
            reply.add("moconavipwd").text(user.attr("password"));
            reply.add("moconaviauthkey").text(user.attr("authKey"));
            return response;
        }
        case "passlogicchgpass1":
            req.user();
            return table(pl, Logins.table(), "21030301");
        case "passlogicchgpass2":
            req.user();
            pl.attr("entry", password).attr("entryTable", pl.attr("table"));
            return table(pl, Logins.split(pl.attr("table")), "21030301");
        case "passlogicchgpass3": {
            req.user();
            String pattern = Logins.find(pl.attr("entry"), pl.attr("entryTable"), password, pl.attr("table"));
            if (pattern == null) {
                return result("21030311", "パスワードを特定できません。最初から設定し直してください。");
            }
            pl.attr("newPattern", pattern);
            return table(pl, Logins.table(), "21030301");
        }
        case "passlogicchgpass4":
            req.user();
            if (!Logins.check(pl, pl.attr("newPattern"), password)) {
                return result("21030315", "確認のパスワードが一致しません。");
            }
            pl.attr("pattern", pl.attr("newPattern")).attr("mustChange", "false");
            return result("21030301", "パスワードを変更しました。");
        default:
            return null;
        }
    }

    /** A reply holding passlogic/code and passlogic/comment. */
    private static Node result(String code, String comment) {
        Node response = reply(200, "OK");
        Node pl = response.add("passlogic");
        pl.add("code").text(code);
        pl.add("comment").text(comment);
        return response;
    }

    private static Node table(Node pl, String table, String code) {
        Node response = result(code, "OK");
        Logins.send(pl, table, response.child("passlogic"));
        response.child("passlogic").add("pl_cookie").text(Logins.cookie());
        return response;
    }
}
