/*
 * Carries the account data a server returns: a one-letter status, a session id, version strings
 * and a set of client settings stored as flags and integers. Because it extends ServerResponse, it
 * also carries a response code and text, which CombinedResponse copies from it. Each member is a
 * plain getter or setter over one field, with no check or conversion. Unset strings therefore read
 * as null, ints as 0 and booleans as false.
 */
package jp.selrerex.common.data.account;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class AccountInfo extends ServerResponse implements Serializable 
{
	/**
	 * Fixed, so an instance serialized before a field was added still deserializes, with the new
	 * field taking its Java default.
	 */
	private static final long serialVersionUID = 1L;

	// アカウントステータス(有効) V:VALID
	public static final String STATUS_VALID = "V";
	// アカウントステータス(無効) A:ANNULMENT
	public static final String STATUS_ANNULMENT = "A";
	// アカウントステータス(トライアル) T:TEN-TATIVE
	public static final String STATUS_TENTATIVE = "T";
	// アカウントステータス(停止) S:SUSPEND
	public static final String STATUS_SUSPEND = "S";
	// アカウントステータス(ロック) L:LOCK
	public static final String STATUS_LOCK = "L";
	// アカウントステータス(削除) D:DELETE
	public static final String STATUS_DELETE = "D";
	
    /**
     * The session id is stored exactly as given; this class never derives it or clears it.
     */
    private String authSessionId;
    /**
     * Holds the status letter. setStatus stores any string without checking it against the STATUS_
     * constants, and getStatus returns null until a value is set, so compare in the form
     * STATUS_VALID.equals(getStatus()) to tolerate null.
     */
    private String mStatus;
    private String mLicenseVersion;
    private String mClientConnectionProfile;
    private String mVersion;
    private String mServerVersion;
    /**
     * Primitive settings like this one read as false or 0 when nothing ever set them, so a missing
     * value cannot be told apart from an explicit false or zero.
     */
    private boolean mPwdExpired;
    private int mDisplayFormat;
    private int mStorageLevel;
	private boolean mAutoEnd;
	private int mAutoEndTime;
	/**
	 * Read through isPincode and written through setisPincode, whose names do not follow the field
	 * name.
	 */
	private boolean misPincode;
	/**
	 * The PIN code lengths, counts and modes are kept as raw ints with no range check; any meaning
	 * of their values is left to callers.
	 */
	private int mPincodeMaxLen;
	private int mPincodeLogoutMax;
	private int mPincodeAppliLock;
	private int mPincodeSimpleLogin;
	private int mPincodeTouchID;
	private int mPincodeTouchIDRetry;
	private boolean mWifiAutoConnectFlag;
	private boolean mAnyConnectEnableFlag;
	private boolean mChangeApn;
	/**
	 * Accessed through getmTimeZoneType and setmTimeZoneType, which keep the m prefix in their
	 * names, unlike the other accessors.
	 */
	private int mTimeZoneType;
	private int mFormatExtortion;
    
    //共有端末ユーザーの場合 true。
    private boolean mSharedTerminal;
    
    /**
     * Set independently of the error message below; changing one leaves the other as it was.
     */
    private boolean mSkipOtherLoginSequense;
    private String mSkipOtherLoginSequenseErrorMessage;
    
    public String getAuthSessionId() {
		return authSessionId;
	}
	public int getAutoEndTime() {
		return mAutoEndTime;
	}
	public String getClientConnectionProfile() {
		return mClientConnectionProfile;
	}
	public int getDisplayFormat() {
		return mDisplayFormat;
	}
	public int getFormatExtortion() {
		return mFormatExtortion;
	}
	public String getLicenseVersion() {
		return mLicenseVersion;
	}
	public int getPincodeAppliLock() {
		return mPincodeAppliLock;
	}
	public int getPincodeLogoutMax() {
		return mPincodeLogoutMax;
	}
	public int getPincodeMaxLen() {
		return mPincodeMaxLen;
	}
	public int getPincodeSimpleLogin() {
		return mPincodeSimpleLogin;
	}
	public int getPincodeTouchID() {
		return mPincodeTouchID;
	}
	public int getPincodeTouchIDRetry() {
		return mPincodeTouchIDRetry;
	}
	public String getServerVersion() {
		return mServerVersion;
	}
    public String getSkipOtherLoginSequenseErrorMessage() {
		return mSkipOtherLoginSequenseErrorMessage;
	}
	public String getStatus() {
		return mStatus;
	}
	public int getStorageLevel() {
		return mStorageLevel;
	}
	public String getVersion() {
		return mVersion;
	}
	public int getmTimeZoneType() {
		return mTimeZoneType;
	}
	public boolean isAnyConnectEnableFlag() {
		return mAnyConnectEnableFlag;
	}
	public boolean isAutoEnd() {
		return mAutoEnd;
	}
	public boolean isChangeApn() {
		return mChangeApn;
	}
	public boolean isPincode() {
		return misPincode;
	}
	public boolean isPwdExpired() {
		return mPwdExpired;
	}
	public boolean isSharedTerminal() {
		return mSharedTerminal;
	}
	public boolean isSkipOtherLoginSequense() {
		return mSkipOtherLoginSequense;
	}
	public boolean isWifiAutoConnectFlag() {
		return mWifiAutoConnectFlag;
	}
	public void setAnyConnectEnableFlag(boolean mAnyConnectEnableFlag) {
		this.mAnyConnectEnableFlag = mAnyConnectEnableFlag;
	}
	public void setAuthSessionId(String authSessionId) {
		this.authSessionId = authSessionId;
	}
	public void setAutoEnd(boolean autoEnd) {
		this.mAutoEnd = autoEnd;
	}
	public void setAutoEndTime(int autoEndTime) {
		this.mAutoEndTime = autoEndTime;
	}
	public void setChangeApn(boolean mChangeApn) {
		this.mChangeApn = mChangeApn;
	}
	public void setClientConnectionProfile(String mClientConnectionProfile) {
		this.mClientConnectionProfile = mClientConnectionProfile;
	}
	public void setDisplayFormat(int mDisplayFormat) {
		this.mDisplayFormat = mDisplayFormat;
	}
	public void setFormatExtortion(int mFormatExtortion) {
		this.mFormatExtortion = mFormatExtortion;
	}
	public void setLicenseVersion(String mLicenseVersion) {
		this.mLicenseVersion = mLicenseVersion;
	}
	public void setPincodeAppliLock(int mPincodeAppliLock) {
		this.mPincodeAppliLock = mPincodeAppliLock;
	}
	public void setPincodeLogoutMax(int mPincodeLogoutMax) {
		this.mPincodeLogoutMax = mPincodeLogoutMax;
	}
	public void setPincodeMaxLen(int mPincodeMaxLen) {
		this.mPincodeMaxLen = mPincodeMaxLen;
	}
	public void setPincodeSimpleLogin(int mPincodeSimpleLogin) {
		this.mPincodeSimpleLogin = mPincodeSimpleLogin;
	}
	public void setPincodeTouchID(int mPincodeTouchID) {
		this.mPincodeTouchID = mPincodeTouchID;
	}
	public void setPincodeTouchIDRetry(int mPincodeTouchIDRetry) {
		this.mPincodeTouchIDRetry = mPincodeTouchIDRetry;
	}
	public void setPwdExpired(boolean pwdExpired) {
		this.mPwdExpired = pwdExpired;
	}
	public void setServerVersion(String mServerVersion) {
		this.mServerVersion = mServerVersion;
	}
	public void setSharedTerminal(boolean sharedTerminal) {
		this.mSharedTerminal = sharedTerminal;
	}
	public void setSkipOtherLoginSequense(boolean skipOtherLoginSequense) {
		this.mSkipOtherLoginSequense = skipOtherLoginSequense;
	}
	public void setSkipOtherLoginSequenseErrorMessage(
			String skipOtherLoginSequenseErrorMessage) {
		this.mSkipOtherLoginSequenseErrorMessage = skipOtherLoginSequenseErrorMessage;
	}
	public void setStatus(String status) {
		this.mStatus = status;
	}
	public void setStorageLevel(int mStorageLevel) {
		this.mStorageLevel = mStorageLevel;
	}
	public void setVersion(String version) {
		this.mVersion = version;
	}
	public void setWifiAutoConnectFlag(boolean mWifiAutoConnectFlag) {
		this.mWifiAutoConnectFlag = mWifiAutoConnectFlag;
	}
	public void setisPincode(boolean isPincode) {
		this.misPincode = isPincode;
	}
	public void setmTimeZoneType(int timeZoneType) {
		this.mTimeZoneType = timeZoneType;
	}
}
