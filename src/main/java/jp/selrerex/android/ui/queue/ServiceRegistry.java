/*
 * Static lookup tables from numeric service ids and ".do" action names to service interface
 * classes, built once in the static initializer and wrapped as unmodifiable maps.
 * getServiceInstance resolves an action to its class, asks the DataAccessController for an
 * instance of that class, and keeps it only if the InstanceChecker accepts it. Further tables
 * narrow actions to those that support multi-mail, address book or groupware interfaces. An action
 * or id missing from a table yields null.
 */
package jp.selrerex.android.ui.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailService2;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;

/**
 * @brief サービスクラスのレジストリークラス
 */
public final class ServiceRegistry {

	/**
	 * Keys of ServiceServiceIdMap; a lookup needs an Integer equal to one of them, e.g. 2 maps to
	 * ExchangeService.
	 */
	final static Integer SID_Exchange = 2;
	final static Integer SID_Notes = 300;
	final static Integer SID_Pop = 1;
	final static Integer SID_Imap = 400;
	final static Integer SID_Draft = 202;
	final static Integer SID_Svgt = 802;
	
	/**
	 * Final and assigned only in the static block below, each exactly once.
	 */
	final static Map ServiceActionMap;
	final static Map ServiceServiceIdMap;
	final static Map ServiceSupportedMailMultiMap; 
	final static Map ServiceSupportedAddressMap;
	final static Map ServiceSupportedGroupwareMap;

	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private ServiceRegistry(){}

	/**
	 * サービスClassを実体に変換します。
	 * @param dae
	 * @param protocol
	 * @param checker
	 * @return
	 */
	public static Object exchangeToServiceInstance(
			final DataAccessController dae,
			final Class protocol,
			final InstanceChecker checker
	){

		// A null from the controller passes through, and a non-null instance that matches none of
		// the checker's classes is replaced by null.
		Object result = dae.getInstance(protocol);
		if (result != null) {
			if (!checker.checkInstance(result)) {
				result = null;
			}
		}
		return result;
	}
	
	public static Class getProtocolWithAction(String action){
		long timer = PerformanceTimer.start();
		// An unknown or null action returns null, since HashMap accepts a null key for lookup.
		Class result = (Class)ServiceActionMap.get(action);
		PerformanceTimer.end(timer);
		return result;
	}

	public static Class getProtocolWithServiceID(Integer serviceId){
		long timer = PerformanceTimer.start();
		// Keys are compared by Integer equality, so any Integer with value 1, 2, 202, 300, 400 or
		// 802 matches.
		Class result = (Class)ServiceServiceIdMap.get(serviceId);
		PerformanceTimer.end(timer);
		return result;
	}

	/**
	 * サービスクラスを取得する。
	 * @param dae データアクセスコントローラ
	 * @param action アクション
	 * @param checker インスタンスチェッカー
	 * @return サービスインスタンス
	 */
	public static Object getServiceInstance(
			final DataAccessController dae,
			final String action,
			final InstanceChecker checker
	){
		Object result = null;
		// An unknown action returns null without calling the controller; a known one can still
		// give null from the controller or the checker.
		Class protocol = getProtocolWithAction(action);
		if( protocol != null) {
			result = exchangeToServiceInstance( dae, protocol, checker);
		}
		return result;
	}

	/**
	 * 指定のアクションからサポートしているアドレスリストインターフェースを取得します。
	 * @param action アクション
	 * @return アドレスリストインターフェース
	 */
	public static Class getSupportedAddressInterfaceListProtocolWithAction(String action){
		long timer = PerformanceTimer.start();
		// Only "Mss.do" is present, mapped to MssDataAccess.
		Class result = (Class)ServiceSupportedAddressMap.get(action);
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 指定アクションからサポート用のインターフェースを取得します。
	 * @param action アクション
	 * @return グループウェアインターフェース
	 */
	public static Class getSupportedGroupwareInterfaceProtocolWithAction(String action){
		long timer = PerformanceTimer.start();
		// Only "Exchange.do" and "Notes.do" are listed for groupware.
		Class result = (Class)ServiceSupportedGroupwareMap.get(action);
		PerformanceTimer.end(timer);
		return result;
	}

	/**
	 * 指定したアクションから MailMultiProtocolを取得します。
	 * @param action
	 * @return
	 */
	public static Class getSupportedMailMultiProtocolWithAction(String action){
		long timer = PerformanceTimer.start();
		// Covers the four mail protocol actions; "Draft.do" and "Svgt.do" are absent and return
		// null.
		Class result = (Class)ServiceSupportedMailMultiMap.get(action);
		PerformanceTimer.end(timer);
		return result;
	}

	// クラス初段処理
	static {
		long timer = PerformanceTimer.start();
		Map temp;

		{// サービスIDからプロトコルインターフェースを取得するリスト --------------------------------------------------------
			// temp is reused for each table, but a new HashMap is made before each wrap, so no
			// published map is changed afterwards.
			temp = new HashMap();
			temp.put(SID_Exchange		, ExchangeService.class);
			temp.put(SID_Notes			, NotesService.class);
			temp.put(SID_Pop			, PopService.class);
			temp.put(SID_Imap			, ImapActions.class);
			temp.put(SID_Draft			, MailService2.class);
			temp.put(SID_Svgt			, MailApiSettings.class);
			ServiceServiceIdMap = Collections.unmodifiableMap(temp);
		}

		{// アクションからプロトコルを取得するリスト--------------------------------------------------------------------
			// Same classes as the id table, keyed by action; the pairs line up, e.g. SID_Imap
			// (400) and "Imap.do" both give ImapActions.
			temp = new HashMap();
			temp.put("Exchange.do"		, ExchangeService.class);
			temp.put("Notes.do"			, NotesService.class);
			temp.put("Imap.do"			, ImapActions.class);
			temp.put("Pop.do"			, PopService.class);
			temp.put("Draft.do"			, MailService2.class);
			temp.put("Svgt.do"			, MailApiSettings.class);
			ServiceActionMap = Collections.unmodifiableMap(temp);
		}

		{// アクションからメールマルチ対応のプロトコルを取得するリスト-----------------------------------------------------------
			temp = new HashMap();
			temp.put("Exchange.do"		, ExchangeService.class);
			temp.put("Notes.do"			, NotesService.class);
			temp.put("Imap.do"			, ImapActions.class);
			temp.put("Pop.do"			, PopService.class);
			ServiceSupportedMailMultiMap = Collections.unmodifiableMap(temp);
		}
		
		{// アクションからアドレス帳対応のプロトコルを取得するリスト-------------------------------------------------
			temp = new HashMap();
			temp.put("Mss.do"			, MssDataAccess.class);
			ServiceSupportedAddressMap = Collections.unmodifiableMap(temp);
		}

		{// アクションからグループウェア対応のプロトコルを取得するリスト-------------------------------------------------
			temp = new HashMap();
			temp.put("Exchange.do"		, ExchangeService.class);
			temp.put("Notes.do"			, NotesService.class);
			ServiceSupportedGroupwareMap = Collections.unmodifiableMap(temp);
		}
		// The timing covers the whole table build, which runs once, when the class is initialized.
		PerformanceTimer.end(timer);
	}


}
