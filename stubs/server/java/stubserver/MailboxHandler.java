// Stand-in for the groupware server, for development and tests: the mail actions of Exchange.do, Notes.do, Pop.do, Imap.do and Svgt.do over one mail store.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The store (mail.xml) holds one box per user: folders of mails, newest first, and the drafts.
 * A mail keeps its addresses, subject and body as attributes and its attachments as children;
 * replies are built from it in the form the clients parse.
 */
class MailboxHandler extends Handler {
    private static final Map<Store, Node> BOXES = new WeakHashMap<>();
    private static final int PAGING = 10;
    private static int lastId;
    final String file;

    MailboxHandler(Store store, String file) {
        super(store);
        this.file = file;
    }

    /** MailApiClient parses without unescaping; its getMenuTree and setReadUnread and the Svgt list unescape. */
    @Override
    Node answer(String action, Req req) {
        Node reply = answerMail(action, req);
        if (reply != null && !action.matches("getMenuTree|setReadUnread|getMailList")) {
            reply.escapes = 1;
        }
        return reply;
    }

    private Node answerMail(String action, Req req) {
        Node box = box(req.user().attr("id"));
        if (box == null) {
            return null;
        }
        Node folder = folder(box, req.p("folderID"));
        List<Node> mails = folder == null ? new ArrayList<>() : folder.kids("mail");
        switch (action) {
        case "getMenuTree":
        case "getFolderList": {
            Node response = ok(req.sessionId());
            Node menus = response.add(action.equals("getMenuTree") ? "menus" : "folders");
            for (Node kid : box.kids("folder")) {
                menus.add(folderInfo(kid));
            }
            response.add("availableFunctions").add("function").add("name").text("TrashFolderMailOperation");
            return response;
        }
        case "getRecvMail":
        case "getMailList":
            return list(req, folder, mails);
        case "searchMail": {
            List<Node> found = new ArrayList<>();
            for (Node mail : mails) {
                if (has(mail.attr("from"), req.p("fromAddr")) && has(mail.attr("to"), req.p("toAddr"))
                        && has(mail.attr("subject"), req.p("subject")) && has(mail.attr("body"), req.p("body"))
                        && (req.p("begin") == null || mail.attr("date").compareTo(req.p("begin")) >= 0)
                        && (req.p("end") == null || mail.attr("date").compareTo(req.p("end")) <= 0)) {
                    found.add(mail);
                }
            }
            return list(req, folder, found);
        }
        case "getMails": {
            int at = mails.indexOf(mail(folder, req.p("baseMessageId")));
            int count = Math.max(1, num(req.p("count"), PAGING));
            boolean before = "before".equals(req.p("direction"));
            int from = before ? Math.max(0, at - count) : at + 1;
            Node response = list(req, folder, new ArrayList<Node>());
            for (Node mail : mails.subList(from, before ? Math.max(at, 0) : Math.min(from + count, mails.size()))) {
                response.child("mails").add(item(mail, req));
            }
            response.child("mails").attr("new", response.child("mails").kids("mail").size());
            return response;
        }
        case "getMailMulti": {
            Node response = list(req, folder, new ArrayList<Node>());
            for (String id : req.all("messageID")) {
                Node mail = mail(folder, id);
                if (mail != null) {
                    response.child("mails").add(item(mail, req));
                }
            }
            response.child("mails").attr("new", response.child("mails").kids("mail").size());
            return response;
        }
        case "getMail":
        case "getAttachList":
        case "getAttach":
        case "getZipAttach": {
            Node mail = mail(folder, req.p("messageID"));
            if (mail == null) {
                return reply(FAILED, "メールが見つかりません。");
            }
            Node response = ok(req.sessionId());
            response.add(action(req, folder));
            Node item = response.add("mails").add(item(mail, req));
            if (action.equals("getMail")) {
                mail.attr("read", "true");
            }
            item.child("body").attr("prev", 0).attr("next", 0).attr("total", mail.attr("body").length());
            Node doc = doc(mail, req.p("fileNo"));
            if (doc != null && (action.equals("getAttach") || action.equals("getZipAttach"))) {
                item.child("body").text(String.join("\n", FileDocs.pages(doc)));
            }
            return response;
        }
        case "setReadUnread":
            for (String id : req.all("messageID")) {
                Node mail = mail(folder, id);
                if (mail != null) {
                    mail.attr("read", req.p("read"));
                }
            }
            return ok(req.sessionId());
        case "deleteMail": {
            Node trash = byMenu(box, "Trush");
            for (String id : req.all("messageID")) {
                Node mail = mail(folder, id);
                if (mail != null) {
                    folder.kids.remove(mail);
                    if (folder != trash) {
                        trash.kids.add(0, mail);
                    }
                }
            }
            return "false".equals(req.p("needMailList")) ? ok(req.sessionId()) : list(req, folder, folder.kids("mail"));
        }
        case "clearTrush": {
            Node trash = byMenu(box, "Trush");
            int count = trash.kids.size();
            trash.kids.clear();
            Node response = ok(req.sessionId());
            response.add("trush").attr("count", count).attr("total", count).attr("timeout", false);
            return response;
        }
        case "getZipAttachList": {
            Node attach = attach(mail(folder, req.p("messageID")), req.p("fileNo"));
            if (attach == null) {
                return reply(FAILED, "添付ファイルが見つかりません。");
            }
            Node response = ok(req.sessionId());
            Node entries = response.add("zipentries").attr("messageId", req.p("messageID"))
                    .attr("mailType", req.p("mailType")).attr("fileNo", req.p("fileNo"));
            int index = 0;
            for (Node entry : attach.kids("entry")) {
                entries.add("zipentry").attr("size", entry.text.length()).attr("time", 0).attr("index", ++index)
                        .attr("encrypted", false).attr("isDir", false).attr("conv", true).text(FileDocs.entryName(entry));
            }
            return response;
        }
        case "viewAttach":
        case "downloadAttach":
        case "downloadZipAttach": {
            Node doc = doc(mail(folder, req.p("messageID")), req.p("fileNo"));
            if (doc == null) {
                return reply(FAILED, "添付ファイルが見つかりません。");
            }
            return action.equals("viewAttach")
                    ? FileDocs.raw(FileDocs.svg(doc, num(req.p("pageNo"), 1)), "image/svg+xml", FileDocs.pages(doc).size())
                    : FileDocs.raw(FileDocs.content(doc), "application/octet-stream", 1);
        }
        default:
            return null;
        }
    }

    /** The mail data of the server: mail.xml, loaded the first time a mail handler asks. */
    static Node boxes(Store store) {
        synchronized (BOXES) {
            return BOXES.computeIfAbsent(store, s -> Store.load("mail.xml"));
        }
    }

    Node box(String user) {
        for (Node box : boxes(store).kids("box")) {
            if (box.attr("user").equals(user)) {
                return box;
            }
        }
        return null;
    }

    /** The folder with this id, or the default folder (the inbox) for none. */
    static Node folder(Node box, String folderId) {
        for (Node folder : box.kids("folder")) {
            if (folderId == null || folderId.isEmpty() ? "true".equals(folder.attr("defaultFlag")) : folderId.equals(folder.attr("folderID"))) {
                return folder;
            }
        }
        return null;
    }

    static Node byMenu(Node box, String menuId) {
        for (Node folder : box.kids("folder")) {
            if (menuId.equals(folder.attr("menuID"))) {
                return folder;
            }
        }
        return null;
    }

    static Node mail(Node folder, String messageId) {
        for (Node mail : folder == null ? new ArrayList<Node>() : folder.kids("mail")) {
            if (mail.attr("messageID").equals(messageId)) {
                return mail;
            }
        }
        return null;
    }

    static Node attach(Node mail, String fileNo) {
        for (Node attach : mail == null ? new ArrayList<Node>() : mail.kids("attach")) {
            if (attach.attr("fileNo").equals(fileNo)) {
                return attach;
            }
        }
        return null;
    }

    /**
     * An attachment, or a zip entry, as a file of FileDocs: the app numbers the entries of the zip
     * with file number n as entry index * 10000 + n; null if there is none.
     */
    static Node doc(Node mail, String fileNo) {
        int no = num(fileNo, 0);
        Node attach = attach(mail, String.valueOf(no % 10000));
        if (attach == null) {
            return null;
        }
        Node doc = new Node("file").attr("name", attach.attr("name")).attr("fileid", mail.attr("messageID") + "/" + attach.attr("fileNo"));
        if (attach.text != null) {
            doc.add("page").text(attach.text);
        }
        attach.kids("entry").forEach(entry -> doc.add(entry.copy()));
        return FileDocs.entry(doc, no);
    }

    /** The attachment or zip entry of the session user's mail that a request names by folderID, messageID and fileNo. */
    static Node doc(Store store, Req req) {
        for (Node box : boxes(store).kids("box")) {
            if (box.attr("user").equals(req.user().attr("id"))) {
                return doc(mail(folder(box, req.p("folderID")), req.p("messageID")), req.p("fileNo"));
            }
        }
        return null;
    }

    private static boolean has(String value, String wanted) {
        return wanted == null || value != null && value.toLowerCase().contains(wanted.toLowerCase());
    }

    static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Node action(Req req, Node folder) {
        return new Node("action").attr("folderID", folder.attr("folderID")).attr("menuID", folder.attr("menuID"))
                .attr("providerNo", req.p("providerNo")).attr("url", file);
    }

    private static Node folderInfo(Node folder) {
        int unread = 0;
        for (Node mail : folder.kids("mail")) {
            unread += "false".equals(mail.attr("read")) ? 1 : 0;
        }
        return new Node("folder").attr("folderID", folder.attr("folderID")).attr("menuID", folder.attr("menuID"))
                .attr("name", folder.attr("name")).attr("unreadcnt", unread).attr("readUnreadEnabled", true)
                .attr("defaultFlag", folder.attr("defaultFlag")).attr("hasChild", false);
    }

    /** One page (pageNo from 1) of mails, PAGING or count a page; new is the number of mails in the reply, as the clients read it. */
    Node list(Req req, Node folder, List<Node> mails) {
        if (folder == null) {
            return reply(FAILED, "フォルダが見つかりません。");
        }
        int count = num(req.p("count"), PAGING) > 0 ? num(req.p("count"), PAGING) : PAGING;
        int page = Math.max(1, num(req.p("pageNo"), 1));
        int unread = 0;
        for (Node mail : mails) {
            unread += "false".equals(mail.attr("read")) ? 1 : 0;
        }
        List<Node> shown = mails.subList(Math.min((page - 1) * count, mails.size()), Math.min(page * count, mails.size()));
        Node response = ok(req.sessionId());
        response.add(action(req, folder));
        Node list = response.add("mails").attr("prev", page - 1).attr("next", page * count < mails.size() ? page + 1 : 0)
                .attr("new", shown.size()).attr("paging", count).attr("total", mails.size()).attr("unreadcnt", unread);
        for (Node mail : shown) {
            list.add(item(mail, req));
        }
        list.add(folderInfo(folder));
        return response;
    }

    /** A stored mail in the form of a reply. */
    Node item(Node mail, Req req) {
        List<Node> attaches = mail.kids("attach");
        Node item = new Node("mail").attr("messageID", mail.attr("messageID")).attr("mailType", "N")
                .attr("providerNo", req.p("providerNo")).attr("read", mail.attr("read")).attr("attach", attaches.size())
                .attr("gotAll", true);
        item.add("from").attr("addr", mail.attr("from")).text(name(mail.attr("from")));
        for (String kind : new String[] {"to", "cc"}) {
            for (String addr : addresses(mail.attr(kind))) {
                item.add(kind).attr("addr", addr).text(name(addr));
            }
        }
        item.add("date").text(mail.attr("date"));
        item.add("subject").text(mail.attr("subject"));
        item.add("body").text(mail.attr("body"));
        if (!attaches.isEmpty()) {
            Node list = item.add("attachs");
            for (Node attach : attaches) {
                boolean zip = !attach.kids("entry").isEmpty();
                list.add("attach").attr("fileNo", attach.attr("fileNo")).attr("size", zip ? FileDocs.zip(attach).length : attach.text.length())
                        .attr("page", 1).attr("conv", true).attr("status", "success").attr("zipExpand", zip).text(attach.attr("name"));
            }
        }
        return item;
    }

    static List<String> addresses(String list) {
        List<String> result = new ArrayList<>();
        for (String addr : list == null ? new String[0] : list.split(",")) {
            if (!addr.trim().isEmpty()) {
                result.add(addr.trim());
            }
        }
        return result;
    }

    /** The user name for an address of the store, else the address. */
    String name(String addr) {
        for (Node box : boxes(store).kids("box")) {
            if (box.attr("addr").equalsIgnoreCase(addr)) {
                return box.attr("name");
            }
        }
        return addr;
    }

    static synchronized String newId() {
        return "n" + ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
