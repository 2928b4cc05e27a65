/*
 * Holds one call history entry and derives what a list row shows from it. Display text uses the
 * name, or the number when the name is empty. The date is formatted from the start time, and the
 * icon is chosen from the type string. The delete flag is a selection toggle kept on the item
 * itself.
 */
package jp.selrerex.android.data.state;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

/**
 * 履歴ItemのView表示クラス.
 */
public final class CallHistory {
	// 着信履歴種類の定義
	public static final String ALL = "ALL";					//ALL
	/**
	 * CALLING and CALLED are the only values getIconResource maps to icons; ALL matches neither.
	 */
	public static final String CALLING = "CALLING";		//発信
	public static final String CALLED = "CALLED";			//着信

	//通話履歴ID
	private String callhistoryId;

	//連絡先ID
	private String contactId;
	// プロバイダーID
	private Integer contactProviderId;
	//種別
	private Integer kind;

	//名前
	private String name;
	// 電話番号
	private String phoneNumber;

	// 開始日時
	private Date startDate;
	//通話タイプ
	private String type;
	private Integer provideNo;
	// 非通知
	private Boolean anonymous;
	// アラート時間（秒）
	private Integer alertTimeSecond;
	// 接続時間（秒）
	private Integer connTimeSecond;

	//不在着信
	private Boolean missedcall;

	/**
	 * Starts unselected; inverseDeleteFlag flips it and setDeleteFlag sets it directly.
	 */
	private boolean deleteFlag = false;

    /**
     * アドレス帳サービス
     */
    private ServiceItem addressService;

    public ServiceItem getAddressService() {
        return addressService;
    }

    /**
	 * @return アラート時間（秒）
	 */
	public final Integer getAlertTimeSecond() {
		return alertTimeSecond;
	}

	/**
	 * @return 非通知か
	 */
	public final Boolean getAnonymous() {
		return anonymous;
	}

	/**
	 * @return 通話履歴ID
	 */
	public final String getCallhistoryId() {
		return callhistoryId;
	}

	/**
	 * @return 接続時間（秒）
	 */
	public final Integer getConnTimeSecond() {
		return connTimeSecond;
	}

	/**
	 * @return 連絡先ID
	 */
	public final String getContactId() {
		return contactId;
	}

	public Integer getContactProviderId() {
		return contactProviderId;
	}

	public boolean getDeleteFlag() {
		return deleteFlag;
	}

	public String getDisplayDate() {
		// Builds a new formatter on each call, since SimpleDateFormat is not thread-safe;
		// startDate must be set. Example output: "2010/10/05 09:30".
		return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPANESE).format(startDate);
	}

	public String getDisplaySubject() {
		// 名前があったら名前。無かったら電話番号
		return StringUtils.isEmpty(name)? phoneNumber: name;
	}

	// 通話タイプに応じたアイコン
	public int getIconResource() {
		// Logs the type on each call, which helps trace why a row shows no icon.
		PerformanceTimer.debug("Type:[%s]", type);
		// The constant is on the left, so a null type falls through to 0 instead of failing.
		if (CallHistory.CALLING.equals(type)) {
			return DrawableIds.st_call;
		} else if (CallHistory.CALLED.equals(type)) {
			return DrawableIds.st_recieve;
		}
		// 0 means no drawable for other types, including ALL and null.
		return 0;
	}

	/**
	 * @return 種別
	 */
	public final Integer getKind() {
		return kind;
	}

	public final Boolean getMissedcall() {
		return missedcall;
	}

	/**
	 * @return 名前
	 */
	public final String getName() {
		return name;
	}
	
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public Integer getProvideNo() {
		return provideNo;
	}

	/**
	 * @return 開始日時
	 */
	public final Date getStartDate() {
		return startDate;
	}

	public final String getType() {
		return type;
	}

	public void inverseDeleteFlag() {
		// Flips the current selection, so two calls restore the original state.
		deleteFlag = !deleteFlag;
	}

    public void setAddressService(ServiceItem addressService) {
        this.addressService = addressService;
    }

    /**
	 * @param alertTimeSecond アラート時間（秒）
	 */
	public final void setAlertTimeSecond(Integer alertTimeSecond) {
		this.alertTimeSecond = alertTimeSecond;
	}

	/**
	 * @param anonymous 非通知か
	 */
	public final void setAnonymous(Boolean anonymous) {
		this.anonymous = anonymous;
	}

	/**
	 * @param callhistoryId 通話履歴ID
	 */
	public final void setCallhistoryId(String callhistoryId) {
		this.callhistoryId = callhistoryId;
	}

	/**
	 * @param connTimeSecond 接続時間（秒）
	 */
	public final void setConnTimeSecond(Integer connTimeSecond) {
		this.connTimeSecond = connTimeSecond;
	}

	/**
	 * @param contactId 連絡先ID
	 */
	public final void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setContactProviderId(Integer contactProviderId) {
		this.contactProviderId = contactProviderId;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	/**
	 * @param kind 種別
	 */
	public final void setKind(Integer kind) {
		this.kind = kind;
	}

	/**
	 * @param missedcall 不在着信
	 */
	public final void setMissedcall(Boolean missedcall) {
		this.missedcall = missedcall;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProvideNo(Integer provideNo) {
		this.provideNo = provideNo;
	}

	/**
	 * @param startDate 開始日時
	 */
	public final void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public final void setType(String type) {
		this.type = type;
	}

}
