/*
 * Represents one contact: its id, permission flags, format strings, the list of AddressItem
 * fields, and a separate list of items the user has selected. AddressService fills in the parsed
 * values. The selection list starts empty and changes only through toggleSelectedItem; isSelected
 * reports whether it holds anything.
 */
package jp.selrerex.common.data.folder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.util.StringUtils;

public class ContactAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private AddressList parent;
    private String contactId;
    private Boolean canDelete;
    private Boolean readOnly;
    private String format;
    private String kana;
    private String formattedValue;
    private String kanaValue;
    /**
     * Created empty in the constructor, so it is never null. By contrast, items stays null until
     * setItems is called.
     */
    private List selectedItems;
    private List items;

    public ContactAddress() {
        this.selectedItems = new ArrayList();
    }

    /**
     * Returns, in list order, the items whose action equals the given keyword and whose value is
     * non-empty. For example, with email, an email item with an empty value is skipped. setItems
     * must have been called first, since the loop reads the item list directly.
     */
    public List getActionItems(String action) {
        List<AddressItem> actionItems = new ArrayList<AddressItem>();
        List<AddressItem> items = this.getItems();
        for (AddressItem item : items) {
            if (item.getAction() != null && item.getAction().equals(action) && !StringUtils.isEmpty(item.getTextValue())) {
                actionItems.add(item);
            }
        }
        return actionItems;
    }

    public Boolean getCanDelete() {
        return this.canDelete;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getFormat() {
        return this.format;
    }

    public String getFormattedValue() {
        return this.formattedValue;
    }

    public List getItems() {
        return this.items;
    }

    public String getKana() {
        return this.kana;
    }

    public String getKanaValue() {
        return this.kanaValue;
    }

    public AddressList getParent() {
        return this.parent;
    }

    public Boolean getReadOnly() {
        return this.readOnly;
    }

    public List getSelectedItems() {
        return this.selectedItems;
    }

    public boolean isSelected() {
        return this.selectedItems.size() != 0;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public void setItems(List newItems) {
        this.items = newItems;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public void setKanaValue(String kanaValue) {
        this.kanaValue = kanaValue;
    }

    public void setParent(AddressList parent) {
        this.parent = parent;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Adds the item if absent and removes it if present, so calling twice with the same item
     * restores the selection. AddressItem does not override equals, so matching is by object
     * identity.
     */
    public void toggleSelectedItem(AddressItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
    }

}
