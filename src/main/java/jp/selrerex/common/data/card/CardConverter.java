package jp.selrerex.common.data.card;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * XML -> Object converter
 */
public class CardConverter {
    public static final int CARD_MODE = 100;
    public static final int CONTACT_MODE = 200;
    public static final int GALCONTACT_MODE = 300;

    /**
     * convert between xml element and object
     * @param element xml element
     * @param mode type of result card
     * @return converted CardItem
     */
    public static CardItem convert2CardItem(XmlElement element, int mode) {
        CardItem card = new CardItem();
        // No default branch. For an unknown mode no attributes are read: card
        // number stays -1, group 0, and key and contact id stay null. Elements are still copied
        // and nothing is thrown.
        switch (mode) {
        case CARD_MODE:
            getCardAttributeInfo(element, card);
            break;
        case CONTACT_MODE:
        case GALCONTACT_MODE:
            getContactAttributeInfo(element, card);
            break;
        }
        convertCardElement(element, card);
        return card;
    }

    /**
     * convert card XML into CardItem
     * @param tag XML tag
     * @param mode 100: card, 200: contact, 300: galcontact
     * @return List of CardItem
     */
    public static List convert2CardItemList(XmlElement tag, int mode)
       throws ResponseException {
        String name = "";
        switch (mode) {
        case CARD_MODE:
            name = "card";
            break;
        case CONTACT_MODE:
        case GALCONTACT_MODE:
            name = "contact";
            break;
        // Unlike convert2CardItem, an unknown mode fails here before any element is read.
        default:
            throw new ResponseException(String.format("unknown mode [%d]", mode));
        }
        List list = new Vector();
        int counter = 0;
        XmlElement child = null;
        // Indexes run 0, 1, 2… and stop at the first missing one. A tag with no matching children
        // yields an empty list, never null.
        while ((child = tag.getElement(name, counter++)) != null) {
            CardItem card = new CardItem();

            switch (mode) {
            case CARD_MODE:
                getCardAttributeInfo(child, card);
                // Card and contact entries use the strict converter, so one entry lacking any of
                // the nine required elements aborts the whole list. No partial list is returned.
                convertCardListElemet(child, card);
                break;
            case CONTACT_MODE:
                getContactAttributeInfo(child, card);
                convertCardListElemet(child, card);
                break;
            case GALCONTACT_MODE:
                getContactAttributeInfo(child, card);
                // GAL contacts use the lenient converter. Every element present is copied and none
                // is required.
                convertCardElement(child, card);
                break;
            }
            list.add(card);
        }
        return list;
    }

    /**
     * Convert XML group into Group list
     * @param tag xml groups element
     * @return list of group
     */
    public static List convert2GroupList(XmlElement tag) {
        List list = new Vector();
        int counter = 0;
        XmlElement element = null;

        while ((element = tag.getElement("group", counter++)) != null){
            CardGroup group = new CardGroup();
            // A missing or unparseable "groupNo" gives -1. A missing "editable" makes the group
            // editable.
            group.setGroupNo(StringUtils.toInt(element.getAttribute("groupNo"), CardGroup.UNDEFINED_GROUP_NO));
            group.setEditable(StringUtils.toBoolean(element.getAttribute("editable"), true));
            group.setGroupName(element.getText());
            list.add(group);
        }

        return list;
    }

    /**
     * Convert xml values into Object values by name.
     * @param tag xml element
     * @param card CardItem object
     */
    public static void convertCardElement(XmlElement tag, CardItem card) {
        // An absent element leaves that field untouched. On a fresh CardItem, the null-safe
        // getters then return "".
        XmlElement element = tag.getElement("lastname");
        if (element != null) {
            card.setLastName(element.getText());
        }
        element = tag.getElement("lastnameKana");
        if (element != null) {
            card.setLastNameKana(element.getText());
        }
        element = tag.getElement("firstname");
        if (element != null) {
            card.setFirstName(element.getText());
        }
        element = tag.getElement("firstnameKana");
        if (element != null) {
            card.setFirstNameKana(element.getText());
        }
        element = tag.getElement("phone1");
        if (element != null) {
            card.setPhone1(element.getText());
        }
        element = tag.getElement("phone2");
        if (element != null) {
            card.setPhone2(element.getText());
        }
        element = tag.getElement("phone3");
        if (element != null) {
            card.setPhone3(element.getText());
        }
        element = tag.getElement("email1");
        if (element != null) {
            card.setEmail1(element.getText());
        }
        element = tag.getElement("email2");
        if (element != null) {
            card.setEmail2(element.getText());
        }
        element = tag.getElement("email3");
        if (element != null) {
            card.setEmail3(element.getText());
        }
        element = tag.getElement("displayName");
        if (element != null) {
            card.setDisplayName(element.getText());
        }
        element = tag.getElement("company");
        if (element != null) {
            card.setCompanyName(element.getText());
        }
        element = tag.getElement("companyKana");
        if (element != null) {
            card.setCompanyNameKana(element.getText());
        }
        element = tag.getElement("department");
        if (element != null) {
            card.setDepartment(element.getText());
        }
        element = tag.getElement("position");
        if (element != null) {
            card.setPosition(element.getText());
        }
        element = tag.getElement("fax");
        if (element != null) {
            card.setFax(element.getText());
        }
        element = tag.getElement("postalcode");
        if (element != null) {
            card.setPostalCode(element.getText());
        }
        element = tag.getElement("state");
        if (element != null) {
            card.setState(element.getText());
        }
        element = tag.getElement("city");
        if (element != null) {
            card.setCity(element.getText());
        }
        element = tag.getElement("street");
        if (element != null) {
            card.setStreet(element.getText());
        }
        element = tag.getElement("url");
        if (element != null) {
            card.setUrl(element.getText());
        }
        element = tag.getElement("about");
        if (element != null) {
            card.setAbout(element.getText());
        }
        element = tag.getElement("imID");
        if (element != null) {
            card.setImId(element.getText());
        }
    }

    /**
     * Convert xml value into Object value by name.
     * (partially used for card list)
     * @param tag xml element
     * @param card CardItem object
     * @throws ResponseException can not find tags
     */
    public static void convertCardListElemet(XmlElement tag, CardItem card) throws ResponseException {
        // Required elements are detected through the NullPointerException thrown when getElement
        // finds nothing. Any NullPointerException in this block, including one from a null tag,
        // becomes this ResponseException. Fields set before the failure stay on the card.
        try {
            card.setLastName(tag.getElement("lastname").getText());
            card.setFirstName(tag.getElement("firstname").getText());
            card.setCompanyName(tag.getElement("company").getText());
            card.setPhone1(tag.getElement("phone1").getText());
            card.setPhone2(tag.getElement("phone2").getText());
            card.setPhone3(tag.getElement("phone3").getText());
            card.setEmail1(tag.getElement("email1").getText());
            card.setEmail2(tag.getElement("email2").getText());
            card.setEmail3(tag.getElement("email3").getText());

            // Kana elements are optional even in the strict list form.
            XmlElement element = tag.getElement("lastnameKana");
            if (element != null) {
                card.setLastNameKana(element.getText());
            }
            element = tag.getElement("firstnameKana");
            if (element != null) {
                card.setFirstNameKana(element.getText());
            }
        } catch (NullPointerException e) {
            throw new ResponseException("cannot find required element", e);
        }
    }

    /**
     * Get the attributes of card and set.
     * @param tag card node
     * @param card CardItem object
     */
    private static void getCardAttributeInfo(XmlElement tag, CardItem card) {
        card.setCardNo(StringUtils.toInt(tag.getAttribute("cardNo"), CardItem.UNDEFINED_CARD_NO));
        card.setGroupNo(StringUtils.toInt(tag.getAttribute("groupNo"), CardItem.UNDEFINED_GROUP_NO));
        // Both card and contact nodes take the key from the "kana" attribute.
        card.setKey(tag.getAttribute("kana"));
    }

    /**
     * Search the group of corresponding group No.
     * @param groupNo groupNo
     * @param groups List of group
     * @return CardGroup object, null if not found
     */
    public static CardGroup getCardGroup(int groupNo, List groups) {
        // A null list gives null, as does no match. With duplicate group numbers the first one
        // wins. Every element must be a CardGroup or the cast throws.
        if (groups != null) {
            for (Iterator itr = groups.iterator(); itr.hasNext();) {
                CardGroup next = (CardGroup) itr.next();
                if (next.getGroupNo() == groupNo) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Get the attributes of contact and set.
     * @param tag contact node
     * @param card CardItem object
     */
    private static void getContactAttributeInfo(XmlElement tag, CardItem card) {
        // Contact attributes never set card or group number, so contacts keep cardNo -1 and
        // groupNo 0.
        card.setContactId(tag.getAttribute("contactID"));
        card.setUserIdForSchedule(tag.getAttribute("userIdForSchedule"));
        card.setKey(tag.getAttribute("kana"));
    }
}
