// Stand-in for the groupware server, for development and tests: Service.do.
package stubserver;

final class ServiceHandler extends Handler {
    ServiceHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getServiceList": {
            Node response = ok(req.sessionId());
            response.add(services(req.user()));
            return response;
        }
        case "getAdapterProperties": {
            Node response = ok(req.sessionId());
            Node functions = response.add("availableFunctions");
            for (Node service : req.user().child("services").kids("service")) {
                String names = service.attr("functions");
                if (service.attr("providerNo").equals(req.p("providerNo")) && names != null) {
                    for (String name : names.split(" ")) {
                        functions.add("function").add("name").text(name);
                    }
                }
            }
            return response;
        }
        case "logoutUser":
            req.user();
            store.close(req.sessionId());
            return reply(200, "OK");
        default:
            return null;
        }
    }

    /** The user's services element; a seeded "functions" attribute (names split by spaces) is kept back. */
    static Node services(Node user) {
        Node services = user.child("services").copy();
        for (Node service : services.kids) {
            service.attrs.remove("functions");
        }
        return services;
    }
}
