// Stand-in for the groupware server, for development and tests: the address store of Address.do, Mss.do and UnifiedCom.do.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Base of the three address handlers: they share one copy of address.xml per server. */
abstract class AddressBook extends Handler {
    /** The contact fields, as Mss.do names them. */
    static final String[] FIELDS = {"lastname", "lastnameKana", "firstname", "firstnameKana", "phone1", "phone2", "phone3",
        "email1", "email2", "email3", "displayName", "company", "companyKana", "department", "position", "fax", "postalcode",
        "state", "city", "street", "url", "about", "imID"};
    private static final Map<Store, Node> BOOKS = new WeakHashMap<>();
    private static final String[] ROWS = {"a:あいうえおぁぃぅぇぉ", "ka:かきくけこがぎぐげご", "sa:さしすせそざじずぜぞ",
        "ta:たちつてとだぢづでどっ", "na:なにぬねの", "ha:はひふへほばびぶべぼぱぴぷぺぽ", "ma:まみむめも", "ya:やゆよゃゅょ", "ra:らりるれろ", "wa:わをん"};

    AddressBook(Store store) {
        super(store);
    }

    /** The user's part of the store. */
    Node book(Req req) {
        return book(store, req.user().attr("id"));
    }

    static Node book(Store store, String userId) {
        synchronized (BOOKS) {
            Node all = BOOKS.computeIfAbsent(store, s -> Store.load("address.xml"));
            for (Node user : all.kids("user")) {
                if (user.attr("id").equals(userId)) {
                    return user;
                }
            }
            return all.add("user").attr("id", userId);
        }
    }

    /** The bulk login's part: the Mss.do menu tree, for a user with an Mss.do service. */
    static void bulk(Store store, Node user, Node response) {
        for (Node service : user.child("services").kids("service")) {
            if ("Mss.do".equals(service.attr("url"))) {
                response.add(menus(store, user.attr("id")));
                return;
            }
        }
    }

    /** The Mss.do menu tree of a user (the holders, one level of children). */
    static Node menus(Store store, String userId) {
        Node menus = new Node("menus");
        for (Node holder : book(store, userId).kids("holder")) {
            Node folder = menus.add("folder");
            folder.attrs.putAll(holder.attrs);
            for (Node kid : holder.kids("holder")) {
                folder.add("folder").attrs.putAll(kid.attrs);
            }
        }
        return menus;
    }

    /** The holder (folder) with this id, at any depth, or null. */
    static Node holder(Node parent, String folderId) {
        for (Node holder : parent.kids("holder")) {
            Node found = folderId == null ? null : folderId.equals(holder.attr("folderID")) ? holder : holder(holder, folderId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The contacts of a folder; a group holder holds the contacts that name it in groupNoList. */
    static List<Node> contacts(Node book, String folderId) {
        Node holder = holder(book, folderId);
        boolean group = holder != null && "GroupContacts".equals(holder.attr("menuID"));
        List<Node> found = new ArrayList<>();
        for (Node contact : book.kids("contact")) {
            String groups = "," + contact.attr("groupNoList") + ",";
            if (group ? groups.contains("," + folderId + ",") : contact.attr("folderID").equals(folderId)) {
                found.add(contact);
            }
        }
        return found;
    }

    static Node contact(Node book, String contactId) {
        for (Node contact : book.kids("contact")) {
            if (contact.attr("contactID").equals(contactId)) {
                return contact;
            }
        }
        return null;
    }

    /** Whether a field the search target names holds the keyword. */
    static boolean matches(Node contact, String target, String keyword) {
        String key = keyword == null ? "" : keyword;
        for (String field : FIELDS) {
            String value = contact.attr(field);
            if (value == null || value.isEmpty()) {
                continue;
            }
            boolean hit = "telPrefix".equals(target) ? field.startsWith("phone") && value.startsWith(key)
                : "telSuffix".equals(target) ? field.startsWith("phone") && value.endsWith(key)
                : value.contains(key) && ("name".equals(target) ? field.endsWith("name") || field.equals("displayName")
                    : "kana".equals(target) ? field.endsWith("Kana")
                    : "department".equals(target) ? field.equals("department") : true);
            if (hit) {
                return true;
            }
        }
        return false;
    }

    /** Stores a contact sent by saveContact (a new one without contactID) and returns it. */
    static Node save(Node book, Req req) {
        Node contact = contact(book, req.p("contactID"));
        if (contact == null) {
            int max = 0;
            for (Node c : book.kids("contact")) {
                max = Math.max(max, Integer.parseInt(c.attr("contactID")));
            }
            contact = book.add("contact").attr("contactID", max + 1).attr("folderID", req.p("folderID"));
        }
        for (String field : FIELDS) {
            contact.attr(field, req.p(field));
        }
        contact.attr("groupNoList", req.p("groupNoList"));
        String kana = contact.attr("lastnameKana");
        char first = kana == null || kana.isEmpty() ? ' ' : kana.charAt(0);
        first = first >= 'ァ' && first <= 'ヶ' ? (char) (first - 0x60) : first;
        contact.attr("kana", "other");
        for (String row : ROWS) {
            if (row.indexOf(first) > 0) {
                contact.attr("kana", row.split(":")[0]);
            }
        }
        return contact;
    }

    /** A contact as Mss.do (and the mail backends' contact lists) write it: the fields as child elements, and the server's group description, read-only in a holder that forbids group editing. */
    static Node contact(Node parent, Node contact, Node holder) {
        Node out = parent.add("contact").attr("contactID", contact.attr("contactID")).attr("kana", contact.attr("kana"))
            .attr("readonly", readOnly(holder)).attr("canDelete", !readOnly(holder));
        for (String field : FIELDS) {
            out.add(field).text(contact.attr(field));
        }
        if (contact.attr("groupDescription") != null && holder != null) {
            out.add("groupDescription").attr("readonly", "false".equals(holder.attr("canEditGroup"))).text(contact.attr("groupDescription"));
        }
        return out;
    }

    static boolean readOnly(Node holder) {
        return holder != null && "false".equals(holder.attr("canNew"));
    }

    /** The mail backends' getContactList (Exchange.do, Notes.do) over this store: all the user's contacts. */
    static Node contactList(Store store, Req req) {
        Node response = answer(req, null);
        Node list = response.add("contacts");
        for (Node contact : book(store, req.user().attr("id")).kids("contact")) {
            contact(list, contact, null);
        }
        list.attr("count", list.kids.size());
        return response;
    }

    /** The mail backends' global address search (action GAddress, keys key1 to key3, each a part of a field). */
    static Node gAddress(Store store, Req req) {
        Node response = answer(req, null);
        Node list = response.add("gAddress");
        for (Node contact : book(store, req.user().attr("id")).kids("contact")) {
            boolean hit = contact.attr("email1") != null;
            for (String key : new String[] {req.p("key1"), req.p("key2"), req.p("key3")}) {
                hit &= key == null || key.isEmpty() || matches(contact, null, key);
            }
            if (hit) {
                list.add("dName").attr("mail", contact.attr("email1")).text(contact.attr("lastname") + " " + contact.attr("firstname"));
            }
        }
        list.attr("count", list.kids.size());
        return response;
    }

    /** An answer for the session with the action element the client reads provider, folder and menu from. */
    static Node answer(Req req, Node holder) {
        Node response = ok(req.sessionId());
        response.add("action").attr("providerNo", req.p("providerNo")).attr("folderID", req.p("folderID"))
            .attr("menuID", holder == null ? null : holder.attr("menuID"));
        return response;
    }
}
