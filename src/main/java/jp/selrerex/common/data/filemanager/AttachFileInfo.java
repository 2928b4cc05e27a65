package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

/**
 * 添付ファイル情報を保持するエンティティクラス
 */
public class AttachFileInfo implements Serializable {

	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -725072321581459141L;
	
	private String mFileId;		// ファイルID
	private String mFilename;	// ファイル名
	private String mDateStr;	// 登録・更新日（文字列形式）
	private String mSizeStr;	// ファイルサイズ（文字列形式）
	private AttachStatus mStatus;	// 添付ファイルの状態
	private boolean mConvert = false; 	// 変換ファイル扱いフラグ（true：変換ファイル扱い/ false：変換ファイル扱いでない）
	private boolean mSelected = false;	// ファイル複数選択チェック状態（true：選択されている / false：選択されていない）
	private boolean mZipExpand = false;	// ZIP展開状態
	
	/**
	 * Compares statusStr with each constant's toString text, case-sensitive. Null or unmatched
	 * text gives UNKNOWN and never null. For example, "success" gives SUCCESS, but "SUCCESS" gives
	 * UNKNOWN.
	 */
	public static AttachStatus getAttachStatus(String statusStr) {
		return (AttachStatus.NONE.toString().equals(statusStr))? AttachStatus.NONE: 
			   (AttachStatus.DOING.toString().equals(statusStr))? AttachStatus.DOING:
			   (AttachStatus.PRINTING.toString().equals(statusStr))? AttachStatus.PRINTING:
			   (AttachStatus.SUCCESS.toString().equals(statusStr))? AttachStatus.SUCCESS:
			   (AttachStatus.FAILURE.toString().equals(statusStr))? AttachStatus.FAILURE: 
			   																			AttachStatus.UNKNOWN;
	}
	
	/**
	 * Statusを取得する.
	 * @return status
	 */
	public AttachStatus getAttachStatus() {
		// Returns the same field as getStatus. Both setAttachStatus overloads and setStatus write
		// it.
		return mStatus;
	}
	
	/**
	 * 登録・更新日を取得する.
	 * @return String dateStr
	 */
	public String getDateStr() {
		return this.mDateStr;
	}
	
	/**
	 * FileIDを取得する.
	 * @return String fileId
	 */
	public String getFileId() {
		return this.mFileId;
	}
	
	/**
	 * ファイル名を取得する.
	 * @return String filename
	 */
	public String getFilename() {
		return this.mFilename;
	}
	
	/**
	 * ファイルサイズを取得する.
	 * @return String sizeStr
	 */
	public String getSizeStr() {
		return this.mSizeStr;
	}
	
	/**
	 * Statusを取得する.
	 * @return status
	 */
	public AttachStatus getStatus() {
		return this.mStatus;
	}
	
	/**
	 * 変換ファイル扱いフラグの状態を取得する.
	 * @return boolean convert
	 */
	public boolean isConvert() {
		return mConvert;
	}
	
	/**
	 * チェックボックスが選択されているかの有無を返す.
	 * @return true:選択されている, false:選択されていない
	 */
	public boolean isSelected() {
		return this.mSelected;
	}
	
	/**
	 * ZIP展開状態を返す.
	 * @return ZIP展開状態
	 */
	public boolean isZipExpand() {
		return this.mZipExpand;
	}
	
	/**
	 * Statusを設定する.
	 * @param statusStr
	 */
	public void setAttachStatus(String statusStr) {
		// Parsing means null or unknown text is stored as UNKNOWN, while the AttachStatus setters
		// store null as given.
		this.mStatus = getAttachStatus(statusStr);
	}
	
	/**
	 * Statusを設定する.
	 * @param status
	 */
	public void setAttachStatus(AttachStatus status) {
		// Does the same as setStatus. Null is stored unchanged.
		this.mStatus = status;
	}
	
	/**
	 * 変換ファイル扱いがあるかの有無を設定
	 * @param isConvert 変換ファイル扱いである場合は true, そうでない場合は false.
	 */
	public void setConvert(boolean isConvert) {
		this.mConvert = isConvert;
	}
	
	/**
	 * 登録・更新日を設定する.
	 * @param dateStr
	 */
	public void setDateStr(String dateStr) {
		this.mDateStr = dateStr;
	}
	
	/**
	 * FileIDを設定する.
	 * @param fileId
	 */
	public void setFileId(String fileId) {
		this.mFileId = fileId;
	}
	
	/**
	 * ファイル名を設定する.
	 * @param filename
	 */
	public void setFilename(String filename) {
		this.mFilename = filename;
	}
	
	/**
	 * チェックボックスが選択されているかの有無を設定する.
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		this.mSelected = selected;
	}
	
	/**
	 * ファイルサイズを設定する.
	 * @param sizeStr
	 */
	public void setSizeStr(String sizeStr) {
		this.mSizeStr = sizeStr;
	}
	
	/**
	 * Statusを設定する.
	 * @param status
	 */
	public void setStatus(AttachStatus status) {
		this.mStatus = status;
	}
	
	/**
	 * ZIP展開状態を設定する.
	 * @param zipExpand
	 */
	public void setZipExpand(boolean zipExpand) {
		this.mZipExpand = zipExpand;
	}

}
