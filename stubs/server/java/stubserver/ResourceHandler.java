// Stand-in for the groupware server, for development and tests: Resource.do.
package stubserver;

final class ResourceHandler extends Handler {
    ResourceHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        if (!action.equals("getIcons")) {
            return null;
        }
        req.user();
        Node response = ok(req.sessionId());
        Node icons = response.add("icons");
        // Each icon parameter reads "id:<id>,width:<n>,height:<n>"; the seeded size is sent back.
        for (String wanted : req.all("icon")) {
            String id = wanted.substring(wanted.indexOf(':') + 1, wanted.indexOf(','));
            for (Node icon : store.seed.kids("icon")) {
                if (icon.attr("id").equals(id)) {
                    icons.add(icon.copy());
                }
            }
        }
        return response;
    }
}
