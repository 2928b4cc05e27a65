/*
 * Holds one mail message as a serializable bean: headers, text and HTML bodies, attachments,
 * folder placement, paging indices and status flags. The To, Cc, Bcc and Reply-To lists start as
 * null. The add methods create a list on first use, skip empty addresses, and wrap each address in
 * a MailAddress2 owned by this message. Their getters return read-only views, or null when no list
 * exists. The set...List methods swap in the caller's list and ignore null. getMailStatus folds
 * the read flag and the attachment value into one of four status codes, and setMore also moves the
 * next-page index.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.MailType;
import jp.selrerex.common.util.MailFolderUtil;
import jp.selrerex.common.util.StringUtils;

/**
 * メールのデータクラス
 *
 */
public class MailMessage implements Serializable {
	
	/** システムで定義されているバージョン */
	private static final long	serialVersionUID  = 1L;
	
	/** 未定義の値を示す定数 */
	public static final boolean UNDEFINED_GOTALL_FLAG = false;
	/** 未定義の値を示す定数 */
	public static final boolean UNDEFINED_MEETINGREQUEST_FLAG = false;
	/** 未定義の値を示す定数 */
	public static final boolean	UNDEFINED_READ_FLAG   = false;
	/** 未定義の値を示す定数 */
	public static final int		UNDEFINED_COUNT       = -1;
	/** 未定義の値を示す定数 */
	public static final boolean	UNDEFINED_MORE_FLAG   = false;
	/** 未定義の値を示す定数 */
	public static final int		UNDEFINED_PAGING      = 0;
	/** 未定義の値を示す定数 */
	public static final int		UNDEFINED_PROVIDER_NO = -1;
	/** 未定義の値を示す定数 */
	public static final int		UNDEFINED_SEQ_NO      = -1;
	/** 添付リストの最大数を定義する定数 */
	public static final int		MAX_ATTACH_LIST       = 10;
	/** 既読添付なしを示す値 */
	public static final int		READ_NO_ATTACH        = 1;
	/** 未読添付なしを示す値 */
	public static final int		UNREAD_NO_ATTACH      = 2;
	/** 既読添付ありを示す値 */
	public static final int		READ_WITH_ATTACH      = 3;
	/** 未読添付ありを示す値 */
	public static final int		UNREAD_WITH_ATTACH    = 4;
	
	private String				mMessageId;
	private String				mSubject;
	private String				mSentDate;
	/**
	 * Stays at UNDEFINED_SEQ_NO (-1) until setSeqNo is called.
	 */
	private int					mSeqNo       = UNDEFINED_SEQ_NO;
	
	private MailAddress2		mFrom;
	/**
	 * The four address lists stay null until a non-empty address is added or a list is set, and
	 * their getters then return null, so callers must check before iterating.
	 */
	private List				mToAddressList  = null;
	private List				mCcAddressList  = null;
	private List				mBccAddressList = null;
	private List				mReplyToList    = null;
	private String				mTextBody;
	private String				mHTMLBody;
	
	private String				mFolderId;
	/**
	 * Has no initializer, so it starts at 0 rather than UNDEFINED_PROVIDER_NO until setProviderNo
	 * is called.
	 */
	private int					mProviderNo;
	private MailType			mMailType;
	/**
	 * The paging indices start at UNDEFINED_PAGING (0). setMore(true) is the only code here apart
	 * from setNext that changes mNext.
	 */
	private int					mPrev       = UNDEFINED_PAGING;
	private int					mNext       = UNDEFINED_PAGING;
	private int					mTotal      = UNDEFINED_PAGING;
	private boolean				mMore;
	private boolean				mRead;
	private boolean				mSelected   = false;
	/**
	 * getMailStatus treats any value above 0 as having attachments, so 0 and negative values both
	 * count as none.
	 */
	private int					mAttach;
	/**
	 * Created eagerly, and setAttachList ignores null, so this list is never null. Unlike the
	 * address lists, the getter hands out this live list itself.
	 */
	private List				mAttachList = new Vector();
	private boolean				mMeetingRequest = false;
	private boolean				mAsyncBody =  false;
	private boolean				mGotAll =  false;
	
	/**
	 * コンストラクタ
	 */
	public MailMessage() {
	}
	
	/**
	 * Appends to the live list, so the item also shows through any reference earlier taken from
	 * getAttachList.
	 */
	public void addAttachItem(AttachInfo attachItem) {
		mAttachList.add(attachItem);
	}
	
	public void addBccAddress(String addr, String name) {
		// Addresses that StringUtils.isEmpty reports as empty are dropped silently, so no list is
		// created for them. The name is stored as given and may be empty.
		if (StringUtils.isEmpty(addr) == false) {
			if (mBccAddressList == null) {
				mBccAddressList = new Vector();
			}
			// Each entry records this message as its owner.
			MailAddress2 bccAddress = new MailAddress2(this, addr, name);
			mBccAddressList.add(bccAddress);
		}
	}
	
	public void addCcAddress(String addr, String name) {
		if (StringUtils.isEmpty(addr) == false) {
			if (mCcAddressList == null) {
				mCcAddressList = new Vector();
			}
			MailAddress2 ccAddress = new MailAddress2(this, addr, name);
			mCcAddressList.add(ccAddress);
		}
	}
	
	/**
	 * Follows the same lazy-create, skip-empty steps as the Cc and Bcc lists, so the Reply-To list
	 * stays null until a non-empty address arrives.
	 */
	public void addReplyTo(String addr, String name) {
		if (StringUtils.isEmpty(addr) == false) {
			if (mReplyToList == null) {
				mReplyToList = new Vector();
			}
			MailAddress2 replyto = new MailAddress2(this, addr, name);
			mReplyToList.add(replyto);
		}
	}
	
	public void addToAddress(String addr, String name) {
		if (StringUtils.isEmpty(addr) == false) {
			if (mToAddressList == null) {
				mToAddressList = new Vector();
			}
			MailAddress2 toAddress = new MailAddress2(this, addr, name);
			mToAddressList.add(toAddress);
		}
	}
	
	/**
	 * 添付ファイルの有無値を取得する。
	 * 
	 * @return 添付ファイルの有無値。
	 *         0の場合添付なし。1以上の場合は添付あり。
	 */
	public int getAttach() {
		return mAttach;
	}
	
	/**
	 * このメッセージの添付情報オブジェクトのリストを取得する
	 * 
	 * @return AttachInfoのリスト
	 */
	public List getAttachList() {
		return mAttachList;
	}
	
	public List getBccAddressList() {
		// The view wraps the live list, so later adds show through it, but callers cannot change
		// the list through it.
		return mBccAddressList == null ? null : Collections.unmodifiableList(mBccAddressList);
	}
	
	public List getCcAddressList() {
		return mCcAddressList == null ? null : Collections.unmodifiableList(mCcAddressList);
	}
	
	/**
	 * このメッセージが所属するフォルダのIDを取得する
	 * 
	 * @return フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}
	
	/**
	 * 送信元のメールアドレスを返す
	 * 
	 * @return 送信元のメールアドレス
	 */
	public MailAddress2 getFromAddress() {
		// Lazily stores an empty-string placeholder, so this getter never returns null.
		// setFromAddress replaces the placeholder.
		if (mFrom == null) {
			mFrom = new MailAddress2(this, "", "");
		}
		return mFrom;
	}
	
	/**
	 * このメッセージのHTML版の本文を取得する
	 * 
	 * @return HTML版の本文
	 */
	public String getHTMLBody() {
		return mHTMLBody;
	}
	
	/**
	 * 既読状態と添付の有無からメールステータスを取得する
	 * 
	 * @return READ_NO_ATTACH, UNREAD_NO_ATTACH, READ_WITH_ATTACH, UNREAD_WITH_ATTACH のいずれか
	 */
	public int getMailStatus() {
		// The initial value is overwritten on both branches. For example, unread with attach 2
		// gives UNREAD_WITH_ATTACH (4), and read with attach 0 gives READ_NO_ATTACH (1).
		int mailStatus  = READ_NO_ATTACH;
		boolean  mailRead   = this.isRead();
		int      attachNum  = this.getAttach();

		if (mailRead == false) {
			mailStatus = (attachNum > 0) ? UNREAD_WITH_ATTACH : UNREAD_NO_ATTACH;
		} else {
			mailStatus = (attachNum > 0) ? READ_WITH_ATTACH   : READ_NO_ATTACH;
		}
		return mailStatus;
	}
	
	/**
	 * このメッセージが所属するフォルダ種別を取得する
	 * 
	 * @return フォルダ種別
	 */
	public MailType getMailType() {
		return mMailType;
	}
	
	/**
	 * このメッセージのIDを取得する
	 * 
	 * @return メッセージID
	 */
	public String getMessageId() {
		return mMessageId;
	}
	
	/**
	 * この次のメッセージのインデックスを取得する
	 */
	public int getNext() {
		return mNext;
	}
	
	/**
	 * この前のメッセージのインデックスを取得する
	 */
	public int getPrev() {
		return mPrev;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}
	
	public List getReplyTo() {
		return mReplyToList == null ? null : Collections.unmodifiableList(mReplyToList);
	}
	
	/**
	 * メールが送信された日時をテキストとしての表現で取得する
	 * 
	 * @return テキストとして表現された送信日時
	 */
	public String getSentDate() {
		return mSentDate;
	}
	
	public int getSeqNo() {
		return mSeqNo;
	}
	
	/**
	 * このメッセージの件名を取得する
	 * 
	 * @return 件名
	 */
	public String getSubject() {
		return mSubject;
	}
	
	/**
	 * 本文（テキスト版）データを取得する。
	 * 
	 * @return 本文（テキスト版）
	 */
	public String getTextBody() {
		return mTextBody;
	}
	
	/**
	 * このメッセージの送信先メールアドレスを取得する
	 * 
	 * @return 送信先メールアドレス。一つもない場合はnull
	 */
	public List getToAddressList() {
		return mToAddressList == null ? null : Collections.unmodifiableList(mToAddressList);
	}
	
	public int getTotal() {
		return mTotal;
	}
	
	public boolean hasMore() {
		return mMore;
	}
	
	public boolean isAsyncBody() {
		return mAsyncBody;
	}

	public boolean isGotAll() {
		return mGotAll;
	}

	/**
	 * ミーティングリクエストか否かを取得する
	 * 
	 * @return ミーティングリクエストの場合true
	 */
	public boolean isMeetingRequest() {
		return mMeetingRequest;
	}
	
	/**
	 * このメッセージが既読なら true。
	 * 
	 * @return 既読なら true。
	 */
	public boolean isRead() {
		return mRead;
	}
	
	public boolean isSelected() {
		return mSelected;
	}
	
	public void setAsyncBody(boolean asyncBody) {
		mAsyncBody = asyncBody;
	}
	
	/**
	 * 添付ファイルの有無値を設定する。
	 * 
	 * @param attach
	 *            添付ファイルの有無値。
	 *            0の場合添付なし。1以上の場合は添付あり。
	 */
	public void setAttach(int attach) {
		mAttach = attach;
	}
	
	/**
	 * このメッセージの添付情報オブジェクトのリストとして設定する。引数にnullを設定すると変更は無視される
	 * 
	 * @param attachList
	 *            AttachInfoのリスト
	 */
	public void setAttachList(List attachList) {
		// A null argument leaves the current list in place, so the attachment list cannot be set
		// to null; to empty it, pass an empty list.
		if (attachList != null) {
			mAttachList = attachList;
		}
	}
	
	/**
	 * Keeps the caller's list object itself, so the caller's later changes appear in this message.
	 * A null argument is ignored, so an existing list cannot be reset to null.
	 */
	public void setBccAddressList(List newBccAddress) {
		if (newBccAddress != null) {
			mBccAddressList = newBccAddress;
		}
	}
	
	public void setCcAddressList(List newCcAddress) {
		if (newCcAddress != null) {
			mCcAddressList = newCcAddress;
		}
	}
	
	/**
	 * このメッセージが所属するフォルダのIDを指定する
	 * 
	 * @param folderId
	 *            フォルダID
	 */
	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}
	
	/**
	 * 送信元のメールアドレスを設定する
	 * 
	 * @param from
	 *            送信元のメールアドレス
	 * @param nickname
	 *            送信元の人の名前
	 */
	public void setFromAddress(String from, String nickname) {
		// Always builds a new address, even for an empty address, unlike the add methods, which
		// skip empty input.
		mFrom = new MailAddress2(this, from, nickname);
	}
	
	public void setGotAll(boolean gotAll) {
		mGotAll = gotAll;
	}
	
	/**
	 * このメッセージのHTML版の本文を設定する
	 * 
	 * @param html
	 *            HTML版の本文
	 */
	public void setHTMLBody(String html) {
		mHTMLBody = html;
	}
	
	public void setMailType(String type) {
		// Only the MailType that MailFolderUtil.getMailType returns is kept. The raw type string
		// is discarded.
		mMailType = MailFolderUtil.getMailType(type);
	}
	
	/**
	 * このメッセージがミーティングリクエストか否かを設定する
	 * 
	 * @param meetingRequest
	 */
	public void setMeetingRequest(boolean meetingRequest) {
		mMeetingRequest = meetingRequest;
	}
	
	/**
	 * このメッセージのIDを設定する
	 * 
	 * @param messageId
	 *            メッセージID
	 */
	public void setMessageId(String messageId) {
		mMessageId = messageId;
	}
	
	/**
	 * 続きがあるか否かを設定する。続きがある場合は次のインデックスを1にする
	 * 
	 * @param more
	 */
	public void setMore(boolean more) {
		// Only true changes mNext. false leaves the previous next index in place, and a setNext
		// call after setMore(true) overrides the 1.
		if (more) {
			mNext = 1;
		}
		mMore = more;
	}
	
	/**
	 * 次のメッセージのインデックスを設定する
	 * 
	 * @param next
	 */
	public void setNext(int next) {
		mNext = next;
	}
	
	/**
	 * 前のメッセージのインデックスを設定する
	 * 
	 * @param prev
	 */
	public void setPrev(int prev) {
		mPrev = prev;
	}
	
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}
	
	public void setRead(boolean read) {
		mRead = read;
	}
	
	public void setSelected(boolean selected) {
		mSelected = selected;
	}
	
	/**
	 * メールが送信された日時をテキストとしての表現で設定する
	 * 
	 * @param date
	 *            テキストとして表現された送信日時
	 */
	public void setSentDate(String date) {
		mSentDate = date;
	}
	public void setSeqNo(int seqNo) {
		mSeqNo = seqNo;
	}
	
	/**
	 * このメッセージの件名を設定する
	 * 
	 * @param name
	 *            件名
	 */
	public void setSubject(String name) {
		mSubject = name;
	}
	
	/**
	 * 本文（テキスト版）データを設定する。
	 * 
	 * @param text
	 *            本文（テキスト版）データをString型変数で指定
	 */
	public void setTextBody(String text) {
		mTextBody = text;
	}
	
	/**
	 * このメッセージの送信先メールアドレスを設定する<br>
	 * nullが渡された場合は変更は無視される
	 * 
	 * @param dest_address
	 */
	public void setToAddressList(List dest_address) {
		// The list's entries are taken as they are, without the empty-address filtering the add
		// methods apply.
		if (dest_address != null) {
			mToAddressList = dest_address;
		}
	}
	
	public void setTotal(int total) {
		mTotal = total;
	}
	
}
