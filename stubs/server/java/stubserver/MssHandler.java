// Stand-in for the groupware server, for development and tests: Mss.do, the address holders and their contacts.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class MssHandler extends AddressBook {
    MssHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node book = book(req);
        Node holder = holder(book, req.p("folderID"));
        switch (action) {
        case "getMenuTree":
            return menus(req);
        case "saveContactGroup":
            if (holder == null || req.p("groupName") == null || req.p("groupName").isEmpty()) {
                return reply(FAILED, "グループ名を入力してください。");
            }
            holder.attr("name", req.p("groupName"));
            return groups(req, holder);
        case "getContactList": {
            List<Node> contacts = contacts(book, req.p("folderID"));
            int offset = Integer.parseInt(req.p("offset") == null ? "-1" : req.p("offset"));
            int count = Integer.parseInt(req.p("count") == null ? "-1" : req.p("count"));
            if (offset >= 0 && count > 0) {
                contacts = contacts.subList(Math.min(offset, contacts.size()), Math.min(offset + count, contacts.size()));
            }
            return list(req, holder, contacts);
        }
        case "searchContact2":
            return list(req, holder, contacts(book, req.p("folderID")).stream()
                .filter(c -> matches(c, req.p("target"), req.p("keyword"))).toList());
        case "getContact": {
            Node contact = contact(book, req.p("contactID"));
            if (contact == null) {
                return reply(FAILED, "連絡先が見つかりません。");
            }
            Node response = answer(req, holder);
            contact(response.add("contacts"), contact, holder(book, contact.attr("folderID")))
                .attr("groupNoList", contact.attr("groupNoList"));
            return response;
        }
        case "saveContact":
            save(book, req);
            return list(req, holder, contacts(book, req.p("folderID")));
        case "deleteContact":
            book.kids.remove(contact(book, req.p("contactID")));
            return list(req, holder, contacts(book, req.p("folderID")));
        case "makePhoneCall": {
            String number = req.p("phoneNumber");
            Node contact = contact(book, req.p("contactID"));
            int id = book.kids("callhistory").stream().mapToInt(c -> Integer.parseInt(c.attr("_id"))).max().orElse(0) + 1;
            book.add("callhistory").attr("_id", id).attr("type", "CALLING").attr("kind", 0).attr("otherPhoneNum", number)
                .attr("otherDisplayName", contact == null ? null : contact.attr("lastname") + " " + contact.attr("firstname"))
                .attr("contactId", req.p("contactID"))
                .attr("startDate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            Node response = answer(req, holder);
            response.add("phoneCallResult").text(number + " に発信しました。");
            return response;
        }
        default:
            return null;
        }
    }

    private Node menus(Req req) {
        Node response = answer(req, null);
        response.add(menus(store, req.user().attr("id")));
        return response;
    }

    /** The reply to a group rename: the renamed group and its sibling groups as the top folders, as the holder list matches them. */
    private Node groups(Req req, Node group) {
        Node book = book(req);
        Node parent = book;
        for (Node top : book.kids("holder")) {
            if (top.kids.contains(group)) {
                parent = top;
            }
        }
        Node response = answer(req, null);
        Node menus = response.add("menus");
        for (Node sibling : parent.kids("holder")) {
            menus.add("folder").attrs.putAll(sibling.attrs);
        }
        return response;
    }

    /** A contact list; the contacts of a holder that takes no new ones are read-only. */
    private static Node list(Req req, Node holder, List<Node> contacts) {
        Node response = answer(req, holder);
        Node list = response.add("contacts").attr("readonly", readOnly(holder));
        for (Node contact : contacts) {
            contact(list, contact, holder);
        }
        return response;
    }
}
