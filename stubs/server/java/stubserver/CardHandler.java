// Stand-in for the groupware server, for development and tests: Card.do, the business cards and card groups of each user.
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class CardHandler extends Handler {
    private static final int PAGE = 50;
    private static final String[] FIELDS = {"lastname", "lastnameKana", "firstname", "firstnameKana", "phone1", "phone2",
            "phone3", "email1", "email2", "email3", "displayName", "company", "companyKana", "department", "position", "fax",
            "postalcode", "state", "city", "street", "url", "about", "imID"};
    /** First kana of each row of the syllabary (hiragana), and the key the client groups the row under. */
    private static final String ROWS = "ぁかさたなはまゃらゎゔ";
    private static final String[] KEYS = {"a", "ka", "sa", "ta", "na", "ha", "ma", "ya", "ra", "wa"};

    /** The card store of each server, so that a bulk login reply can read it too. */
    private static final Map<Store, Node> DATA = new WeakHashMap<>();

    CardHandler(Store store) {
        super(store);
    }

    /** The user's card groups and first card page, which a bulk login reply (Account.do, isbulk=true) carries. */
    static void bulk(Store store, Node user, Node response) {
        Node cards = cards(store, user.attr("id"));
        response.add(groups(cards));
        response.add(page(cards, 1));
    }

    @Override
    Node answer(String action, Req req) {
        Node cards = cards(store, req.user().attr("id"));
        Node response = ok(req.sessionId());
        switch (action) {
        case "getCardGroupList":
            response.add(groups(cards));
            return response;
        case "saveCardGroup": {
            Node group = find(cards.kids("group"), "groupNo", req.p("groupNo"));
            if (group == null) {
                int no = next(cards.kids("group"), "groupNo");
                group = cards.add("group").attr("groupNo", no).attr("editable", true);
            }
            group.text(req.p("groupName"));
            response.add(groups(cards));
            return response;
        }
        case "getCardList":
            response.add(page(cards, Integer.parseInt(req.p("pageNo"))));
            return response;
        case "getCard": {
            Node card = find(cards.kids("card"), "cardNo", req.p("cardNo"));
            if (card == null) {
                return reply(FAILED, "名刺が見つかりません。");
            }
            response.add("cards").add(card(card));
            return response;
        }
        case "searchCard": {
            Node found = response.add("cards");
            String keyword = req.p("keyword");
            for (Node card : cards.kids("card")) {
                for (String field : FIELDS) {
                    String value = card.attr(field);
                    if (value != null && value.contains(keyword)) {
                        found.add("card").attr("cardNo", card.attr("cardNo"));
                        break;
                    }
                }
            }
            return response;
        }
        case "saveCard": {
            Node card = find(cards.kids("card"), "cardNo", req.p("cardNo"));
            if (card == null) {
                int no = next(cards.kids("card"), "cardNo");
                card = cards.add("card").attr("cardNo", no);
            }
            card.attr("groupNo", req.p("groupNo"));
            for (String field : FIELDS) {
                card.attrs.put(field, req.p(field) == null ? "" : req.p(field));
            }
            card.attr("kana", kana(card.attr("lastnameKana")));
            response.add(page(cards, 1));
            return response;
        }
        case "deleteCard":
            cards.kids.remove(find(cards.kids("card"), "cardNo", req.p("cardNo")));
            response.add(page(cards, 1));
            return response;
        default:
            return null;
        }
    }

    private static synchronized Node cards(Store store, String user) {
        Node data = DATA.computeIfAbsent(store, s -> Store.load("cardcrm.xml"));
        Node cards = find(data.kids("cards"), "user", user);
        return cards != null ? cards : data.add("cards").attr("user", user);
    }

    private static Node groups(Node cards) {
        Node groups = new Node("groups");
        for (Node group : cards.kids("group")) {
            groups.add(group.copy());
        }
        return groups;
    }

    /** One page of the card list; next is 0 on the last page. */
    private static Node page(Node cards, int pageNo) {
        List<Node> all = cards.kids("card");
        int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE);
        Node list = new Node("cards").attr("next", pageNo < pages ? pageNo + 1 : 0).attr("prev", pageNo - 1)
                .attr("paging", pages).attr("total", all.size());
        for (Node card : all.subList(Math.min(all.size(), (pageNo - 1) * PAGE), Math.min(all.size(), pageNo * PAGE))) {
            list.add(card(card));
        }
        return list;
    }

    /** A stored card (fields as attributes) as the client reads it (fields as child elements). */
    private static Node card(Node stored) {
        Node card = new Node("card").attr("cardNo", stored.attr("cardNo")).attr("groupNo", stored.attr("groupNo"))
                .attr("kana", stored.attr("kana"));
        for (String field : FIELDS) {
            String value = stored.attr(field);
            card.add(field).text(value == null || value.isEmpty() ? null : value);
        }
        return card;
    }

    /** The group key of a reading: its first kana's row of the syllabary, else "other". */
    private static String kana(String reading) {
        if (reading == null || reading.isEmpty()) {
            return "other";
        }
        char c = reading.charAt(0);
        c = c >= 'ァ' && c <= 'ヶ' ? (char) (c - 0x60) : c;
        for (int i = KEYS.length - 1; i >= 0; i--) {
            if (c >= ROWS.charAt(i) && c < ROWS.charAt(i + 1)) {
                return KEYS[i];
            }
        }
        return "other";
    }

    static Node find(List<Node> nodes, String key, String value) {
        for (Node node : nodes) {
            if (node.attr(key).equals(value)) {
                return node;
            }
        }
        return null;
    }

    private static int next(List<Node> nodes, String key) {
        int max = 0;
        for (Node node : nodes) {
            max = Math.max(max, Integer.parseInt(node.attr(key)));
        }
        return max + 1;
    }
}
