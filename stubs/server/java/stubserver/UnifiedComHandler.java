// Stand-in for the groupware server, for development and tests: UnifiedCom.do, the call history.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class UnifiedComHandler extends AddressBook {
    private static final int PAGE = 20;

    UnifiedComHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "callHistorySearch": {
            Node book = book(req);
            String type = req.p("type");
            List<Node> found = new ArrayList<>();
            for (Node call : book.kids("callhistory")) {
                if (type == null || type.equals("ALL") || type.equals(call.attr("type"))) {
                    found.add(call);
                }
            }
            found.sort(Comparator.comparing((Node c) -> c.attr("startDate")).reversed());
            int page = Math.max(1, Integer.parseInt(req.p("pageNo") == null ? "1" : req.p("pageNo")));
            int from = Math.min((page - 1) * PAGE, found.size());
            Node response = AddressBook.answer(req, null);
            Node list = response.add("callhistorys").attr("paging", page).attr("total", found.size())
                .attr("prev", page > 1 ? 1 : 0).attr("next", from + PAGE < found.size() ? 1 : 0);
            for (Node call : found.subList(from, Math.min(from + PAGE, found.size()))) {
                list.add(call.copy());
            }
            return response;
        }
        case "callHistorySave": {
            Node book = book(req);
            int id = book.kids("callhistory").stream().mapToInt(c -> Integer.parseInt(c.attr("_id"))).max().orElse(0) + 1;
            String type = req.p("type") == null || req.p("type").isEmpty() ? "CALLING" : req.p("type");
            Node call = book.add("callhistory").attr("_id", id).attr("type", type);
            for (String key : new String[] {"kind", "otherPhoneNum", "otherDisplayName", "startDate", "alertTimeSecond",
                "connTimeSecond", "contactId", "contactProviderId"}) {
                call.attr(key, req.p(key));
            }
            return ok(req.sessionId());
        }
        case "callHistoryDelete":
            book(req).kids.removeIf(c -> "callhistory".equals(c.name) && c.attr("_id").equals(req.p("_id")));
            return ok(req.sessionId());
        default:
            return null;
        }
    }
}
