/*
 * Reads per-account paging and fetch-mode settings from the application's "AccountList" global
 * object and applies them to list requests. Static methods do the work against an application that
 * is passed in; the instance methods forward to them with the held application. createInstance
 * must run before getInstance. getType reads a radio setting, the is...WithTypeName methods
 * compare it with "asyncBody" or "step", and getPaging reads a count that falls back to the
 * default. setStepByOption combines these to configure MailRequest3, ContactRequest or
 * MssListRequest.
 */
package jp.selrerex.android.ui.queue;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.MailRequest3;

/**
 * ページングの設定を行います。<br>
 * １レコードの取得件数などを取得する設定を行います。
 *
 */
public final class PagingSettings {

	/**
	 * Application whose global objects back every instance-method lookup.
	 */
	private final SelrerexApplication application;
	/** アカウントステップ本文取得(本文のみ)を示す。*/
	public static final String MAIL_ASYNC_BODY = "asyncBody";
	/** アカウントステップ本文取得(その他の一括取得)を示す。*/
	public static final String COMMON_STEP = "step";

	/** メール取得設定のKey*/
	public static final String MAIL_ASYNC_TYPE_KEY = "mailListGettingType";
	/** メール取得件数のKey*/
	public static final String MAIL_PAGING_KEY = "mailListAsyncGetSize";

	/** 取得種類設定のKey*/
	public static final String CARD_ASYNC_TYPE_KEY = "cardListGettingType";
	/** 取得件数読み込み数の設定の為のKey*/
	public static final String CARD_PAGING_KEY = "cardListAsyncGetSize";


	/**
	 * Shared instance; only createInstance assigns it, so it keeps the first application it was
	 * given.
	 */
	private static PagingSettings instance = null;
	
	/**
	 * コンストラクタ
	 * @param application
	 */
	public PagingSettings(SelrerexApplication application){
		// Public, so instances separate from the shared one can also be made.
		this.application = application;
	}
	
	/**
	 * インスタンスを生成します。<br>
	 * この文を使用する場合は、アプリの初段処理で使用してください。
	 * @param application
	 * @return
	 */
	public static synchronized PagingSettings createInstance(SelrerexApplication application){
		// Synchronized so that concurrent first calls build a single instance; later calls ignore
		// their argument and return the existing one.
		if(instance == null){
			instance = new PagingSettings(application);
		}
		return instance;
	}

	/**
	 * インスタンスを取得します。<br>
	 * 事前にアプリの初段処理でcreateInstanceを使用してください。
	 * @return
	 */
	public static PagingSettings getInstance(){
		// Throws RuntimeException rather than returning null when createInstance has not run.
		if(instance == null){
			throw new RuntimeException("instance is not create."); 
		}
		return instance;
	}

	/**
	 * デフォルトのページング数
	 */
	public static int COMMON_PAGING_DEFAULT = 5;

	/**
	 * 指定番号のアカウントの設定から1画面で表示するデータの件数を取得します。<p>
	 * この処理はアカウント別のページング数を取得します。<br>
	 * もし、設定されていない場合は共通でのページング数を取得します。<br>
	 * すべての設定が存在しない場合の動作は保証しません。
	 * 
	 * @param no アカウント番号
	 * @return 次へ次を取得していない場合の1ページの件数
	 * @conditon ログイン処理においてグローバル変数の保存&設定が必要です。
	 */
	public static int getPaging(SelrerexApplication application, int no){
		long timer = PerformanceTimer.start();
		// Mail shortcut: the same as the three-argument getPaging with MAIL_PAGING_KEY.
		final int result = getPaging(application, no, MAIL_PAGING_KEY);
		PerformanceTimer.end(timer);
		return result;
	}

	/**
	 * 指定番号のアカウントの設定から1画面で表示するデータの件数を取得します。<p>
	 * この処理はアカウント別のページング数を取得します。<br>
	 * もし、設定されていない場合は共通でのページング数を取得します。<br>
	 * すべての設定が存在しない場合の動作は保証しません。<br>
	 * 
	 * @param accountNo アカウント番号
	 * @param key 取得ページング数のKey
	 * @return 次へ次を取得していない場合の1ページの件数
	 * @conditon ログイン処理においてグローバル変数の保存&設定が必要です。
	 */
	public static int getPaging(SelrerexApplication application, int accountNo, String key){
		long timer = PerformanceTimer.start();
		// COMMON_PAGING_DEFAULT is passed to the lookup as its fallback, and the result is still
		// range-checked below.
		final int result = AccountLookup
			.getInt(getSaList(application),accountNo,key, COMMON_PAGING_DEFAULT);
		// Zero or negative values fall back to COMMON_PAGING_DEFAULT: a stored 0 or -3 returns 5
		// (its initial value), while 20 returns 20.
		if( result <= 0 ) {
			PerformanceTimer.end(timer);
			return COMMON_PAGING_DEFAULT;
		}
		PerformanceTimer.end(timer);
		return result;
	}

	/**
	 * SA/SAグループ/共通/設定の情報*.do固有の内容の一覧を取得します。
	 * 
	 * @return
	 */
	public static List getSaList(SelrerexApplication application) {
		long timer = PerformanceTimer.start();
		List result;
		// Anything other than a List under "AccountList", a null value included, gives an empty
		// list and a debug message instead of an exception.
		Object temp = application.getGlobalObject("AccountList");
		if( temp instanceof List){
			result = (List) temp;
		}else {
			result = new ArrayList();
			PerformanceTimer.debug("DataConstants.ACCOUNT_LIST_KEY set object is unknown type.");
		}
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 本画面指定Keyでの指定のアカウントの設定を取得します。<br>
	 * 存在しない場合null。
	 * @param accountNumber
	 * @param key
	 * @return
	 */
	public static String getType(SelrerexApplication application, int accountNumber, String key){
		long timer = PerformanceTimer.start();
		// The account list is read from the application again on every call, so later changes to
		// the stored global object are picked up.
		String result =  AccountLookup.getRadio(getSaList(application), accountNumber, key);
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 指定アカウント番号から本文のみ取得なのかを判定します。
	 * @param accountNumber
	 * @return
	 */
	public static boolean isAsyncBodyWithProviderNo(SelrerexApplication application, int accountNumber){
		long timer = PerformanceTimer.start();
		boolean result = isAsyncBodyWithTypeName(getType(application, accountNumber, MAIL_ASYNC_TYPE_KEY));
		PerformanceTimer.end(timer);
		return result;
	}


	/**
	 * 指定された設定があっているかを確認します。<br>
	 * PagingSettings.MAIL_ASYNC_BODYなどで指定してください。
	 * 存在しない場合はfalseを返却します。
	 * @param type 文字列
	 * @return true:指定の文字列と一致している。
	 */
	public static boolean isAsyncBodyWithTypeName(String type){
		long timer = PerformanceTimer.start();
		// Calling equals on the constant makes a null type simply false instead of throwing.
		final boolean result = MAIL_ASYNC_BODY.equals(type);
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 指定Keyを本画面での指定アカウント番号から判定を行います。
	 * @param accountNumber
	 * @param key
	 * @return
	 */
	public static boolean isStepbyWithProviderNo(SelrerexApplication application, int accountNumber, String key){
		long timer = PerformanceTimer.start();
		boolean result = isStepbyWithTypeName(getType(application, accountNumber, key));
		PerformanceTimer.end(timer);
		return result;
	}

	/**
	 * 本文以外でステップ取得を行う設定が来ているかを確認します。
	 * @param type
	 * @return
	 */
	public static boolean isStepbyWithTypeName(String type){
		long timer = PerformanceTimer.start();
		// Exact, case-sensitive match: "step" gives true, while "Step" or "asyncBody" give false.
		final boolean result = COMMON_STEP.equals(type);
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 本画面での指定番号のアカウントの一覧取得のリクエストの作成時に<br>
	 * ページングの設定を行います。<br>
	 * MailRequest3, ContactRequest, MssListRequestにしか使用できません。
	 * @param application アプリケーション
	 * @param req 一覧取得リクエスト
	 * @param providerNo アカウント番号
	 */
	public static void setStepByOption(SelrerexApplication application,
			ServerRequest req, int providerNo
	){
		// For mail, asyncBody is set on every call (true or false), but the count only for "step";
		// one type cannot equal both, so an "asyncBody" account keeps the request's existing
		// count.
		if( req instanceof MailRequest3) {
			final String type = getType(application, providerNo, MAIL_ASYNC_TYPE_KEY);
			((MailRequest3)req).setAsyncBody( isAsyncBodyWithTypeName(type));
			if( isStepbyWithTypeName(type)){
				((MailRequest3)req).setCount(getPaging(application, providerNo, MAIL_PAGING_KEY));
			}
		}else if( req instanceof ContactRequest) {
			// Contacts and address lists share CARD_ASYNC_TYPE_KEY and CARD_PAGING_KEY; any other
			// request type is left unchanged.
			if (isStepbyWithTypeName(getType(application, providerNo, CARD_ASYNC_TYPE_KEY))) {
				((ContactRequest)req).setCount(
						getPaging(application, providerNo, CARD_PAGING_KEY));
			}
		}else if( req instanceof MssListRequest ) {
			if (isStepbyWithTypeName(getType(application, providerNo, CARD_ASYNC_TYPE_KEY))) {
				((MssListRequest)req).setCount(
						getPaging(application, providerNo, CARD_PAGING_KEY));
			}
		}
	}
	
	
	
	/**
	 * 指定番号のアカウントの設定から1画面で表示するデータの件数を取得します。<p>
	 * この処理はアカウント別のページング数を取得します。<br>
	 * もし、設定されていない場合は共通でのページング数を取得します。<br>
	 * すべての設定が存在しない場合の動作は保証しません。<br>
	 * 
	 * @param accountNumber アカウント番号
	 * @param key 取得ページング数のKey
	 * @return 次へ次を取得していない場合の1ページの件数
	 * @conditon ログイン処理においてグローバル変数の保存&設定が必要です。
	 */
	public int getPaging(int accountNumber, String key){
		// The instance methods from here on delegate to the static versions with the held
		// application, adding only timing.
		return getPaging(this.application, accountNumber, key);
	}

	/**
	 * SA/SAグループ/共通/設定の情報*.do固有の内容の一覧を取得します。
	 * 
	 * @return
	 */
	public List getSaList() {
		long timer = PerformanceTimer.start();
		List list = PagingSettings.getSaList(this.application);
		PerformanceTimer.end(timer);
		return list;
	}
	
	/**
	 * 本画面指定Keyでの指定のアカウントの設定を取得します。<br>
	 * 存在しない場合null。
	 * @param accountNumber
	 * @param key
	 * @return
	 */
	public String getType(int accountNumber, String key){
		long timer = PerformanceTimer.start();
		String type = PagingSettings.getType(this.application, accountNumber, key);
		PerformanceTimer.end(timer);
		return type;
	}
	
	/**
	 * 指定アカウント番号から本文のみ取得なのかを判定します。
	 * @param accountNumber
	 * @return
	 */
	public boolean isAsyncBodyWithProviderNo(int accountNumber){
		long timer = PerformanceTimer.start();
		boolean result = PagingSettings.isAsyncBodyWithProviderNo(this.application, accountNumber);
		PerformanceTimer.end(timer);
		return result;
	}
	
	/**
	 * 指定Keyを本画面での指定アカウント番号から判定を行います。
	 * @param accountNumber
	 * @param key
	 * @return
	 */
	public boolean isStepbyWithProviderNo(int accountNumber, String key){
		long timer = PerformanceTimer.start();
		boolean result = PagingSettings.isStepbyWithProviderNo(this.application, accountNumber, key);
		PerformanceTimer.end(timer);
		return result;
	}
	
	
	
	/**
	 * 本画面での指定番号のアカウントの一覧取得のリクエストの作成時に<br>
	 * ページングの設定を行います。<br>
	 * MailRequest3, ContactRequest, MssListRequestにしか使用できません。
	 * @param req 一覧取得リクエスト
	 * @param providerNo アカウント番号
	 */
	public void setStepByOption(ServerRequest req, int providerNo){
		// Delegates so the instance and static forms configure a request identically.
		PagingSettings.setStepByOption(this.application, req, providerNo);
	}
	
}
