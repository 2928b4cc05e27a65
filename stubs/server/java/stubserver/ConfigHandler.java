// Stand-in for the groupware server, for development and tests: Config.do.
package stubserver;

final class ConfigHandler extends Handler {
    ConfigHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node user = req.user();
        switch (action) {
        case "getMailLinkActionFlag":
        case "getMcForGwSettingData": {
            Node response = ok(req.sessionId());
            response.add(store.seed.child("config").copy()).add(user.child("signature").copy());
            return response;
        }
        case "savaSignatureData":
            user.child("signature").attr("enableFlag", req.p("enableFlag"))
                    .attr("insertPosition", req.p("insertPosition")).attr("signature", req.p("signature"));
            return ok(req.sessionId());
        default:
            return null;
        }
    }
}
