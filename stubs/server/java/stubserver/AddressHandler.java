// Stand-in for the groupware server, for development and tests: Address.do, the address book folders and addresses.
package stubserver;

import java.util.List;
import java.util.Objects;

final class AddressHandler extends AddressBook {
    private static final String[] LABELS = {"姓", "姓(カナ)", "名", "名(カナ)", "電話番号1", "電話番号2", "電話番号3", "メール1",
        "メール2", "メール3", "表示名", "会社名", "会社名(カナ)", "部署", "役職", "FAX", "郵便番号", "都道府県", "市区町村", "番地", "URL",
        "メモ", "IM"};

    AddressHandler(Store store) {
        super(store);
    }

    @Override
    Node answer(String action, Req req) {
        Node book = book(req);
        String folderId = req.p("folderID");
        Node holder = holder(book, folderId);
        switch (action) {
        case "getMenuTree": {
            Node response = answer(req, holder);
            Node menus = response.add("menus");
            for (Node kid : (holder == null ? book : holder).kids("holder")) {
                if (!"MakePhoneCall".equals(kid.attr("menuID"))) {
                    menus.add("folder").attr("folderID", kid.attr("folderID")).attr("menuID", kid.attr("menuID"))
                        .attr("name", kid.attr("name")).attr("hasChild", !kid.kids("holder").isEmpty());
                }
            }
            return response;
        }
        case "getAddressList":
            return addresses(req, holder, contacts(book, folderId));
        case "searchAddress":
            return addresses(req, holder, contacts(book, folderId).stream()
                .filter(c -> matches(c, req.p("target"), req.p("keyword"))).toList());
        case "getAddress": {
            Node contact = contact(book, req.p("addressID"));
            return contact == null ? reply(FAILED, "アドレスが見つかりません。")
                : addresses(req, holder(book, contact.attr("folderID")), List.of(contact));
        }
        default:
            return null;
        }
    }

    /** Addresses with the name item and one item per filled field; phone, mail and url items carry their action. */
    private static Node addresses(Req req, Node holder, List<Node> contacts) {
        boolean readOnly = readOnly(holder);
        Node response = answer(req, holder);
        Node list = response.add("addresses").attr("count", contacts.size()).attr("readonly", readOnly);
        for (Node contact : contacts) {
            Node address = list.add("address").attr("id", contact.attr("contactID")).attr("kana", "lastnameKana")
                .attr("format", "${lastname} ${firstname}").attr("readonly", readOnly).attr("canDelete", !readOnly);
            address.add("item").attr("id", "name").attr("type", "TEXT").attr("dispNo", 0).attr("dispName", "氏名")
                .attr("value", (Objects.toString(contact.attr("lastname"), "") + " " + Objects.toString(contact.attr("firstname"), "")).trim());
            for (int i = 0; i < FIELDS.length; i++) {
                String value = contact.attr(FIELDS[i]);
                if (value != null && !value.isEmpty()) {
                    String field = FIELDS[i];
                    address.add("item").attr("id", field).attr("type", "TEXT").attr("value", value).attr("dispNo", i + 1)
                        .attr("dispName", LABELS[i]).attr("action", field.startsWith("phone") ? "phone"
                            : field.startsWith("email") ? "email" : field.equals("url") ? "url" : null);
                }
            }
        }
        return response;
    }
}
