/*
 * Carries the parameters of a mail API call: the action file handed to ServerRequest, the
 * provider, menu and folder, page and sequence numbers, search keywords, a date range, message IDs
 * and several flags. The constants hold the parameter key names and fixed values. The constructors
 * all pass the action file to ServerRequest and store the folder type's string form as the menu
 * ID. getMenuId turns FolderType.UNKNOWN back into an empty string. The keyword setters turn empty
 * input into null, and the date setters render a Calendar as zero-padded "year-month-day
 * hour:minute:second" text.
 */
package jp.selrerex.common.data.mail;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.util.StringUtils;

/**
 * メール関連のAPIを呼び出す場合に使うデータのクラス
 *
 */
public class MailRequest3 extends ServerRequest {
	/**
	 * The -1 values mark a sequence number, provider or page that was not supplied.
	 */
	public static final int	UNDEFINED_SEQ_NO      = -1;
	public static final int UNDEFINED_PROVIDER_NO = -1;
	public static final int UNDEFINED_PAGE_NO     = -1;
	public static final String	X_ACCEPT_MAIL_FORMAT_KEY		= "X-Accept-MailFormat";
	public static final String	X_ACCEPT_MAIL_FORMAT_VALUE		= "text,html";
	public static final String	REQUIRED_MAIL_FORMAT_KEY		= "requiredMailFormat";
	public static final String	REQUIRED_MAIL_FORMAT_VALUE		= "text";
	public static final String	MAX_BODY_SIZE_KEY				= "maxBodySize";
	public static final String	MAX_BODY_SIZE_VALUE_UNLIMIT		= "-1";
	public static final String	PROVIDER_NO_KEY					= "providerNo";
	public static final String	MESSAGE_ID_KEY					= "messageID";
	public static final String	SEQ_NO_KEY						= "seqNo";
	public static final String	MENU_ID_KEY						= "menuID";
	public static final String	FOLDER_ID_KEY					= "folderID";
	public static final String	PAGE_NO_KEY						= "pageNo";
	public static final String	READ_KEY						= "read";
	public static final String	COUNT_KEY						= "count";
	public static final String	TIMEZONE						= "timeZone";
	public static final String	GET_FOLDERINFO_KEY				= "getFolderInfo";
	public static final String	NEEDMAILLIST_KEY				= "needMailList";
	public static final String	FROM_ADDR_KEY					= "fromAddr";
	public static final String	TO_ADDR_KEY						= "toAddr";
	public static final String	SUBJECT_KEY						= "subject";
	public static final String	BODY_KEY						= "body";
	public static final String	FROM_DATE_KEY					= "begin";
	public static final String	TO_DATE_KEY						= "end";
	public static final String	ASYNC_BODY_KEY					= "asyncBody";
	
	/**
	 * The search keyword fields use null to mean no keyword. Keyword setters store null for empty
	 * input, so absent and blank keywords look the same to the getters.
	 */
	private String mFromAddr = null;
	private String	mToAddr          = null;
	private String	mSubject         = null;
	private String	mBody            = null;
	private String	mFromDate        = null;
	private String	mToDate          = null;
	/**
	 * Stays null until the first addMessageId, and getMessageIdList returns null before then.
	 */
	private List	mMessageIdList   = null;
	
	private int   mSeqNo       = UNDEFINED_SEQ_NO;
	private int   mProviderNo  = UNDEFINED_PROVIDER_NO;
	private int   mPageNo      = UNDEFINED_PAGE_NO;
	private String	mMenuId         = null;
	private String	mFolderId       = null;
	/**
	 * Public, like mGetFolderInfo and mNeedMailList, so it can be read or written without going
	 * through its setter.
	 */
	public boolean	mReadFlag       = false;
	private boolean	mAsyncBody      = false;
	/**
	 * Stays -1 until setCount is called.
	 */
	private int		mCount          = -1;
	/**
	 * null means no time zone was given.
	 */
	private String	mTimeZone       = null;
	public boolean	mGetFolderInfo  = false;
	/**
	 * Starts as true, unlike the other flags.
	 */
	public boolean	mNeedMailList   = true;
	
	/**
	 * コンストラクタ<br>
	 * シーケンス番号はUNDEFINED_SEQ_NOとなる
	 * 
	 * @param actnFile
	 */
	public MailRequest3(String actnFile) {
		// Uses FolderType.UNKNOWN, so getMenuId yields "" and the folder ID is null.
		this(actnFile, UNDEFINED_PROVIDER_NO, FolderType.UNKNOWN, null, UNDEFINED_PAGE_NO);
	}
	
	/**
	 * コンストラクタ（シーケンス番号指定）
	 * 
	 * @param actnFile	アクションファイル
	 * @param seq		シーケンス番号
	 */
	public MailRequest3(String actnFile, int seq) {
		// Chains to the full constructor first, since this() must come first, and only then
		// overwrites the sequence number.
		this(actnFile, UNDEFINED_PROVIDER_NO, FolderType.UNKNOWN, null, UNDEFINED_PAGE_NO);
		mSeqNo = seq;
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param actnFile		アクションファイル
	 * @param providerNo	プロバイダNo.
	 * @param folderType	フォルダタイプ
	 * @param folderID		フォルダID
	 */
	public MailRequest3(String actnFile, int providerNo, FolderType folderType, String folderID) {
		this(actnFile, providerNo, folderType, folderID, UNDEFINED_PAGE_NO);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param actnFile		アクションファイル
	 * @param providerNo	プロバイダNo.
	 * @param folderType	フォルダタイプ
	 * @param folderID		フォルダID
	 * @param pageNo		ページ番号
	 */
	public MailRequest3(String actnFile, int providerNo, FolderType folderType, String folderID, int pageNo) {
		// toString is called on folderType, so a null folder type throws NullPointerException
		// here.
		super(actnFile);
		mProviderNo = providerNo;
		mMenuId     = folderType.toString();
		mFolderId   = folderID;
		mPageNo     = pageNo;
	}
	
	public MailRequest3(String actnFile, String fromAddr, int providerNo, FolderType folderType, String folderID) {
		this(actnFile, fromAddr, providerNo, folderType, folderID, UNDEFINED_PAGE_NO);
	}
	
	/**
	 * Repeats the five-argument body instead of chaining, and also stores fromAddr. Unlike
	 * setFromAddr, it keeps the value as given, so an empty string is kept rather than turned into
	 * null.
	 */
	public MailRequest3(String actnFile, String fromAddr, int providerNo, FolderType folderType, String folderID,
			int pageNo) {
		super(actnFile);
		mProviderNo = providerNo;
		mMenuId     = folderType.toString();
		mFolderId   = folderID;
		mPageNo     = pageNo;
		mFromAddr   = fromAddr;
	}

	/**
	 * Each call returns a new empty Vector.
	 */
	private List createMessageIdList() {
		return new Vector();
	}
	
	/**
	 * メッセージIDリストにIDをひとつ追加する
	 * 
	 * @param messageId
	 *            新しいメッセージID
	 */
	public void addMessageId(String messageId) {
		// Creates the list on first use. Duplicate and null IDs are appended as given.
		if (mMessageIdList == null) {
			mMessageIdList = createMessageIdList();
		}
		
		mMessageIdList.add(messageId);
		return;
	}
	
	/**
	 * 本文のキーワードを取得する
	 * 
	 * @return キーワード
	 */
	public String getBody() {
		return mBody;
	}
	
	/**
	 * 取得件数を取得する。
	 * 
	 * @return 件数
	 */
	public int getCount() {
		return mCount;
	}
	
	/**
	 * フォルダIDを取得する
	 * 
	 * @return フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}
	
	/**
	 * 差出人アドレスのキーワードを取得する
	 * 
	 * @return 差出人アドレスのキーワード
	 */
	public String getFromAddr() {
		return mFromAddr;
	}
	
	/**
	 * 開始日時を取得する
	 * 
	 * @return 開始日時
	 */
	public String getFromDate() {
		return mFromDate ;
	}
	
	/**
	 * メニューIDを取得する
	 * 
	 * @return メニューID。フォルダタイプがUNKNOWNの場合は空文字
	 */
	public String getMenuId() {
		// Compares against UNKNOWN's string form, so a request built with FolderType.UNKNOWN
		// reports an empty menu ID rather than that text.
		if (mMenuId.equals(FolderType.UNKNOWN.toString())) {
			return "";
		}
		return mMenuId;
	}
	
	/**
	 * メッセージIDリストを取得する
	 * 
	 * @return メッセージIDのリスト
	 */
	public List getMessageIdList() {
		// Returns the live list, so changes made through it affect this request. It returns null
		// when no ID was added.
		return mMessageIdList;
	}
	
	public int getPageNo() {
		return mPageNo;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
	
	public int getSeqNo() {
		return mSeqNo;
	}
	
	public String getSubject() {
		return mSubject;
	}
	
	public String getToAddr() {
		return mToAddr;
	}
	
	/**
	 * 終了日時を取得する
	 * 
	 * @return 終了日時
	 */
	public String getToDate() {
		return mToDate;
	}

	/**
	 * GMTを基準とする時間差を取得する．
	 * 
	 * @return タイムゾーンの文字列（デフォルトはnull=指定なし).
	 */
	public String getmTimeZone() {
		return mTimeZone;
	}

	public boolean isAsyncBody() {
		return mAsyncBody;
	}
	
	public boolean isGetFolderInfo() {
		return mGetFolderInfo;
	}
	
	public boolean isNeedMailList() {
		return mNeedMailList;
	}

	public void setAsyncBody(boolean isAsyncBody) {
		mAsyncBody = isAsyncBody;
	}
	
	/**
	 * 本文のキーワードを設定する
	 * 
	 * @param body
	 *            キーワード。
	 */
	public void setBody(String body) {
		// Null and empty input both store null, so getBody never returns an empty string.
		if (StringUtils.isEmpty(body)) {
			mBody = null;
		} else {
			mBody = body;
		}
	}
	
	/**
	 * 取得件数を設定する。
	 * 
	 * @param count 件数。
	 */
	public void setCount(int count) {
		mCount = count;
	}
	
	/**
	 * フォルダIDを設定する
	 * 
	 * @param folderId
	 *            フォルダID
	 */
	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}
	
	/**
	 * 差出人アドレスのキーワードを設定する
	 * 
	 * @param fromAddr
	 *            差出人アドレスのキーワード。
	 */
	public void setFromAddr(String fromAddr) {
		if (StringUtils.isEmpty(fromAddr)) {
			mFromAddr = null;
		} else {
			mFromAddr = fromAddr;
		}
	}
	
	/**
	 * 開始日時を設定する。
	 * 
	 * @param fromDate
	 *            開始日時。
	 */
	public void setFromDate(Calendar fromDate) {
		if (fromDate == null) {
			mFromDate = null;
		} else {
			// Calendar.MONTH counts from 0, hence the +1: month index 2 becomes "03". HOUR_OF_DAY
			// gives a 24-hour clock, fields are read in the Calendar's own time zone, and the year
			// is printed unpadded.
			mFromDate = String.format("%d-%02d-%02d %02d:%02d:%02d", fromDate.get(Calendar.YEAR),
					(fromDate.get(Calendar.MONTH) + 1), fromDate.get(Calendar.DAY_OF_MONTH),
					fromDate.get(Calendar.HOUR_OF_DAY), fromDate.get(Calendar.MINUTE), fromDate.get(Calendar.SECOND));
		}
	}
	
	public void setGetFolderInfo(boolean getFolderInfo) {
		mGetFolderInfo = getFolderInfo;
	}
	
	public void setNeedMailList(boolean needMailList) {
		mNeedMailList = needMailList;
	}

	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}
	
	public void setReadFlag(boolean flag) {
		mReadFlag = flag;
	}
	
	public void setSeqNo(int seqNo) {
		mSeqNo = seqNo;
	}
	
	/**
	 * 件名のキーワードを設定する。
	 * 
	 * @param subject
	 *            件名のキーワード。
	 */
	public void setSubject(String subject) {
		if (StringUtils.isEmpty(subject)) {
			mSubject = null;
		} else {
			mSubject = subject;
		}
	}
	
	/**
	 * 宛先アドレスのキーワードを設定する
	 * 
	 * @param toAddr
	 *            宛先アドレスのキーワード。
	 */
	public void setToAddr(String toAddr) {
		if (StringUtils.isEmpty(toAddr)) {
			mToAddr = null;
		} else {
			mToAddr = toAddr;
		}
	}
	
	/**
	 * 終了日時を設定する
	 * 
	 * @param toDate
	 *            終了日時
	 */
	public void setToDate(Calendar toDate) {
		if (toDate == null) {
			mToDate = null;
		} else {
			// Uses the same format as setFromDate, so both ends of the range compare as text of
			// the same shape.
			mToDate = String.format("%d-%02d-%02d %02d:%02d:%02d", toDate.get(Calendar.YEAR),
					(toDate.get(Calendar.MONTH) + 1), toDate.get(Calendar.DAY_OF_MONTH),
					toDate.get(Calendar.HOUR_OF_DAY), toDate.get(Calendar.MINUTE), toDate.get(Calendar.SECOND));
		}
	}
	
	/**
	 * GMTを基準とする時間差を設定する．
	 * 
	 * @param timeZone
	 *            タイムゾーンの文字列（デフォルトはnull=指定なし).
	 */
	public void setmTimeZone(String timeZone) {
		// Stored as given, with no check. null means no time zone.
		mTimeZone = timeZone;
	}
}
