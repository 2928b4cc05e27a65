/*
 * Holds one labelled value of a contact, together with its display name, order number, editability
 * and an optional action keyword. Each item links back to its ContactAddress through parent, and
 * ContactAddress.getActionItems filters items against the ACTION_ constants.
 */
package jp.selrerex.common.data.folder;

import java.io.Serializable;

public class AddressItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * getActionItems matches these values with equals, so the action attribute must arrive in
     * exactly this case.
     */
    public static final String ACTION_PHONE = "phone";
    public static final String ACTION_EMAIL = "email";
    public static final String ACTION_URL = "url";
    /**
     * AddressService sets the type to TEXT when the attribute is empty or TEXT, and to IMG for any
     * other value.
     */
    public static final String TEXT = "TEXT";
    public static final String SELECT = "SELECT";
    private ContactAddress parent;
    private String id;
    private String type;
    private String textValue;
    /**
     * Boxed, so it can hold null, but DisplayNoComparator unboxes it and a null value throws
     * NullPointerException. AddressService fills it from dispNo and falls back to 0.
     */
    private Integer displayNo;
    private String dispName;
    private Boolean editable;
    private String action;
    private ItemSelect select;

    public String getAction() {
        return this.action;
    }

    public String getDispName() {
        return this.dispName;
    }

    public Integer getDisplayNo() {
        return this.displayNo;
    }

    public Boolean getEditable() {
        return this.editable;
    }

    public String getId() {
        return this.id;
    }

    public ContactAddress getParent() {
        return this.parent;
    }

    public ItemSelect getSelect() {
        return this.select;
    }

    public String getTextValue() {
        return this.textValue;
    }

    public String getType() {
        return this.type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public void setDisplayNo(Integer displayNo) {
        this.displayNo = displayNo;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(ContactAddress parent) {
        this.parent = parent;
    }

    public void setSelect(ItemSelect select) {
        this.select = select;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
