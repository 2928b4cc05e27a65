/*
 * Gathers the fields of one mail request on top of a ServerRequest built from an action name:
 * provider number, subject, body, address lists, attachment sequence, meeting data and folder
 * data. The three constructors chain from shortest to longest, filling the arguments the shorter
 * ones lack with false or null. The remaining fields are set afterwards through setters. Most
 * string constants name the request parameters these values are sent under. getBody and getSubject
 * turn null into an empty string, and getMailType and getMenuId turn the UNKNOWN name into one.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;

/**
 * メールリクエスト
 */
public class MailRequest extends ServerRequest {
	
	/** パラメータ名 : 送信PROVIDER NO */
	public static final String PROVIDER_NO_KEY = "providerNo";
	
	/** パラメータ名 : 件名 */
	public static final String SUBJECT_KEY = "subject";

	/** パラメータ名 : 本文 */
	public static final String BODY_KEY = "body";

	/** パラメータ名 : TOアドレスリスト */
	public static final String TO_KEY = "to";

	/** パラメータ名 : CCアドレスリスト */
	public static final String CC_KEY = "cc";

	/** パラメータ名 : BCCアドレスリスト */
	public static final String BCC_KEY = "bcc";

	/** パラメータ名 : 添付ファイルシーケンスNO */
	public static final String SEQ_NO_KEY = "seqNo";
	
	/** パラメータ名 : ページ番号 */
	public static final String PAGE_NO_KEY = "pageNo";
	
	/** パラメータ名 : メッセージID */
	public static final String MESSAGE_ID_KEY = "messageID";
	
	/** パラメータ名 : 返信メッセージID */
	public static final String SRCMESSAGE_ID_KEY = "srcMessageID";
	
	/** パラメータ名 : メニューID */
	public static final String MENU_ID_KEY = "menuID";
	
	/** パラメータ名 : メールタイプID */
	public static final String MAIL_TYPE_KEY = "mailType";
	
	public static final String FROM_PROVIDER_NO_KEY = "fromProviderNo";
	
	/** 自分にも送信する */
	public static final String OWN_BCC_KEY = "ownBcc";
	public static final String NEED_MAILLIST_KEY = "needMailList";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MEETING_REQUEST_ID_KEY = "meetingRequestID";
	public static final String MEETING_RESPONSE_TYPE_KEY = "meetingResponseType";	
    /**
     * Header name and value pair; the value lists both text and html as accepted mail formats.
     */
    public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";
    public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";
    
    /** パラメータ名 : 誤送信防止シーケンス */
    public static final String PREVENT_MISTRANSMISSION_SEQ_KEY = "preventMistransmissionSeq";
    
    /**
     * Same string as MailOperations.TIMEZONE.
     */
    public static final String TIMEZONE = "timeZone";
    
    /** パラメータ名 : 要求メール形式 */
    public static final String REQUIRED_MAIL_FORMAT_KEY = "format";
    
    /** プロバイダ番号 */
	private int mProviderNo;
	
	/** 件名 */
	private String mSubject;

	/** 本文 */
	private String mBody;

	/** TOアドレスリスト */
	private List mToAddrList;

	/** CCアドレスリスト */
	private List mCcAddrList;

	/** BCCアドレスリスト */
	private List mBccAddrList;

	/** 添付ファイルシーケンスNO */
	private int mSeqNo;
	
	/** ページ番号 */
	private int mPageNo;
	
	/** メッセージID */
	private String mMessageId;
	
	/**
	 * Set only through setSrcMessageId; no constructor takes it.
	 */
	private String mSrcMessageId;
	
	/** メニューID */
	private String mMenuId;
	
	/** メールタイプID */
	private String mMailType;
	
	/**
	 * Zero until setFromProviderNo is called; no constructor sets it.
	 */
	private int mFromProviderNo;
	
	/**
	 * Only the two longer constructors take a value for this; the shortest passes false.
	 */
	private boolean mOwnBcc = false;
	private boolean mNeedMailList = false;
	/**
	 * Defaults to true, unlike the other flags; only setDraftList changes it.
	 */
	private boolean mDraftList = true;
	private String mMeetingRequestId;
	private String mMeetingResponseType;
	/**
	 * Set by the longest constructor or setFolderId; the two shorter constructors leave it null.
	 */
	private String mFolderId;

    /**
     * Stays null unless setmTimeZone is called.
     */
    private String mTimeZone = null;
    
    /** 誤送信防止シーケンス */
	private String mPreventMistransmissionSeq;
	
	/**
	 * コンストラクタ
	 * @param action アクション名
	 * @param providerNo プロバイダ番号
	 * @param subject 件名
	 * @param body 本文
	 * @param toAddrList TOアドレスリスト
	 * @param ccAddrList CCアドレスリスト
	 * @param bccAddrList BCCアドレスリスト
	 * @param seqNo 添付ファイルシーケンスNO
	 */
	public MailRequest(String action, int providerNo, String subject, String body, List toAddrList,
			List ccAddrList, List bccAddrList, int seqNo){
		// Delegates with ownBcc false, so the send-to-self flag stays off.
		this(action, providerNo, subject, body, toAddrList,ccAddrList,bccAddrList,false,seqNo);
	}
	
	public MailRequest(String action, int providerNo, String subject, String body, List toAddrList,
			List ccAddrList, List bccAddrList,boolean ownBcc, int seqNo){
		// Passes null for the meeting request ID, the meeting response type and the folder ID.
		this(action, providerNo, subject, body, toAddrList,
				ccAddrList, bccAddrList,ownBcc, seqNo,null,null, null);
	}

	public MailRequest(String action, int providerNo, String subject, String body, List toAddrList,
			List ccAddrList, List bccAddrList,boolean ownBcc, int seqNo, String meetingId,String meetingType,
			String folderId){
		// super must come first. The action name goes to ServerRequest, while mail type, menu ID,
		// message IDs, page number and time zone are left for the setters.
		super(action);
		mProviderNo = providerNo;
		mSubject = subject;
		mBody = body;
		// The three address lists are kept as the same references passed in; null is accepted and
		// handed back unchanged by the getters.
		mToAddrList = toAddrList;
		mCcAddrList = ccAddrList;
		mBccAddrList = bccAddrList;
		mOwnBcc = ownBcc;
		mSeqNo = seqNo;
		mMeetingRequestId = meetingId;
		mMeetingResponseType = meetingType;
		mFolderId = folderId;
	}
	
	/**
	 * BCCアドレスリストを取得します。
	 * @return BCCアドレスリスト
	 */
	public List getBccAddrList() {
		return mBccAddrList;
	}

	/**
	 * 本文を取得します。
	 * @return 本文
	 */
	public String getBody(){
		// A null body becomes an empty string here, while the field itself stays null.
		return (mBody == null)? "":mBody;
	}

	/**
	 * CCアドレスリストを取得します。
	 * @return CCアドレスリスト
	 */
	public List getCcAddrList() {
		return mCcAddrList;
	}

	public String getFolderId() {
		return mFolderId;
	}
	
	public int getFromProviderNo() {
		return mFromProviderNo;
	}
	
	public String getMailType() {
		// Compares the stored name with MailType.UNKNOWN and gives an empty string on a match. The
		// field holds the string form of the MailType last passed to setMailType.
		return mMailType.equals(MailType.UNKNOWN.toString()) ? "" : mMailType;
	}

	public String getMeetingRequestId() {
		return mMeetingRequestId;
	}

	public String getMeetingResponseType() {
		return mMeetingResponseType;
	}
	
	/**
	* メニューIDを取得します。
	* @return メニューID
	*/
	public String getMenuId() {
		// Null stays null here, unlike getBody and getSubject; only the FolderType.UNKNOWN name is
		// turned into an empty string.
		return (mMenuId!=null && mMenuId.equals(FolderType.UNKNOWN.toString())) ? "" : mMenuId;
	}

	/**
	 * メッセージIDを取得します。
	 * @return メッセージID
	 */
	public String getMessageId() {
		return mMessageId;
	}

	public int getPageNo() {
		return mPageNo;
	}

	/** 誤送信防止シーケンスを取得します。 */
	public String getPreventMistransmissionSeq() {
		return mPreventMistransmissionSeq;
	}
	
	/**
	 * プロバイダ番号を取得します。
	 * @return プロバイダ番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	
	/**
	 * 添付ファイルシーケンスNOを取得します。
	 * @return 添付ファイルシーケンスNO
	 */
	public int getSeqNo() {
		return mSeqNo;
	}

	/**
	 * 返信メッセージIDを取得します。
	 * @return 返信メッセージID
	 */
	public String getSrcMessageId() {
		return mSrcMessageId;
	}
	
	/**
	 * 件名を取得します。
	 * @return 件名
	 */
	public String getSubject() {
		return (mSubject == null)? "":mSubject;
	}
	
	/**
	 * TOアドレスリストを取得します。
	 * @return TOアドレスリスト
	 */
	public List getToAddrList() {
		return mToAddrList;
	}
	public String getmTimeZone() {
		return mTimeZone;
	}
	
	public boolean isDraftList() {
		return mDraftList;
	}
	
	public boolean isNeedMailList() {
		return mNeedMailList;
	}
	
	public boolean isOwnBcc() {
		return mOwnBcc;
	}
	
	/**
	 * 本文を設定します。
	 * @param body 本文
	 */
	public void setBody(String body) {
		mBody = body;
	}
	
	public void setDraftList(boolean draftList) {
		mDraftList = draftList;
	}
	
	public void setFolderId(String id) {
		mFolderId = id;
	}

	public void setFromProviderNo(int providerNo) {
		mFromProviderNo = providerNo;
	}

	public void setMailType(MailType type) {
		// Stores the string form, not the object; getMailType later compares against this string.
		mMailType = type.toString();
	}

	public void setMeetingRequestId(String requestId) {
		mMeetingRequestId = requestId;
	}

	public void setMeetingResponseType(String type) {
		mMeetingResponseType = type;
	}

	public void setMenuId(FolderType type) {
		// Same pattern as setMailType, with FolderType; getMenuId maps the UNKNOWN name back to an
		// empty string.
		mMenuId = type.toString();
	}

	/**
	 * メッセージIDを設定します。
	 * @param messageId メッセージID
	 */
	public void setMessageId(String messageId) {
		mMessageId = messageId;
	}

	public void setNeedMailList(boolean needMailList) {
		mNeedMailList = needMailList;
	}

	public void setPageNo(int boxType) {
		mPageNo = boxType;
	}

	/**
	 * メッセージIDを設定します。
	 * @param messageId メッセージID
	 */
	public void setPageNo(String messageId) {
		mMessageId = messageId;
	}

	/** 誤送信防止シーケンスを設定します。 */
	public void setPreventMistransmissionSeq(String preventMistransmissionSeq) {
		mPreventMistransmissionSeq = preventMistransmissionSeq;
	}
	
	/**
	 * 返信メッセージIDを設定します。
	 * @param srcMessageId 返信メッセージID
	 */
	public void setSrcMessageId(String srcMessageId) {
		mSrcMessageId = srcMessageId;
	}
	
    public void setmTimeZone(String aTimeZone) {
        this.mTimeZone = aTimeZone;
    }
}
