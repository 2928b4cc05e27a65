/*
 * Collects the parameters of one contact or card request, with the request name passed to
 * ServerRequest. The key constants name the request fields. Many of them match the element and
 * attribute names that CardConverter reads back, such as "lastname", "phone1" and "cardNo". Every
 * constructor chains through the one-argument form and then sets a page number, a provider, folder
 * and menu, or a card. Numeric fields default to -1 as unset, the target to "any" and the menu to
 * FolderType.UNKNOWN.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;

/**
 * request meta-object.
 */
public class ContactRequest extends ServerRequest {
    /**
     * Same name as the attribute CardConverter reads into CardItem.setCardNo; CONTACT_ID_KEY and
     * GROUP_NO_KEY likewise match "contactID" and "groupNo".
     */
    public static final String CARD_NO_KEY = "cardNo";
    public static final String CITY_KEY = "city";
    public static final String COMPANYNAME_KANA_KEY = "companyKana";
    public static final String COMPANYNAME_KEY = "company";
    public static final String CONTACT_ID_KEY = "contactID";
    public static final String COUNT_KEY = "count";
    public static final String OFFSET_KEY = "offset";
    public static final String DEPARTMENT_KEY = "department";
    public static final String DISPLAYNAME_KEY = "displayName";
    public static final String EMAIL1_KEY = "email1";
    public static final String EMAIL2_KEY = "email2";
    public static final String EMAIL3_KEY = "email3";
    public static final String FAX_KEY = "fax";
    public static final String FIRSTNAME_KANA_KEY = "firstnameKana";
    public static final String FIRSTNAME_KEY = "firstname";
    public static final String FOLDER_ID_KEY = "folderID";
    public static final String GROUP_NO_KEY = "groupNo";
    public static final String IMID_KEY = "imID";
    public static final String KEYWORD_KEY = "keyword";
    public static final String LASTNAME_KANA_KEY = "lastnameKana";
    public static final String LASTNAME_KEY = "lastname";
    /**
     * Named for the memo but spelled "about", the element CardConverter copies into
     * CardItem.setAbout.
     */
    public static final String MEMO_KEY = "about";
    public static final String MENU_ID_KEY = "menuID";
    public static final String PAGE_NO_KEY = "pageNo";
    public static final String PHONE1_KEY = "phone1";
    public static final String PHONE2_KEY = "phone2";
    public static final String PHONE3_KEY = "phone3";
    public static final String POSITION_KEY = "position";
    public static final String POSTALCODE_KEY = "postalcode";
    public static final String PROVIDER_NO_KEY = "providerNo";
    /**
     * Search parameters get their own names so they stay apart from the "department" and
     * "displayName" fields of a card.
     */
    public static final String SEARCH_DEPARTMENT_KEY = "departmentKey";
    public static final String SEARCH_DISPLAYNAME_KEY = "displayNameKey";
    public static final String STATE_KEY = "state";
    public static final String STREET_KEY = "street";
    public static final String TARGET_KEY = "target";
    /**
     * Initial value of mTarget, so a request always has a target unless setTarget is called with
     * null.
     */
    public static final String TARGET_DEFAULT = "any";
    public static final String URL_KEY = "url";   

    /**
     * Display page number
     */
    private int mPageNo = -1;

    /**
     * identify the provider of contact info
     */
    private int mProviderNo = -1;

    /**
     * menu ID
     */
    private FolderType mMenuId = FolderType.UNKNOWN;

    /**
     * target display
     */
    private String mTarget = TARGET_DEFAULT;

    /**
     * card number
     */
    private int mCardNo = -1;

    /**
     * contact ID
     */
    private String mContactId;

    /**
     * folder ID
     */
    private String mFolderId;

    /**
     * card info
     */
    private CardItem mCardItem;

    /**
     * search keyword
     */
    private String mKeyword;

    /**
     * search department
     */
    private String mSearchDepartment;

    /**
     * search display name
     */
    private String mSearchDisplayName;

    /**
     * offset to top of the paging
     */
    private int mOffset = -1;

    /**
     * number of cards in one paging
     */
    private int mCount = -1;

    //
    // Constructor
    //

    public ContactRequest(String reqName) {
        // Hands the request name to ServerRequest; the other constructors reach it only through
        // this one.
        super(reqName);
    }

    /**
     * Only the page number is set; offset, count, card number and provider stay -1.
     */
    public ContactRequest(String reqName, int pageNo) {
        this(reqName);
        mPageNo = pageNo;
    }

    /**
     * Leaves the page number at -1; a null menuId stored here makes getMenuId throw
     * NullPointerException.
     */
    public ContactRequest(String reqName, int providerNo, String folderId, FolderType menuId) {
        this(reqName);
        this.mProviderNo = providerNo;
        this.mFolderId = folderId;
        this.mMenuId = menuId;
    }

    /**
     * Stores the reference, so changes made to the item later are seen when the request is read.
     */
    public ContactRequest(String reqName, CardItem cardItem) {
        this(reqName);
        this.mCardItem = cardItem;
    }

    //
    // getter
    //
    public CardItem getCardItem() { return mCardItem; }

    public int getCardNo()  { return mCardNo; }

    public String getContactId() { return mContactId; }

    public int getCount() { return mCount; }

    public String getFolderId() { return mFolderId; }

    public String getKeyword() {
        // Returns null, not "", when no keyword was set.
        return ((mKeyword == null)? null : mKeyword);
    }

    /**
     * UNKNOWN becomes "" and any other value becomes its toString(); mMenuId must not be null
     * here.
     */
    public String getMenuId() { return ((mMenuId.equals(FolderType.UNKNOWN))? "" : mMenuId.toString()); }

    public int getOffset() { return mOffset; }
    public int getPageNo() { return mPageNo; }
    public int getProviderNo() { return mProviderNo; }
    public String getSearchDepartment() { return mSearchDepartment; }
    public String getSearchDisplayName() { return mSearchDisplayName; }

    /**
     * Gives "any" by default and "" only after setTarget(null).
     */
    public String getTarget() { return ((mTarget == null)? "" : mTarget); }

    //
    // setter
    //

    public void setCardItem(CardItem cardItem) { mCardItem = cardItem; }

    public void setCardNo(int no) { mCardNo = no; }

    public void setContactId(String id) { mContactId = id; }

    public void setCount(int count) { mCount = count; }

    public void setFolderId(String id) { mFolderId = id; }

    public void setKeyword(String keyword) { mKeyword = keyword; }

    public void setMenuId(FolderType menuId) { mMenuId = menuId; }

    /**
     * -1 means no offset was given; nothing here checks negative or out-of-range values.
     */
    public void setOffset(int offset) { mOffset = offset; }

    public void setPageNo(int no) { mPageNo = no; }

    public void setProviderNo(int providerNo) { mProviderNo = providerNo; }

    public void setSearchDepartment(String department) { mSearchDepartment = department; }

    public void setSearchDisplayName(String displayName) { mSearchDisplayName = displayName; }

    /**
     * Accepts null, which getTarget then reports as "" instead of the default.
     */
    public void setTarget(String target) { mTarget = target; }
}
