/*
 * Holds one address-book entry: a card number, a group number and string fields for names,
 * company, contact details and address. CardConverter fills it from XML. Attributes supply the
 * card number, group number, key, contact id and schedule id, and child element text supplies the
 * rest. Getters for names, company, e-mails and phones turn null into "", while the other getters
 * return null for anything never set. No field is checked when it is set.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;

/**
 * represents each card
 */
public class CardItem implements Serializable {
    /**
     * Initial value of mCardNo, and the default CardConverter passes to StringUtils.toInt when it
     * reads the "cardNo" attribute. A card built from a contact element therefore keeps -1.
     */
    public static final int UNDEFINED_CARD_NO = -1;
    /**
     * Used only as the default when CardConverter reads the "groupNo" attribute; mGroupNo itself
     * starts at 0, so an item that never passed through that attribute read reports group 0, not
     * -1.
     */
    public static final int UNDEFINED_GROUP_NO = -1;

    /**
     * Fixed so that serialized instances stay readable after compatible changes; altering it makes
     * Java reject streams written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Card No for server
     */
    private int mCardNo = UNDEFINED_CARD_NO;

    /**
     * Group No for server
     */
    private int mGroupNo;

    /**
     * description of the group
     */
    private String mGroupDescription;

    /**
     * key (taken from the "kana" attribute)
     */
    private String mKey;

    /**
     * ID for schedule interface
     */
    private String mUserIdForSchedule;

    /**
     * contact ID
     */
    private String mContactId;

    /**
     * family name
     */
    private String mLastName;

    /**
     * family name Kana (Katakana)
     */
    private String mLastNameKana;

    /**
     * first name
     */
    private String mFirstName;

    /**
     * first name Kana (Katakana)
     */
    private String mFirstNameKana;

    /**
     * company name
     */
    private String mCompanyName;

    /**
     * company name Kana (Katakana)
     */
    private String mCompanyNameKana;

    /**
     * email address#1
     */
    private String mEmail1;

    /**
     * email address#2
     */
    private String mEmail2;

    /**
     * email address#3
     */
    private String mEmail3;

    private String mImId;               // Instant Message ID

    /**
     * name for display
     */
    private String mDisplayName;

    /**
     * Filled from the "phone1" to "phone3" elements by both card converters; the list converter
     * requires all three elements to be present.
     */
    private String mPhone1;
    private String mPhone2;
    private String mPhone3;

    /**
     * department
     */
    private String mDepartment;

    /**
     * position
     */
    private String mPosition;

    /**
     * These address and memo fields are copied only by the full element conversion, so items built
     * by the list converter for card or contact mode leave them null.
     */
    private String mFax;
    private String mPostalCode;
    private String mState;
    private String mCity;
    private String mStreet;
    private String mUrl;
    private String mAbout;

    //
    // getter
    //
    public String getAbout() { return mAbout; }
    public int getCardNo() { return mCardNo; }
    public String getCity() { return mCity; }
    /**
     * Returns "" instead of null, as do the first and last name, e-mail and phone getters, so
     * callers can concatenate or compare without null checks; the kana, display name and address
     * getters do not do this.
     */
    public String getCompanyName() { return ((mCompanyName == null)? "": mCompanyName); }
    public String getCompanyNameKana() { return mCompanyNameKana; }
    public String getContactId() { return mContactId; }
    public String getDepartment() { return mDepartment; }
    public String getDisplayName() { return mDisplayName; }
    public String getEmail1() { return ((mEmail1 == null)? "" : mEmail1); }
    public String getEmail2() { return ((mEmail2 == null)? "" : mEmail2); }
    public String getEmail3() { return ((mEmail3 == null)? "" : mEmail3); }
    public String getFax() { return mFax; }
    public String getFirstName() { return ((mFirstName == null)? "": mFirstName); }
    public String getFirstNameKana() { return mFirstNameKana; }
    public String getGroupDescription() { return mGroupDescription; }
    public int getGroupNo() { return mGroupNo; }
    public String getImId() { return mImId; }
    public String getKey() { return mKey; }
    public String getLastName() { return ((mLastName == null)? "" : mLastName); }
    public String getLastNameKana() { return mLastNameKana; }
    public String getPhone1() { return ((mPhone1 == null)? "" : mPhone1); }
    public String getPhone2() { return ((mPhone2 == null)? "" : mPhone2); }
    public String getPhone3() { return ((mPhone3 == null)? "" : mPhone3); }
    public String getPosition() { return mPosition; }
    public String getPostalCode() { return mPostalCode; }
    public String getState() { return mState; }
    public String getStreet() { return mStreet; }
    public String getUrl() { return mUrl; }
    public String getUserIdForSchedule() { return mUserIdForSchedule; }

    /**
     * True only for a non-null, non-empty id: null gives false and "" gives false. CardConverter
     * sets this field only from contact elements, so items parsed in card mode always report
     * false.
     */
    public boolean isUserIDForScheduleValid() {
        boolean ret = false;
        if (mUserIdForSchedule != null &&
            mUserIdForSchedule.length() != 0) {
            ret = true;
        }
        return ret;
    }

    //
    // setter
    //
    public void setAbout(String about) { mAbout = about; }
    public void setCardNo(int no) { mCardNo = no; }
    public void setCity(String city) { mCity = city; }
    public void setCompanyName(String name) { mCompanyName = name; }
    public void setCompanyNameKana(String kana) { mCompanyNameKana = kana; }
    /**
     * Set from the "contactID" attribute for contact modes; card-mode items keep null.
     */
    public void setContactId(String contactId) { mContactId = contactId; }
    public void setDepartment(String department) { mDepartment = department; }
    public void setDisplayName(String name) { mDisplayName = name; }
    public void setEmail1(String email) { mEmail1 = email; }
    public void setEmail2(String email) { mEmail2 = email; }
    public void setEmail3(String email) { mEmail3 = email; }
    public void setFax(String fax) { mFax = fax; }
    public void setFirstName(String firstName) { mFirstName = firstName; }
    public void setFirstNameKana(String kana) { mFirstNameKana = kana; }
    public void setGroupDescription(String desc) { mGroupDescription = desc; }
    /**
     * Written by the card converter from "groupNo" with -1 as its default; contact-mode items keep
     * 0.
     */
    public void setGroupNo(int no) { mGroupNo = no; }
    public void setImId(String imId) { mImId = imId; }
    /**
     * CardConverter stores the element's "kana" attribute here in both card and contact modes, and
     * a missing attribute leaves whatever getAttribute returns.
     */
    public void setKey(String key) { mKey = key; }
    public void setLastName(String lastName) { mLastName = lastName; }
    public void setLastNameKana(String kana) { mLastNameKana = kana; }
    public void setPhone1(String phone) { mPhone1 = phone; }
    public void setPhone2(String phone) { mPhone2 = phone; }
    public void setPhone3(String phone) { mPhone3 = phone; }
    public void setPosition(String position) { mPosition = position; }
    public void setPostalCode(String code) { mPostalCode = code; }
    public void setState(String state) { mState = state; }
    public void setStreet(String street) { mStreet = street; }
    public void setUrl(String url) { mUrl = url; }
    public void setUserIdForSchedule(String id) { mUserIdForSchedule = id; }
}
