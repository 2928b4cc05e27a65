// Stand-in for the groupware server, for development and tests: Draft.do (the drafts that New.do saves).
package stubserver;

final class DraftHandler extends MailboxHandler {
    DraftHandler(Store store) {
        super(store, "Draft.do");
    }

    @Override
    Node answer(String action, Req req) {
        Node box = box(req.user().attr("id"));
        switch (action) {
        case "getMailList":
            return drafts(box, req);
        case "deleteMail":
            drafts(box).kids.remove(draft(box, req.p("seqNo")));
            return drafts(box, req);
        default:
            return null;
        }
    }

    /** The drafts element of a box, made when first needed. */
    static Node drafts(Node box) {
        Node drafts = box.child("drafts");
        return drafts != null ? drafts : box.add("drafts");
    }

    static Node draft(Node box, String seqNo) {
        for (Node draft : drafts(box).kids("draft")) {
            if (draft.attr("seqNo").equals(seqNo)) {
                return draft;
            }
        }
        return null;
    }

    /** The list of the drafts, newest first. */
    static Node drafts(Node box, Req req) {
        Node response = ok(req.sessionId());
        Node mails = response.add("mails").attr("prev", 0).attr("next", 0).attr("new", drafts(box).kids.size()).attr("paging", 0)
                .attr("total", drafts(box).kids.size()).attr("unreadcnt", 0);
        for (Node draft : drafts(box).kids("draft")) {
            Node mail = mails.add("mail").attr("seqNo", draft.attr("seqNo")).attr("attach", 0);
            mail.add("from").attr("providerNo", draft.attr("providerNo"));
            for (String kind : new String[] {"to", "cc", "bcc"}) {
                for (String addr : addresses(draft.attr(kind))) {
                    mail.add(kind).attr("addr", addr).text(addr);
                }
            }
            mail.add("date").text(draft.attr("date"));
            mail.add("subject").text(draft.attr("subject"));
            mail.add("body").text(draft.attr("body"));
        }
        return response;
    }
}
