/*
 * Carries the PassLogic values parsed from a server reply, alongside the account fields inherited
 * from AccountInfo, and sorts the reply's execution code into error categories.
 * PassLogicService.convertTo fills the fields through the setters. Callers then ask
 * isPassLogicError whether the code counts as an error, and call the error-type getter that
 * matches the operation they ran. The same code can fall into different categories per operation:
 * for example, 21030301 gives ERRORTYPE_3_A from getChgPass1ErrorType but ERRORTYPE_6_A from
 * getChgPass4ErrorType. Any field whose element was absent from the reply stays null.
 */
package jp.selrerex.common.data.passlogic;

import java.io.Serializable;

import jp.selrerex.common.data.account.AccountInfo;

/**
 * Implements Serializable, so a response holding these String fields can be serialized.
 */
public class PassLogicResponse extends AccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// ------------ フィールド変数 -----------

	// PLクッキー
	private String mPLCookie;
	// PLパスワード
	private String mPLPassword;
	// PL認証キー
	private String mPLAuthKey;
	// PL実行コード
	private String mPLCode;
	// コメント
	private String mPLComment;
	// 乱数1
	private String mPLRand1;
	// 乱数2
	private String mPLRand2;
	// 乱数3
	private String mPLRand3;

	// ------------ 定数宣言 -----------

	// 共通エラー(未分類)
	public static final int ERRORTYPE_UNKNOWN = 0;

	// キー要求エラー: 21030101, 21030118
	public static final int ERRORTYPE_1_A = 1;

	// キー要求エラー(その他)
	public static final int ERRORTYPE_1_B = 2;

	// キー要求エラー: 21030115
	public static final int ERRORTYPE_1_C = 3;

	// ユーザー取得エラー: 21040101
	public static final int ERRORTYPE_2_A = 4;

	// ユーザー取得エラー: 21040112, 21040113, 21040115, 21040117, 21040118, 21040119
	public static final int ERRORTYPE_2_B = 5;

	// ユーザー取得エラー: 21040111
	public static final int ERRORTYPE_2_C = 6;

	// ユーザー取得エラー: 21040114
	public static final int ERRORTYPE_2_D = 7;

	// パスワード変更(1) エラー: 21030301
	public static final int ERRORTYPE_3_A = 8;

	// パスワード変更(1) エラー: 21030316
	public static final int ERRORTYPE_3_B = 9;

	// パスワード変更(2) エラー: 21030301
	public static final int ERRORTYPE_4_A = 10;

	// パスワード変更(2) エラー: 21030399
	public static final int ERRORTYPE_4_B = 11;

	// パスワード変更(2) エラー: 21030311
	public static final int ERRORTYPE_4_C = 12;

	// パスワード変更(2) エラー: 21030312, 21030313
	public static final int ERRORTYPE_4_D = 13;

	// パスワード変更(2) エラー: 21030302
	public static final int ERRORTYPE_4_E = 14;

	// パスワード変更(3) エラー: 21030301, 21030303
	public static final int ERRORTYPE_5_A = 15;

	// パスワード変更(3) エラー: 21030302, 21030316, 21030399
	public static final int ERRORTYPE_5_B = 16;

	// パスワード変更(3) エラー: 21030311
	public static final int ERRORTYPE_5_C = 17;

	// パスワード変更(3) エラー: 21030312, 21030313, 21030314, 21030317, 21030320
	public static final int ERRORTYPE_5_D = 18;

	// パスワード変更(4) エラー: 21030301
	public static final int ERRORTYPE_6_A = 19;

	// パスワード変更(4) エラー: 21030399
	public static final int ERRORTYPE_6_B = 20;

	// パスワード変更(4) エラー: 21030315
	public static final int ERRORTYPE_6_C = 21;

	// パスワード変更(4) エラー: 21030311
	public static final int ERRORTYPE_6_D = 22;

	// パスワード変更(4) エラー: 21030302
	public static final int ERRORTYPE_6_E = 23;

	// ------------------------------------------

	public void print() {
	}

	// ------------ メソッド -----------

	/**
	 * PLクッキーを取得します
	 * 
	 * @return PLクッキー
	 */
	public String getCookie() {
		// Null unless the reply held a pl_cookie element inside its passlogic element.
		return mPLCookie;
	}

	/**
	 * コメントを取得します
	 * 
	 * @return コメント
	 */
	public String getComment() {
		// Null unless the reply's passlogic element had a comment child.
		return mPLComment;
	}

	/**
	 * PL認証キーを取得します
	 * 
	 * @return  PL認証キー
	 */
	public String getPassLogicAuthKey() {
		// Taken from the moconaviauthkey element, or null if the reply had none.
		return mPLAuthKey;
	}

	/**
	 * PL実行コードを取得します
	 * 
	 * @return PL実行コード
	 */
	public String getPassLogicCode() {
		// Raw text of the code element; the error-type getters parse this string as an int, so
		// their results depend on it being a plain decimal number.
		return mPLCode;
	}

	/**
	 * PLパスワードを取得します
	 * 
	 * @return PLパスワード
	 */
	public String getPassLogicPassword() {
		// Taken from the moconavipwd element, or null if the reply had none.
		return mPLPassword;
	}

	/**
	 * 乱数1を取得します
	 * 
	 * @return 乱数1
	 */
	public String getRand1() {
		// Each rand value is copied from the rand1, rand2 or rand3 element of the same name, or
		// left null if absent.
		return mPLRand1;
	}

	/**
	 * 乱数2を取得します
	 * 
	 * @return 乱数2
	 */
	public String getRand2() {
		return mPLRand2;
	}

	/**
	 * 乱数3を取得します
	 * 
	 * @return 乱数3
	 */
	public String getRand3() {
		return mPLRand3;
	}


	/**
	 * PL関連エラーかを判断します
	 * 
	 * @return true、false
	 */
	public boolean isPassLogicError() {
		// Starts false, so a null code (no code element in the reply) never counts as an error.
		boolean result = false;

		if (mPLCode != null) {
			// Any code not ending in "01" is an error unless excepted below; for example
			// "21030115" gives true, while "21040101" gives false.
			if (mPLCode.endsWith("01") == false) {
				result = true;
			}
			if (result) {
				// 21030118 is excluded even though it does not end in 01;
				// getPasslogicReqKeyErrorType also files it under ERRORTYPE_1_A, together with
				// 21030101.
				if (mPLCode.equals("21030118")) {
					result = false;
				}
			}
			if (result) {
				// 21030303 はエラーとしない
				if (mPLCode.equals("21030303")) {
					result = false;
				}
			}
		}

		return result;
	}

	public void printA() {
	}

	public void printR() {
	}

	/**
	 * キー要求エラータイプを取得します
	 */
	public int getPasslogicReqKeyErrorType() {
		int result;

		// A null code returns ERRORTYPE_UNKNOWN without parsing. A non-null code that is not a
		// decimal int makes Integer.parseInt throw NumberFormatException, and the same holds in
		// every error-type getter below.
		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			switch (Integer.parseInt(mPLCode)) {
			case 21030101:
			case 21030118:
				result = PassLogicResponse.ERRORTYPE_1_A;
				break;

			case 21030115:
				result = PassLogicResponse.ERRORTYPE_1_C;
				break;

			// Unlike the other getters, an unlisted code falls to ERRORTYPE_1_B here rather than
			// ERRORTYPE_UNKNOWN, so 21030199 gives 2.
			default:
				result = PassLogicResponse.ERRORTYPE_1_B;
				break;
			}
		}

		return result;
	}

	/**
	 * ユーザー取得エラータイプを取得します
	 */
	public int getPasslogicGetUserErrorType() {
		int result;

		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			// Only the listed codes get a category. Anything else, including a password-change
			// code such as 21030301, returns ERRORTYPE_UNKNOWN.
			switch (Integer.parseInt(mPLCode)) {
			case 21040101:
				result = PassLogicResponse.ERRORTYPE_2_A;
				break;

			case 21040111:
				result = PassLogicResponse.ERRORTYPE_2_C;
				break;

			case 21040112:
			case 21040113:
			case 21040115:
			case 21040117:
			case 21040118:
			case 21040119:
				result = PassLogicResponse.ERRORTYPE_2_B;
				break;

			case 21040114:
				result = PassLogicResponse.ERRORTYPE_2_D;
				break;

			default:
				result = PassLogicResponse.ERRORTYPE_UNKNOWN;
			}
		}

		return result;
	}

	/**
	 * PLパスワード変更(1)エラータイプを取得します
	 */

	public int getChgPass1ErrorType() {
		int result;

		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			// 21030301 and 21030316 are the only codes classified for step 1; 21030399, for
			// example, returns ERRORTYPE_UNKNOWN.
			switch (Integer.parseInt(mPLCode)) {
			case 21030301:
				result = PassLogicResponse.ERRORTYPE_3_A;
				break;

			case 21030316:
				result = PassLogicResponse.ERRORTYPE_3_B;
				break;

			default:
				result = PassLogicResponse.ERRORTYPE_UNKNOWN;
			}
		}
		return result;
	}

	/**
	 * PLパスワード変更(2)エラータイプを取得します
	 */
	public int getChgPass2ErrorType() {
		int result;

		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			// Step 2 groups 21030312 and 21030313 into one category and keeps 21030302, 21030311
			// and 21030399 each separate.
			switch (Integer.parseInt(mPLCode)) {
			case 21030301:
				result = PassLogicResponse.ERRORTYPE_4_A;
				break;

			case 21030399:
				result = PassLogicResponse.ERRORTYPE_4_B;
				break;

			case 21030311:
				result = PassLogicResponse.ERRORTYPE_4_C;
				break;

			case 21030312:
			case 21030313:
				result = PassLogicResponse.ERRORTYPE_4_D;
				break;

			case 21030302:
				result = PassLogicResponse.ERRORTYPE_4_E;
				break;

			default:
				result = PassLogicResponse.ERRORTYPE_UNKNOWN;
			}
		}
		return result;
	}

	/**
	 * PLパスワード変更(3)エラータイプを取得します
	 */
	public int getChgPass3ErrorType() {
		int result;

		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			// Step 3 groups more widely than step 2: 21030302 and 21030399, which are separate in
			// getChgPass2ErrorType, both give ERRORTYPE_5_B here.
			switch (Integer.parseInt(mPLCode)) {
			case 21030301:
			case 21030303:
				result = PassLogicResponse.ERRORTYPE_5_A;
				break;

			case 21030302:
			case 21030316:
			case 21030399:
				result = PassLogicResponse.ERRORTYPE_5_B;
				break;

			case 21030311:
				result = PassLogicResponse.ERRORTYPE_5_C;
				break;

			case 21030312:
			case 21030313:
			case 21030314:
			case 21030317:
			case 21030320:
				result = PassLogicResponse.ERRORTYPE_5_D;
				break;

			default:
				result = PassLogicResponse.ERRORTYPE_UNKNOWN;
			}
		}
		return result;
	}

	/**
	 * PLパスワード変更(4)エラータイプを取得します
	 */
	public int getChgPass4ErrorType() {
		int result;

		if (mPLCode == null) {
			result = PassLogicResponse.ERRORTYPE_UNKNOWN;
		} else {
			// This is the only getter that classifies 21030315 (as ERRORTYPE_6_C). The others
			// return ERRORTYPE_UNKNOWN for it, or ERRORTYPE_1_B in the key-request getter.
			switch (Integer.parseInt(mPLCode)) {
			case 21030301:
				result = PassLogicResponse.ERRORTYPE_6_A;
				break;

			case 21030399:
				result = PassLogicResponse.ERRORTYPE_6_B;
				break;

			case 21030315:
				result = PassLogicResponse.ERRORTYPE_6_C;
				break;

			case 21030311:
				result = PassLogicResponse.ERRORTYPE_6_D;
				break;

			case 21030302:
				result = PassLogicResponse.ERRORTYPE_6_E;
				break;

			default:
				result = PassLogicResponse.ERRORTYPE_UNKNOWN;
			}
		}
		return result;
	}




	/**
	 * The setters only store the given value, with no checks; PassLogicService.convertTo calls
	 * each one only when the matching element is present in the reply.
	 */
	public void setComment(String mPLComment) {
		this.mPLComment = mPLComment;
	}

	public void setCookie(String mPLCookie) {
		this.mPLCookie = mPLCookie;
	}

	public void setPassLogicAuthKey(String mPLAuthKey) {
		this.mPLAuthKey = mPLAuthKey;
	}

	/**
	 * The stored code drives isPassLogicError and every error-type getter; storing a non-numeric
	 * string makes the error-type getters throw NumberFormatException.
	 */
	public void setPassLogicCode(String mPLCode) {
		this.mPLCode = mPLCode;
	}

	public void setPassLogicPassword(String mPLPassword) {
		this.mPLPassword = mPLPassword;
	}

	public void setRand1(String mPLRand1) {
		this.mPLRand1 = mPLRand1;
	}

	public void setRand2(String mPLRand2) {
		this.mPLRand2 = mPLRand2;
	}

	public void setRand3(String mPLRand3) {
		this.mPLRand3 = mPLRand3;
	}
}
