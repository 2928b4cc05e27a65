/*
 * Enumerates folder and menu kinds, each paired with a string. toString returns that string, and
 * getValueFromString matches against it, ignoring case, to find the constant. Text that matches no
 * constant maps to UNKNOWN.
 */
package jp.selrerex.folder;

public enum FolderType2 {
    MAIL("Mails"),
    CALENDAR("Calendar"),		
    CONTACT("Contacts"),
    GALCONTACT("GalContacts"),
    PUBLIC("PublicMails"),
    TRASH("Trush"),
    SENT("Sent"),
    MENU("Menu"),
    DRAFT("Draft"),
    SERVICEDRAFT("Drafts"),
    COMPANY_CONTACTS("CompanyContacts"),
    SHARED_CONTACTS("SharedContacts"),
    PERSONAL_CONTACTS("PersonalContacts"),
    GROUP_CONTACTS_FOLDER("GroupContactsFolder"),
    GROUP_CONTACTS("GroupContacts"),
    FILEMANAGER_FOLDER("FileManagerFolder"),
    //お気にいり
    FILEMANAGER_FAVOLITE_GROUP("FileManagerFavoliteGroup"),
    //TEL起動用
    MSS_MAKE_PHONECALL( "MakePhoneCall"),
    // アドレス帳のメニュー
    ADDRESS_ADDRESS_MENU("AddressMenu"),
    // アドレス帳フォルダのメニュー
    ADDRESS_FOLDER_MENU("FolderMenu"),
    // アドレス帳のタグ操作のメニュー
    ADDRESS_ADDRESS_TAG_PRIVATE_MENU("AddressTagPrivateMenu"),
    ADDRESS_ADDRESS_TAG_PUBLIC_MENU("AddressTagPublicMenu"),
    ADDRESS_ADDRESS_TAG_SHARED_MENU("AddressTagSharedMenu"),
    UNKNOWN("Unknown");

    private String mTypeStr;

    FolderType2(String typeStr) {
        mTypeStr = typeStr;
    }

    /**
     * Compares against toString, not name(), so "mails" gives MAIL but "MAIL" gives UNKNOWN, since
     * "MAIL" differs from "Mails".
     */
    public static FolderType2 getValueFromString(String typeStr) {
        FolderType2[] values = FolderType2.values();
        for (FolderType2 value : values) {
            // A null argument matches nothing, because equalsIgnoreCase returns false for null, so
            // it also ends at UNKNOWN.
            if (value.toString().equalsIgnoreCase(typeStr)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * Prints "Mails" after a round trip from MAIL through its string and back.
     */
    public static void main(String[] args) {
        System.out.println(FolderType2.getValueFromString(MAIL.toString()).toString());
    }

    @Override
    public String toString() {
        return mTypeStr;
    }
}
