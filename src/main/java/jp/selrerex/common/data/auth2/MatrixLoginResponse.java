/*
 * Holds what a matrix-authentication request returns, on top of the account data inherited from
 * AccountInfo. Values go in through the setters and the four add methods and come back out through
 * the getters and the two status checks. Scalar values are kept as the raw strings or flags they
 * were set to. Each confirmation matrix value goes into its own Vector, created when the object is
 * built, so those four getters never return null. smxStatus is the only field this class
 * interprets, by exact comparison with "0" and "7".
 */
package jp.selrerex.common.data.auth2;

import java.io.Serializable;
import java.util.Vector;

import jp.selrerex.common.data.account.AccountInfo;

/**
 * マトリクス認証系リクエストのレスポンス
 */
public class MatrixLoginResponse extends AccountInfo implements Serializable {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 7106326351509442592L;
	
	// [↓認証メール・画像認証共通のメンバ変数]
	/** マトリクス存在 */
	private boolean existMatrixElement = false;
	/** セキュアマトリクスセッションクッキー */
	private String secureMatrixSessionCookie;
	
	/***
	 *  セキュアマトリクス認証ステータス
	 *  ・0    成功                                     
	 *  ・7    パスワード変更要求                         
	 */
	private String smxStatus;
	
	// [↓認証メールのみのメンバ変数]
	/** マトリクス位置指定存在 */
	private boolean existMatrixOneElement = false;
	/** 確認マトリクス位置指定存在 */
	private boolean existConfirmMatrixElement = false;
	/** 再発行可能回数(認証メールのみ) */
	private String chance;
	/** 認証コード(認証メールのみ) */
	private String matrixSeed;
	/** パスワード再発行用(認証コード、認証メールのみ) */
	private String passwordInfo;
	/** 認証種別Index値("0" or "1") */
	private String confType;
	
	// [↓認証メール・画像認証共通メンバ変数]
	/** 接続区分  */
	private String charCheck;
	/** マトリクス文字列1 */
	private String matrixRand1;
	/** マトリクス文字列2 */
	private String matrixRand2;
	/** マトリクス文字列3 */
	private String matrixRand3;
	/** マトリクス文字列4 */
	private String matrixRand4;
	
	// [↓認証メールのみのメンバ変数]
	/** マトリクス1文字列1 */
	private String matrix1Rand1;
	/** マトリクス1文字列2 */
	private String matrix1Rand2;
	/** マトリクス1文字列3 */
	private String matrix1Rand3;
	/** マトリクス1文字列4 */
	private String matrix1Rand4;
	/** マトリクス2文字列1 */
	private String matrix2Rand1;
	/** マトリクス2文字列2 */
	private String matrix2Rand2;
	/** マトリクス2文字列3 */
	private String matrix2Rand3;
	/** マトリクス2文字列4 */
	private String matrix2Rand4;
	
	// [↓認証メール・画像認証共通メンバ変数]
	/** 確認マトリクス文字列1(Listになっているけど1つの要素しか持たない) */
	private Vector confirmMatrixRand1 = new Vector();
	/** 確認マトリクス文字列2(Listになっているけど1つの要素しか持たない) */
	private Vector confirmMatrixRand2 = new Vector();
	/** 確認マトリクス文字列3(Listになっているけど1つの要素しか持たない) */
	private Vector confirmMatrixRand3 = new Vector();
	/** 確認マトリクス文字列4(Listになっているけど1つの要素しか持たない) */
	private Vector confirmMatrixRand4 = new Vector();
	
	/**
	 * ステータスメッセージ <br>
	 * 区分：
	 * 	1.不明状態
	 *	2.エラーコード
	 *	3.ステータスコード
	 */
    private String message;
	
	/**
	 * コンストラクタ
	 */
	public MatrixLoginResponse() {
		// 何もせず
		return;
	}
	
    // [↓getter・setter等]
    
    /**
     * 確認マトリクス文字列1を追加する
     * @param confirmMatrixRand1 確認マトリクス文字列1
     */
    public void addConfirmMatrixRand1(String confirmMatrixRand1) {
        // Appends to the end of the Vector. Nothing stops a second call from adding another
        // element, so the value at index 0 stays the first one added. A null argument is stored as
        // a null element.
        this.confirmMatrixRand1.add(confirmMatrixRand1);
    }
    
    /**
     * 確認マトリクス文字列2を追加する
     * @param confirmMatrixRand2 確認マトリクス文字列2
     */
    public void addConfirmMatrixRand2(String confirmMatrixRand2) {
        // Same append behaviour, on the second Vector. The four Vectors are independent of each
        // other, so their sizes can differ if callers add unevenly.
        this.confirmMatrixRand2.add(confirmMatrixRand2);
    }
    
    /**
     * 確認マトリクス文字列3を追加する
     * @param confirmMatrixRand3 確認マトリクス文字列3
     */
    public void addConfirmMatrixRand3(String confirmMatrixRand3) {
        // Appends to the third Vector only; no other field changes.
        this.confirmMatrixRand3.add(confirmMatrixRand3);
    }
    
    /**
     * 確認マトリクス文字列4を追加する
     * @param confirmMatrixRand4 確認マトリクス文字列4
     */
    public void addConfirmMatrixRand4(String confirmMatrixRand4) {
        // Appends to the fourth Vector only; no other field changes.
        this.confirmMatrixRand4.add(confirmMatrixRand4);
    }
    
    /**
     * 再発行可能回数取得
     * @return
     */
    public String getChance() {
        // Returned as the string that was set. Nothing here converts it to a number, so a caller
        // that needs a count must parse it and handle null.
        return chance;
    }

    /**
     * 接続区分取得
     * @return
     */
    public String getCharCheck() {
        return charCheck;
    }

    /**
     * 認証種別取得
     * @return
     */
    public String getConfType() {
        // Returned as the string that was set. This class does not check that it is "0" or "1".
        return confType;
    }

    /**
     * 確認マトリクス文字列1取得
     * ※Listになっているが1つの要素しか持たない
     * @return
     */
    public Vector getConfirmMatrixRand1() {
        // Returns the live Vector, not a copy. Elements a caller adds or removes change this
        // response's own state, including what is serialized.
        return confirmMatrixRand1;
    }
    
    /**
     * 確認マトリクス文字列2取得
     * ※Listになっているが1つの要素しか持たない
     * @return
     */
    public Vector getConfirmMatrixRand2() {
        // Returns the live second Vector, with the same sharing as getConfirmMatrixRand1.
        return confirmMatrixRand2;
    }
    
    /**
     * 確認マトリクス文字列3取得
     * ※Listになっているが1つの要素しか持たない
     * @return
     */
    public Vector getConfirmMatrixRand3() {
        // Returns the live third Vector, with the same sharing as getConfirmMatrixRand1.
        return confirmMatrixRand3;
    }
    
    /**
     * 確認マトリクス文字列4取得
     * ※Listになっているが1つの要素しか持たない
     * @return
     */
    public Vector getConfirmMatrixRand4() {
        // Returns the live fourth Vector, with the same sharing as getConfirmMatrixRand1.
        return confirmMatrixRand4;
    }
    
    /**
     * マトリクス1文字列1取得
     * @return
     */
    public String getMatrix1Rand1() {
        return matrix1Rand1;
    }

    /**
     * マトリクス1文字列2取得
     * @return
     */
    public String getMatrix1Rand2() {
        return matrix1Rand2;
    }

    /**
     * マトリクス1文字列3取得
     * @return
     */
    public String getMatrix1Rand3() {
        return matrix1Rand3;
    }

    /**
     * マトリクス1文字列4取得
     * @return
     */
    public String getMatrix1Rand4() {
        return matrix1Rand4;
    }

    /**
     * マトリクス2文字列1取得
     * @return
     */
    public String getMatrix2Rand1() {
        return matrix2Rand1;
    }
    
    /**
     * マトリクス2文字列2取得
     * @return
     */
    public String getMatrix2Rand2() {
        return matrix2Rand2;
    }

    /**
     * マトリクス2文字列3取得
     * @return
     */
    public String getMatrix2Rand3() {
        return matrix2Rand3;
    }

    /**
     * マトリクス2文字列4取得
     * @return
     */
    public String getMatrix2Rand4() {
        return matrix2Rand4;
    }

    /**
     * マトリクス文字列1取得
     * @return
     */
    public String getMatrixRand1() {
        return matrixRand1;
    }

    /**
     * マトリクス文字列2取得
     * @return
     */
    public String getMatrixRand2() {
        return matrixRand2;
    }

    /**
     * マトリクス文字列3取得
     * @return
     */
    public String getMatrixRand3() {
        return matrixRand3;
    }

    /**
     * マトリクス文字列4取得
     * @return
     */
    public String getMatrixRand4() {
        return matrixRand4;
    }

    /**
     * 認証コード(認証メールのみ)取得
     * @return
     */
    public String getMatrixSeed() {
        // Null until setMatrixSeed is called; no default is assigned.
        return matrixSeed;
    }
    
    /**
     * ステータスメッセージ取得
     * @return
     */
	public String getMessage() {
		// Null until setMessage is called. Which of the three kinds of message it holds is not
		// recorded in this object.
		return message;
	}
	
    /**
     * パスワード再発行用(認証コード、認証メールのみ)取得
     * @return
     */
    public String getPasswordInfo() {
        return passwordInfo;
    }
    
    /**
     * セキュアマトリクスセッションクッキー取得
     * @return
     */
    public String getSecureMatrixSessionCookie() {
        // Null until setSecureMatrixSessionCookie is called; the value is stored and returned
        // unchanged.
        return secureMatrixSessionCookie;
    }

    /**
     * セキュアマトリクス認証ステータス取得
     * @return
     */
    public String getSmxStatus() {
        // Returns the raw status. The two isSMXStatus methods below are the only places in this
        // class that interpret it.
        return smxStatus;
    }
    
    /**
     * 確認マトリクス位置指定存在か否かを返す
     * @return Exists:True 、NotExists:False
     */
    public boolean isExistConfirmMatrixElement() {
        // False on a new object, because the field initializer sets it so, until the setter
        // changes it.
        return existConfirmMatrixElement;
    }

    /**
     * マトリクス存在か否かを返す
     * @return
     */
    public boolean isExistMatrixElement() {
        // False on a new object until setExistMatrixElement(true) is called.
        return existMatrixElement;
    }

    /**
     * マトリクス位置指定存在か否かを返す
     * @return
     */
    public boolean isExistMatrixOneElement() {
        // False on a new object until setExistMatrixOneElement(true) is called.
        return existMatrixOneElement;
    }
    
    /**
     * セキュアマトリクス認証ステータスが"7"(パスワード変更要求)か否かを返す
     * @return True:パスワード変更要求、False:それ以外
     */
    public boolean isSMXStatusPaswordchangeRequired() {
        // The literal is the receiver of equals, so a null status gives false instead of throwing.
        // The match is exact, so "07" or " 7" also give false.
        return "7".equals(this.smxStatus);
    }
    
    /**
     * セキュアマトリクス認証ステータスが"0"(成功)か否かを返す
     * @return True:成功、False:それ以外
     */
    public boolean isSMXStatusSuccess() {
        // Uses the same null-tolerant comparison. With status "0" this returns true and the
        // password-change check returns false. At most one of the two checks is true at a time,
        // and both are false for any other value, such as "3" or null.
        return "0".equals(this.smxStatus);
    }
    
    /**
     * 再発行可能回数セット
     * @param chance
     */
    public void setChance(String chance) {
        // No validation; null or a non-numeric string is stored as is.
        this.chance = chance;
    }

    /**
     * 接続区分セット
     * @param charCheck
     */
    public void setCharCheck(String charCheck) {
        this.charCheck = charCheck;
    }

    /**
     * 認証種別セット
     * @param confType
     */
    public void setConfType(String confType) {
        // Any string is accepted, including values other than "0" or "1".
        this.confType = confType;
    }

    /**
     * 確認マトリクス位置指定存在か否かをセット
     * @param existConfirmMatrixElement True:Exists、False:NotExists
     */
	public void setExistConfirmMatrixElement(boolean existConfirmMatrixElement) {
        // Only records the flag; it is not tied to the contents of the confirmation Vectors.
        this.existConfirmMatrixElement = existConfirmMatrixElement;
    }

    /**
     * マトリクス存在か否かをセット
     * @param existMatrixElement
     */
    public void setExistMatrixElement(boolean existMatrixElement) {
        // Only records the flag; the matrix strings are not cleared or checked when it is set to
        // false.
        this.existMatrixElement = existMatrixElement;
    }

    /**
     * マトリクス位置指定存在か否かをセット
     * @param existMatrixOneElement True:Exists、False:NotExists
     */
    public void setExistMatrixOneElement(boolean existMatrixOneElement) {
        this.existMatrixOneElement = existMatrixOneElement;
    }

    /**
     * マトリクス1文字列1セット
     * @param matrix1Rand1
     */
    public void setMatrix1Rand1(String matrix1Rand1) {
        this.matrix1Rand1 = matrix1Rand1;
    }

    /**
     * マトリクス1文字列2セット
     * @param matrix1Rand2
     */
    public void setMatrix1Rand2(String matrix1Rand2) {
        this.matrix1Rand2 = matrix1Rand2;
    }

    /**
     * マトリクス1文字列3セット
     * @param matrix1Rand3
     */
    public void setMatrix1Rand3(String matrix1Rand3) {
        this.matrix1Rand3 = matrix1Rand3;
    }

    /**
     * マトリクス1文字列4セット
     * @param matrix1Rand4
     */
    public void setMatrix1Rand4(String matrix1Rand4) {
        this.matrix1Rand4 = matrix1Rand4;
    }

    /**
     * マトリクス2文字列1セット
     * @param matrix2Rand1
     */
    public void setMatrix2Rand1(String matrix2Rand1) {
        this.matrix2Rand1 = matrix2Rand1;
    }

    /**
     * マトリクス2文字列2セット
     * @param matrix2Rand2
     */
    public void setMatrix2Rand2(String matrix2Rand2) {
        this.matrix2Rand2 = matrix2Rand2;
    }

    /**
     * マトリクス2文字列3セット
     * @param matrix2Rand3
     */
    public void setMatrix2Rand3(String matrix2Rand3) {
        this.matrix2Rand3 = matrix2Rand3;
    }

    /**
     * マトリクス2文字列4セット
     * @param matrix2Rand4
     */
    public void setMatrix2Rand4(String matrix2Rand4) {
        this.matrix2Rand4 = matrix2Rand4;
    }
    
    /**
     * マトリクス文字列1セット
     * @param matrixRand1
     */
    public void setMatrixRand1(String matrixRand1) {
        this.matrixRand1 = matrixRand1;
    }
    
    /**
     * マトリクス文字列2セット
     * @param matrixRand2
     */
    public void setMatrixRand2(String matrixRand2) {
        this.matrixRand2 = matrixRand2;
    }
    
    /**
     * マトリクス文字列3セット
     * @param matrixRand3
     */
    public void setMatrixRand3(String matrixRand3) {
        this.matrixRand3 = matrixRand3;
    }
    
    /**
     * マトリクス文字列4セット
     * @param matrixRand4
     */
    public void setMatrixRand4(String matrixRand4) {
        this.matrixRand4 = matrixRand4;
    }
    
    /**
     * 認証コード(認証メールのみ)セット
     * @param matrixSeed
     */
    public void setMatrixSeed(String matrixSeed) {
        // Stored unchanged; passwordInfo is a separate field and is not filled from this value.
        this.matrixSeed = matrixSeed;
    }
    
    /**
     * ステータスメッセージセット
     * @param message
     */
	public void setMessage(String message) {
		this.message = message;
	}
	
    /**
     * パスワード再発行用(認証コード(認証メールのみ))セット
     * @param passwordInfo
     */
    public void setPasswordInfo(String passwordInfo) {
        // Stored unchanged and independent of matrixSeed.
        this.passwordInfo = passwordInfo;
    }

    /**
     * セキュアマトリクスセッションクッキーセット
     * @param secureMatrixSessionCookie
     */
    public void setSecureMatrixSessionCookie(String secureMatrixSessionCookie) {
        this.secureMatrixSessionCookie = secureMatrixSessionCookie;
    }

    /**
     * セキュアマトリクス認証ステータスセット
     * @param smxStatus
     */
    public void setSmxStatus(String smxStatus) {
        // Both status checks read the field on every call and cache nothing, so replacing the
        // status immediately changes what they return.
        this.smxStatus = smxStatus;
    }
}
