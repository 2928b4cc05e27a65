/*
 * Defines integer message IDs that pack a destination fragment identifier into the upper 16 bits
 * and a service interface identifier into the lower 16 bits, combined by bitwise OR. getFragmentId
 * and getNetInterfaceId undo the packing by masking one half each, so neither half may spill into
 * the other. For example FRAGMENT_MAIL_LIST | MAIL_GET_RECV_MAIL is 0x00020002; getFragmentId
 * returns 0x00020000 from it and getNetInterfaceId returns 0x0002. A fragment value of 0 means the
 * message has no destination fragment. The class holds only constants and these two static helpers
 * and cannot be instantiated.
 */
package jp.selrerex.android.ui.util;

/**
 * ActivityへのSendMessageに使用するMessageIDを、応答先Fragment識別子(上位16bit)と応答元インターフェース識別子(下位16bit)を組み合わせたIDで定義する。	<br>
 * 
 * FRAGMENT_NOT_DEFINED=0 は応答先Fragmentなしを意味する。  <br>
 * 
 */

public final class MessageCodes {

	//
	// 応答先Fragmentの識別子		 メッセージIDの上位にORする。
	//

	/** Non Fragment		 */
	public static final  int FRAGMENT_NOT_DEFINED 			= 0x00000000;
	/**
	 * Each fragment identifier has its low 16 bits at zero, so OR-ing it with an interface code
	 * keeps both halves readable; the values must be distinct from one another, but their order
	 * does not matter.
	 */
	public static final  int FRAGMENT_TOP_TREE 				= 0x00010000;
	public static final  int FRAGMENT_MAIL_LIST 			= 0x00020000;
	public static final  int FRAGMENT_MAIL_DETAIL 			= 0x00030000;
	public static final  int FRAGMENT_CARD_LIST 			= 0x00040000;
	public static final  int FRAGMENT_CARD_DETAIL 			= 0x00050000;
	
	/**
	 * Declaration order does not follow value order here (0x00080000 comes before 0x00060000), so
	 * check the whole list for clashes before adding a new identifier.
	 */
	public static final  int FRAGMENT_MSS_VIEW	 			= 0x00080000;
	public static final  int FRAGMENT_OU_ADDRESS_LIST 		= 0x00060000;
	public static final  int FRAGMENT_PERSONAL_ADDRESS_LIST = 0x00070000;
	public static final  int FRAGMENT_ADDRESS_LIST 			= 0x00140000;
	public static final  int FRAGMENT_WEB_BROWSER 			= 0x00120000;
	public static final  int FRAGMENT_MAIL_NUDGESCREEN		= 0x00110000;
	public static final  int FRAGMENT_CALENDAR_MONTH_VIEW 	= 0x00100000;
	
	
	public static final  int FRAGMENT_WEB_FILE_CONVERT 		= 0x00130000;
	public static final  int FRAGMENT_ADDRESS_SEARCH_LIST  	= 0x00150000;
	public static final  int FRAGMENT_ADDRESS_TREE  	   		= 0x00160000;
	/**
	 * 0x00900000 still lies wholly in the upper half, so getFragmentId returns it unchanged.
	 */
	public static final  int FRAGMENT_CROSS_ADDRESS_LIST  	= 0x00900000;
	
	/** メッセージIDから応答先Fragment識別子を取り出すマスク */
	public static final  int  FRAGMENT_MASK  				= 0xFFFF0000;
	/** メッセージIDから応答先Fragment識別子を抽出する */
	public static int getFragmentId(int intraMessageCode){
			// The masked value is not shifted down, so it compares directly with the FRAGMENT_*
			// constants: 0x0014002B yields 0x00140000, which is FRAGMENT_ADDRESS_LIST.
			return (intraMessageCode & FRAGMENT_MASK );
	}
	
	//
	// Inter Fragment
	//
	/** NATIVE 通信で使用する特別なメッセージ 65534 */
	public static final  int NET_POLLING_ATTACH_MAIL		   		= 0x0000FFFE;
	/** NATIVE 通信で使用する特別なメッセージ 65535 */
	public static final  int NET_LOGOUT								= 0x0000FFFF;
	
	
	//
	// NATIVE IPC( Receiver Service )
	//
	/** Serviceの送信先メッセージ識別子をMaskするもの	 */
	public static final  int  NET_INTERFACE_MASK   	   			= 0x0000FFFF;
	/** メッセージIDからインターフェース識別子を抽出する */
	public static int getNetInterfaceId(int netMessageCode){
		
			// Drops the fragment half and keeps only the interface code, e.g. 0x0005002D gives
			// 0x002D, which is ADDRESS_DELETE_ADDRESS; NET_POLLING_ATTACH_MAIL and NET_LOGOUT take
			// the two highest values of this 16-bit range.
			return (netMessageCode & NET_INTERFACE_MASK );
	}


	//
	// MailService
	//
	
	/** メールのメニューツリーを取得する。 */
	public static final  int  MAIL_GET_MENU_TREE               = 0x00000001;
	/** 受信メールを取得する。 */
	public static final  int  MAIL_GET_RECV_MAIL              = 0x00000002;
	/** 指定メールを削除する。 */
	public static final  int  MAIL_DELETE_MAIL                 = 0x00000003;
	/** メールを検索する。 */
	public static final  int  MAIL_SEARCH_MAIL                 = 0x00000004;
	/** ごみ箱を空にする。 */
	public static final  int  MAIL_CLEAR_TRASH                  = 0x00000005;
	/** 指定メールを取得する。 */
	public static final  int  MAIL_GET_MAIL                    = 0x00000006;
	/** 指定メールの添付ファイル一覧を取得する。 */
	public static final  int  MAIL_GET_ATTACH_LIST            = 0x00000007;
	/** 添付ファイルの変換を要求する。 */
	public static final  int  MAIL_CONV_ATTACH                  = 0x00000008;
	/** 添付ファイルを表示する。 */
	public static final  int  MAIL_VIEW_ATTACH                  = 0x00000009;
	/** 添付ファイルを取得する。 */
	public static final  int  MAIL_GET_ATTACH                     = 0x0000000A;
	/** メールを保存する。 */
	public static final  int  MAIL_SAVE_MAIL                       = 0x0000000B;
	/** メールを強制保存する。 */
	public static final  int  MAIL_SAVE_MAIL_FORCE             = 0x0000000C;
	/** メールを送信する。 */
	public static final  int  MAIL_SEND_MAIL                      = 0x0000000D;
	/** メールを転送する。 */
	public static final  int  MAIL_FORWARD_MAIL                = 0x0000000E;
	/** メール本文を取得する。 */
	public static final  int  MAIL_GET_MAIL_BODY              = 0x0000000F;
	
	
	//
	// ContactService
	//
	
	/** 連絡先一覧を取得する。 */
	public static final  int CONTACT_GET_CONTACT_LIST         = 0x00000010;
	
	/**  連絡先を検索する。 */
	public static final  int CONTACT_SEARCH_CONTACT           = 0x00000011;
	
	/**  連絡先の詳細情報を取得する。 */
	public static final  int CONTACT_GET_CONTACT  			 = 0x00000012;
	
	/**  グローバルアドレスを検索する。 */
	public static final  int GA_SEARCH_GLOBAL_ADDRESS        = 0x00000013;
	
	
	//
	// ScheduleService
	//
	
	/** スケジュールを削除する。 */
	public static final  int SCHEDULE_DELETE_SCHEDULE         = 0x00000014;
	
	/** スケジュール詳細情報を取得する。 */
	public static final  int SCHEDULE_GET_SCHEDULE            = 0x00000015;

	/** スケジュールグループ一覧を取得する。 */
	public static final  int SCHEDULE_GET_SCHEDULE_GROUP_LIST = 0x00000016;
	
	/** スケジュールを保存または登録する。 */
	public static final  int SCHEDULE_SAVE_SCHEDULE           = 0x00000017;

	
	//
	// CardService
	//
	

	
	/** カードグループ一覧を取得する。 */
	public static final  int CARD_GET_CARD_GROUP_LIST         = 0x00000020;
	
	/** カードグループを保存する。 */
	public static final  int CARD_SAVE_CARD_GROUP_LIST        = 0x00000021;
	
	
	/** カード一覧を取得する。 */
	public static final  int CARD_GET_CARD_LIST               = 0x00000022;
	
	/** カードを検索する。 */
	public static final  int CARD_SEARCH_CARD           	 = 0x00000023;
	
	/** カードを取得する。 */
	public static final  int CARD_GET_CARD            		 = 0x00000024;
	
	/** カードを保存する。 */
	public static final  int CARD_SAVE_CARD            		 = 0x00000025;
	
	/** カードを削除する。 */
	public static final  int CARD_DELETE_CARD            	 = 0x00000026;
	
	
	
	//
	// AddressService
	//
	
	/** アドレスメニューツリー要求 */
	public static final  int ADDRESS_GET_MENU_TREE            = 0x00000029;
	/** アドレスグループ保存要求 */
	public static final  int ADDRESS_SAVE_GROUP				  = 0x0000002A;
	/** アドレスリストレスポンス要求 */
	public static final  int ADDRESS_GET_ADDRESS_LIST         = 0x0000002B;
	/** 検索つきアドレスリストレスポンス要求 */
	public static final  int ADDRESS_SEARCH_ADDRESS_LIST      = 0x0000002C;
	/** アドレスエントリ削除要求 */
	public static final  int ADDRESS_DELETE_ADDRESS			  = 0x0000002D;
	/** アドレスエントリー個別要求 */
	public static final  int ADDRESS_GET_ADDRESS			  = 0x0000002F;
	/** アドレスエントリー登録・保存要求 */
	public static final  int ADDRESS_SAVE_ADDRESS			  = 0x0000002E;

	/**
	 * Interface codes from all the service blocks share one 16-bit space, and every one declared
	 * in this class is distinct. This value sits between the address block (0x29 to 0x2F) and the
	 * calendar block that starts at 0x31. The later codes are declared out of numeric order (0x34,
	 * 0x36, then 0x35).
	 */
	public static final  int CONTACT_SEARCH_GALCONTACT       = 0x00000030 ;
	
	//
	// CalendarService
	//
	
	/** スケジュールリスト要求(months) */
	public static final int SCHEDULE_GET_SCHEDULE_MONTH       = 0x00000031;

	/** スケジュールリスト要求(days) */
	public static final int SCHEDULE_GET_SCHEDULE_DAY         = 0x00000032;
	
	/** スケジュールリスト要求(weeks) */
	public static final int SCHEDULE_GET_SCHEDULE_WEEK        = 0x00000033;
	
	/** 電話発行要求 */
	public static final  int ADDRESS_MAKE_PHONECALL   	       = 0x00000034;
	
	/** スケジュールリスト要求(weeks) */
	public static final int SCHEDULE_GET_SCHEDULE2_WEEK        = 0x00000036;
		
	//
	// WebBrowser
	// 
	
	public static final int STATUS_QUERY_WEBLINKACTION		= 0x00000035;
	
	/**
	 * Private, so the class serves only as a holder of constants and static helpers.
	 */
	private MessageCodes() {
	}
}
