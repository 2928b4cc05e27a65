// Stand-in for the groupware server, for development and tests: New.do (send, forward and save mails).
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A sent mail lands in the inbox of each recipient of the store and in the sender's sent folder.
 * A send that asks for the mistransmission check (preventMistransmissionSeq) and has a recipient
 * outside the sender's domain gets the check result instead, for the client's nudge screen.
 * With two or more such recipients in To and Cc, the result also holds a Bcc check listing them.
 */
final class NewHandler extends MailboxHandler {
    NewHandler(Store store) {
        super(store, "New.do");
    }

    /** MailApiClient2 parses the replies without unescaping. */
    @Override
    Node answer(String action, Req req) {
        Node reply = answerNew(action, req);
        if (reply != null) {
            reply.escapes = 1;
        }
        return reply;
    }

    private Node answerNew(String action, Req req) {
        Node box = box(req.user().attr("id"));
        switch (action) {
        case "sendMail":
        case "forwardMail":
        case "sendMeetingResponse": {
            List<String> all = new ArrayList<>(req.all("to"));
            all.addAll(req.all("cc"));
            all.addAll(req.all("bcc"));
            String domain = box.attr("addr").substring(box.attr("addr").indexOf('@'));
            List<String> outside = new ArrayList<>();
            for (String addr : all) {
                if (!addr.endsWith(domain)) {
                    outside.add(addr);
                }
            }
            if (req.p("preventMistransmissionSeq") != null && !outside.isEmpty()) {
                Node response = ok(req.sessionId());
                Node results = response.add("results");
                results.add("result").attr("checkType", "NudgeScreenMessage").attr("checkResult", "CHECK_NG").text("送信内容を確認してください。");
                Node check = results.add("result").attr("checkType", "MistransmissionCheck").attr("checkResult", "CHECK_NG").text("社外の宛先が含まれています。");
                for (String addr : outside) {
                    check.add("checkItem").attr("itemType", "CHECK_DOMAIN").text(addr);
                }
                List<String> shown = new ArrayList<>(req.all("to"));
                shown.addAll(req.all("cc"));
                shown.retainAll(outside);
                if (shown.size() > 1) {
                    Node bcc = results.add("result").attr("checkType", "BccCheck").attr("checkResult", "CHECK_NG").text("Bccへの変更を検討してください。");
                    for (String addr : shown) {
                        bcc.add("checkItem").attr("itemType", "CHECK_BCC").text(addr);
                    }
                }
                return response;
            }
            Node mail = new Node("mail").attr("read", "false").attr("date", now()).attr("from", box.attr("addr"))
                    .attr("to", String.join(",", req.all("to"))).attr("cc", String.join(",", req.all("cc")))
                    .attr("subject", req.p("subject") == null ? "" : req.p("subject")).attr("body", req.p("body") == null ? "" : req.p("body"));
            Node source = mail(folder(box, req.p("folderID")), req.p("messageID"));
            if (action.equals("forwardMail") && source != null) {
                for (Node attach : source.kids("attach")) {
                    mail.add(attach.copy());
                }
            }
            if ("true".equals(req.p("ownBcc"))) {
                all.add(box.attr("addr"));
            }
            for (String addr : all) {
                for (Node to : boxes(store).kids("box")) {
                    if (to.attr("addr").equalsIgnoreCase(addr)) {
                        folder(to, null).kids.add(0, mail.copy().attr("messageID", newId()));
                    }
                }
            }
            byMenu(box, "Sent").kids.add(0, mail.copy().attr("messageID", newId()).attr("read", "true"));
            DraftHandler.drafts(box).kids.remove(DraftHandler.draft(box, req.p("seqNo")));
            Node folder = folder(box, req.p("folderID"));
            return "true".equals(req.p("needMailList")) && folder != null ? list(req, folder, folder.kids("mail")) : ok(req.sessionId());
        }
        case "saveMail":
        case "saveMailForce": {
            Node draft = DraftHandler.draft(box, req.p("seqNo"));
            if (draft == null) {
                int seqNo = 0;
                for (Node kid : DraftHandler.drafts(box).kids) {
                    seqNo = Math.max(seqNo, num(kid.attr("seqNo"), 0));
                }
                draft = new Node("draft").attr("seqNo", seqNo + 1);
            }
            DraftHandler.drafts(box).kids.remove(draft);
            DraftHandler.drafts(box).kids.add(0, draft.attr("providerNo", req.p("providerNo")).attr("date", now())
                    .attr("to", String.join(",", req.all("to"))).attr("cc", String.join(",", req.all("cc")))
                    .attr("bcc", String.join(",", req.all("bcc"))).attr("subject", req.p("subject")).attr("body", req.p("body")));
            return "true".equals(req.p("needMailList")) ? DraftHandler.drafts(box, req) : ok(req.sessionId());
        }
        default:
            return null;
        }
    }
}
