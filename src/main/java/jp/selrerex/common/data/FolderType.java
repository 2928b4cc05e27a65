package jp.selrerex.common.data;

/**
 * フォルダ一覧で使用するフォルダの種類.
 */
public enum FolderType {
    /** メール. */
    MAIL("Mails"),
    /** スケジュール. */
    CALENDAR("Calendar"),
    /** 個人アドレス帳. */
    CONTACT("Contacts"),
    /** GALアドレス帳. */
    GALCONTACT("GalContacts"),
    /** 共有メール. */
    PUBLIC("PublicMails"),
    /** ゴミ箱. */
    TRASH("Trush"),
    /** 送信済フォルダ. */
    SENT("Sent"),
    /** メニュー.*/
    MENU("Menu"),
    /** 下書き.*/
    DRAFT("Draft"),

    /** 下書きフォルダ. */
    SERVICEDRAFT("Drafts"),

    /** GAL個人（会社）アドレス帳. */
    COMPANY_CONTACTS("CompanyContacts"),
    /** GAL共有（組織）アドレス帳. */
    SHARED_CONTACTS("SharedContacts"),
    /** 個人（ＧＡＬ）アドレス帳. */
    PERSONAL_CONTACTS("PersonalContacts"),


    /** グループリスト(フォルダ)のサーバメニュー区分定数.*/
    GROUP_CONTACTS_FOLDER("GroupContactsFolder"),
    /** グループリストのサーバメニュー区分定数.*/
    GROUP_CONTACTS("GroupContacts"),


    /** ファイルフォルダ(フォルダ)のサーバメニュー区分定数.*/
    FILEMANAGER_FOLDER("FileManagerFolder"),
    /** お気に入りグループリストのサーバメニュー区分定数.*/
    FILEMANAGER_FAVOLITE_GROUP("FileManagerFavoliteGroup"),

    /** 電話発信.*/
    MSS_MAKE_PHONECALL("MakePhoneCall"),

    /** アドレスデータ.*/
    ADDRESS_ADDRESS_MENU("AddressMenu"),

    /** アドレスフォルダ データ.*/
    ADDRESS_FOLDER_MENU("FolderMenu"),

    /** アドレスタグデータ プライベート.*/
    ADDRESS_ADDRESS_TAG_PRIVATE_MENU("AddressTagPrivateMenu"),

    /** アドレスタグデータ パブリック.*/
    ADDRESS_ADDRESS_TAG_PUBLIC_MENU("AddressTagPublicMenu"),

    /** アドレスタグデータ シェアード.*/
    ADDRESS_ADDRESS_TAG_SHARED_MENU("AddressTagSharedMenu"),

    /** 不明. */
    UNKNOWN("Unknown");

    /** 内部文字列モデル. */
    private String mTypeStr;

    /**
     * {@code FolderType} オブジェクト初期化.
     * @param modelStr 文字列モデル
     */
    FolderType(String modelStr) {
        // This model string, not the constant name, is used for lookup and for toString.
        mTypeStr = modelStr;
    }

    /**
     * {@code FolderType} 型の値を表す {@link String} インスタンスから対応する type の定数を返す.
     * {@code modelStr} が不正な場合、 {@code UNKNOWN} 定数を返す.
     * @param modelStr 文字列モデル
     * @return 指定に対応した定数
     */
    public static FolderType getFolderType(String modelStr) {
        // Exact, case-sensitive match on the model string. "Mails" gives MAIL, but "MAIL" or null
        // gives UNKNOWN. The first match in declaration order wins.
        for (FolderType type : values()) {
            if (type.mTypeStr.equals(modelStr)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Returns the model string, so valueOf(toString()) does not round-trip; use getFolderType
        // instead.
        return mTypeStr;
    }
}
