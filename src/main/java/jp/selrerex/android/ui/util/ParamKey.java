/*
 * Enumerates the parameter keys used by the program. Each constant carries its own key text, which
 * toString returns in place of the constant name.
 */
package jp.selrerex.android.ui.util;

/**
 *  Paramキークラス
 */
public enum ParamKey {
    authKey("authKey"),
    userName("userName"),
    password("password"),
    name("name"),
    servItemAscii("servItemAscii"),
    servItemAll("servItemAll"),
    subject("subject"),
    to("to"),
    cc("cc"),
    bcc("bcc"),
    body("body"),
    fromAddr("fromAddr"),
    toAddr("toAddr"),
    ccAddr("ccAddr"),
    allAddr("allAddr"),
    mail_address_max("mail_address_max"),
    draft_max("draft_max"),
    keyword("keyword"),
    card_max("card_max"),
    groupName("groupName"),
    lastname("lastname"),
    lastnameKana("lastnameKana"),
    firstname("firstname"),
    firstnameKana("firstnameKana"),
    displayName("displayName"),
    company("company"),
    companyKana("companyKana"),
    department("department"),
    position("position"),
    phone1("phone1"),
    phone2("phone2"),
    phone3("phone3"),
    fax("fax"),
    postalcode("postalcode"),
    state("state"),
    city("city"),
    street("street"),
    email1("email1"),
    email2("email2"),
    email3("email3"),
    url("url"),
    about("about"),
    imID("imID"),
    scheduleSubject("scheduleSubject"),
    schedulePlace("schedulePlace"),
    scheduleMemo("scheduleMemo"),
    /**
     * From here on, several constants differ from their key text; for example, svgtPageMax carries
     * "svgt_page_max" and addrsearch_any carries "address_search_any". For these, name() and
     * toString() give different strings.
     */
    svgtPageMax("svgt_page_max"),
    address_groupName("address_groupName"),
    addrsearch_any("address_search_any"),
    addrsearch_name("address_search_name"),
    addrsearch_kana("address_search_kana"),
    addrsearch_department("address_search_department"),
    addrsearch_tel_prefix("address_search_tel_prefix"),
    addrsearch_tel_suffix("address_search_tel_suffix"),
    servItemNumber("servItemNumber"),
    servItemPassword("servItemPassword"),
    crmAnnotationSubject("crm_annotation_subject"),
    crmAnnotationNoteText("crm_annotation_notetext"),
    bookmarkName("bookmark_name"),
    bookmarkUrl("bookmark_url");

    private String mKey;

    /**
     * コンストラクタ
     *
     * @param key キー文字列
     */
    private ParamKey(String key) {
        // Set once per constant and never changed afterwards.
        this.mKey = key;
    }

    /**
     * String concatenation and String.valueOf on a constant yield the key text. ParamKey.valueOf
     * still matches constant names, so ParamKey.valueOf("svgt_page_max") throws
     * IllegalArgumentException.
     */
    @Override
    public String toString() {
        return mKey;
    }
}
