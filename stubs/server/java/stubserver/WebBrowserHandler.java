// Stand-in for the groupware server, for development and tests: WebBrowser.do (bookmarks and their folders, web link actions, files to download or view, and pages to open in the browser: a GET of ?action=<page name>, a file of ?action=download&fileid=<id>; the camera page's capture link posts its picture to ?action=capture).
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Shared bookmarks are the same for every user; each user's personal tree is kept apart and is the
 * only one that changes. Items and folders are numbered across both trees; the roots count as id 0.
 */
final class WebBrowserHandler extends Handler {
    private final Node data = Store.load("browser.xml");
    private final MailboxHandler mail;

    WebBrowserHandler(Store store) {
        super(store);
        mail = new MailboxHandler(store, "WebBrowser.do");
    }

    @Override
    Node answer(String action, Req req) {
        switch (action) {
        case "getBookmarkList":
            return list(req);
        case "addBookmark":
        case "addBookmarkFolder": {
            Node parent = folder(req, req.p("parentId"));
            if (parent == null) {
                return notFound();
            }
            boolean folder = action.equals("addBookmarkFolder");
            Node item = new Node(folder ? "browserbookmarkfolder" : "browserbookmark").attr("id", maxId(data) + 1);
            parent.add(set(item, req));
            number(parent);
            return list(req);
        }
        case "updateBookmark":
        case "updateBookmarkFolder": {
            Node[] at = find(personal(req), req.p("id"));
            Node parent = folder(req, req.p("parentId"));
            if (at == null || parent == null) {
                return notFound();
            }
            at[0].kids.remove(at[1]);
            parent.add(set(at[1], req));
            number(at[0]);
            number(parent);
            return list(req);
        }
        case "deleteBookMark":
        case "deleteBookMarkFolder": {
            Node[] at = find(personal(req), req.p("id"));
            if (at == null) {
                return notFound();
            }
            at[0].kids.remove(at[1]);
            number(at[0]);
            return list(req);
        }
        case "updateBookmarkOrder": {
            Node[] at = find(personal(req), req.p("targetId"));
            if (at == null) {
                return notFound();
            }
            List<Node> kids = at[0].kids;
            kids.remove(at[1]);
            Node[] after = find(at[0], req.p("positionId"));
            kids.add(after != null ? kids.indexOf(after[1]) + 1 : 0, at[1]);
            number(at[0]);
            return list(req);
        }
        case "getAttach":
        case "viewAttach":
        case "downloadAttach": {
            req.user();
            Node file = file(req.p("messageID"));
            if (file == null) {
                return reply(FAILED, "ファイルが見つかりません。");
            }
            if (action.equals("viewAttach")) {
                return FileDocs.raw(FileDocs.svg(file, FileDocs.number(req.p("pageNo"), 1)), "image/svg+xml", FileDocs.pages(file).size());
            }
            if (action.equals("downloadAttach")) {
                return FileDocs.raw(FileDocs.content(file), "application/octet-stream", 1);
            }
            Node found = new Node("mail").attr("messageID", req.p("messageID")).attr("read", true).attr("from", "").attr("date", "")
                    .attr("subject", file.attr("name")).attr("body", "");
            found.add("attach").attr("fileNo", 0).attr("name", file.attr("name")).text(String.join("\n", FileDocs.pages(file)));
            Node response = ok(req.sessionId());
            response.add("action").attr("url", "WebBrowser.do").attr("providerNo", req.p("providerNo"));
            response.add("mails").add(mail.item(found, req)).child("body").attr("prev", 0).attr("next", 0).attr("total", 0);
            return response;
        }
        case "download": {
            Node file = file(req.p("fileid"));
            return file == null ? null : FileDocs.raw(FileDocs.content(file), "application/octet-stream", 1);
        }
        case "camera": {
            // The capture link's values come through escaped, as it reads each one up to the next '='.
            Node html = page("camera");
            html.child("body").child("p").child("a").attr("href", "capture:picture?format=png&resize=true&max-width=320&send-url=" + req.uri
                    + "WebBrowser.do?action%3Dcapture&contents-param=card");
            Node list = html.child("body").add("ul");
            for (Node picture : data.kids("received")) {
                list.add("li").text(picture.attr("name") + ": " + picture.attr("size"));
            }
            return html;
        }
        case "capture": {
            // Keeps each posted picture (Base64) by its field name and size, for the camera page.
            for (String name : req.params.keySet()) {
                if (!name.equals("action")) {
                    BufferedImage image = picture(req.p(name));
                    data.add("received").attr("name", name).attr("size", image == null ? "?" : image.getWidth() + "x" + image.getHeight());
                }
            }
            return reply(200, "OK");
        }
        case "queryWebLinkAction": {
            req.user();
            String url = req.p("homeUrl");
            Node rule = null;
            for (Node kid : data.kids("weblink")) {
                String prefix = kid.attr("prefix");
                if (prefix == null || url != null && url.startsWith(prefix)) {
                    rule = kid;
                    break;
                }
            }
            Node response = ok(req.sessionId());
            Node info = response.add("webLinkActionInfo");
            info.add("webLinkAction").text(rule.attr("action"));
            info.add("providerNo").text(rule.attr("providerNo"));
            return response;
        }
        default:
            return page(action);
        }
    }

    /** A copy of the page of this name, or null. */
    private Node page(String name) {
        for (Node page : data.kids("page")) {
            if (page.attr("name").equals(name)) {
                Node html = page.child("html").copy();
                html.escapes = 1;
                return html;
            }
        }
        return null;
    }

    /** The picture sent in Base64, or null if it is none. */
    private static BufferedImage picture(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The file sent as messageID: by its id, or by a URL ending in "=" and its id. */
    private Node file(String id) {
        for (Node file : data.kids("file")) {
            String fileId = file.attr("fileid");
            if (id != null && (id.equals(fileId) || id.endsWith("=" + fileId))) {
                return file;
            }
        }
        return null;
    }

    private static Node notFound() {
        return reply(FAILED, "ブックマークが見つかりません。");
    }

    /** The shared tree and the user's personal one. */
    private Node list(Req req) {
        Node response = ok(req.sessionId());
        response.add(data.child("browserbookmarklist").copy());
        response.add(personal(req).copy());
        return response;
    }

    /** The user's personal tree, made empty on first use. */
    private Node personal(Req req) {
        String user = req.user().attr("id");
        for (Node bookmarks : data.kids("bookmarks")) {
            if (bookmarks.attr("user").equals(user)) {
                return bookmarks.child("browserbookmarklist");
            }
        }
        Node bookmarks = data.add("bookmarks").attr("user", user);
        return bookmarks.add("browserbookmarklist").attr("group", "PERSONAL").text(data.attr("personal"));
    }

    /** The personal root for id 0, else the user's folder of this id; null if there is none. */
    private Node folder(Req req, String id) {
        Node root = personal(req);
        Node[] at = find(root, id);
        return "0".equals(id) ? root : at != null && at[1].name.equals("browserbookmarkfolder") ? at[1] : null;
    }

    /** The parent and the item of this id under from, or null. */
    private static Node[] find(Node from, String id) {
        for (Node kid : from.kids) {
            if (kid.attr("id") != null && kid.attr("id").equals(id)) {
                return new Node[] {from, kid};
            }
            Node[] found = find(kid, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int maxId(Node from) {
        int max = from.attr("id") == null ? 0 : Integer.parseInt(from.attr("id"));
        for (Node kid : from.kids) {
            max = Math.max(max, maxId(kid));
        }
        return max;
    }

    /** Sets the sent parent and the sent name (folder) or title and url (bookmark). */
    private static Node set(Node item, Req req) {
        item.attr("parentId", req.p("parentId"));
        String[] keys = item.name.equals("browserbookmarkfolder") ? new String[] {"name"} : new String[] {"url", "title"};
        for (String key : keys) {
            (item.child(key) != null ? item.child(key) : item.add(key)).text(req.p(key));
        }
        return item;
    }

    /** Numbers the items of a folder in their order, from 1. */
    private static void number(Node parent) {
        int no = 0;
        for (Node kid : parent.kids) {
            if (kid.attr("id") != null) {
                kid.attr("displayNo", ++no);
            }
        }
    }
}
