/*
 * Serves as a base screen for a password entry step that shows a title bar with left and right
 * buttons, a password field and a table of number images. onCreate pulls the matrix login response
 * and two flags out of the launching Intent, sets the layout, fills the title bar from the
 * overridable getters (all empty here) and keeps the password field. Later calls to
 * setResponseAndUpdateTable or updateRandNumTable swap in a new response and fill the 3-by-4
 * number table; they must come after onCreate because the table layout is looked up by id. Static
 * helpers check a response's conf type and status and show error alerts on any BaseActivity,
 * closing the network dialog first.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Array;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.view.RandomNumberPad;
import jp.selrerex.common.data.auth2.MatrixLoginResponse;

public class SecureMatrixRandamTableActivity extends TimerBaseActivity {
	/**
	 * ユーザ名のKey
	 */
	public static final String USERNAME_KEY = "securematrix_username";
	/**
	 * 認証キーのKey
	 */
	public static final String AUTHKEY_KEY = "securematrix_authkey";
	/**
	 * 再度ログインさせるかどうかを判断するKey
	 */
	public static final String SECUREMATRIX_RELOGIN_KEY = "securematrix_relogin";
	/**
	 * ログイン前かどうかのKey
	 */
	public static final String SECUREMATRIX_BEFORELOGIN_KEY = "securematrix_beforelogin";
	public static final String SECUREMATRIX_RESPONSE_KEY = "securematrix_response";
	public static final String SECUREMATRIX_HASVALIDSESSION_KEY = "securematrix_hasvalidsession";
	/**
	 * セキュアマットリックスのセッションクッキーのKey
	 */
	public static final String SECUREMATRIXSESSIONCOOKIE_KEY = "securematrix_sessioncookie";

	/**
	 * トップメニュー画面を開くかどうかの判定用フラグのKey
	 */
	public static final String STARTTOPMENUACTIVITY_KEY = "securematrix_startTopMenuActivity";
	public static final boolean SECUREMATRIX_STARTTOPMENUACTIVITY_FALSE = false;
	protected MatrixLoginResponse mResponse;
	protected boolean mBeforeLogin;
	protected boolean mHasValidSession;
	/**
	 * Package-visible lock object and in-progress flags for the left and next buttons; within this
	 * class only unlockButton touches the flags, and mMutex is not used here.
	 */
	Object mMutex = new Object();
	boolean mLeftButtonEventProcessing;
	boolean mNextButtonEventProcessing;
	protected TextView mPasswordTextView;
	/*
	 * ランダム数字テーブルビュー用の数字画像
	 */
	private static int[] NUMBER_IMAGE_RES_IDS = {
		DrawableIds.passlogic_number0, DrawableIds.passlogic_number1, DrawableIds.passlogic_number2,
		DrawableIds.passlogic_number3, DrawableIds.passlogic_number4, DrawableIds.passlogic_number5,
		DrawableIds.passlogic_number6, DrawableIds.passlogic_number7, DrawableIds.passlogic_number8,
		DrawableIds.passlogic_number9,
		DrawableIds.securematrix_number10, DrawableIds.securematrix_number11, DrawableIds.securematrix_number12,
		DrawableIds.securematrix_number13, DrawableIds.securematrix_number14, DrawableIds.securematrix_number15,
		DrawableIds.securematrix_number16, DrawableIds.securematrix_number17, DrawableIds.securematrix_number18,
		DrawableIds.securematrix_number19,
		DrawableIds.securematrix_number20, DrawableIds.securematrix_number21, DrawableIds.securematrix_number22,
		DrawableIds.securematrix_number23, DrawableIds.securematrix_number24, DrawableIds.securematrix_number25,
		DrawableIds.securematrix_number26, DrawableIds.securematrix_number27, DrawableIds.securematrix_number28,
		DrawableIds.securematrix_number29,
		DrawableIds.securematrix_number30, DrawableIds.securematrix_number31, DrawableIds.securematrix_number32,
		DrawableIds.securematrix_number33, DrawableIds.securematrix_number34, DrawableIds.securematrix_number35,
		DrawableIds.securematrix_number36, DrawableIds.securematrix_number37, DrawableIds.securematrix_number38,
		DrawableIds.securematrix_number39,
		DrawableIds.securematrix_number40, DrawableIds.securematrix_number41, DrawableIds.securematrix_number42,
		DrawableIds.securematrix_number43, DrawableIds.securematrix_number44, DrawableIds.securematrix_number45,
		DrawableIds.securematrix_number46, DrawableIds.securematrix_number47, DrawableIds.securematrix_number48,
		DrawableIds.securematrix_number49,
		DrawableIds.securematrix_number50, DrawableIds.securematrix_number51, DrawableIds.securematrix_number52,
		DrawableIds.securematrix_number53, DrawableIds.securematrix_number54, DrawableIds.securematrix_number55,
		DrawableIds.securematrix_number56, DrawableIds.securematrix_number57, DrawableIds.securematrix_number58,
		DrawableIds.securematrix_number59,
		DrawableIds.securematrix_number60, DrawableIds.securematrix_number61, DrawableIds.securematrix_number62,
		DrawableIds.securematrix_number63, DrawableIds.securematrix_number64 };
	
	/*
	 * ランダム数字テーブルビュー
	 */
	private RandomNumberPad mRandNumTableView = new RandomNumberPad(this);

	/**
	 * onCreate and refreshNavigationBar read the title and button texts through these getters;
	 * here each returns an empty string.
	 */
	protected CharSequence getLeftNavigationButtonName() {
		return "";
	}

	protected CharSequence getRightNavigationButtonName() {
		return "";
	}

	protected CharSequence getNavigationTitleName() {
		return "";
	}

	/**
	 * Default left-button behavior reports RESULT_CANCELED with no data and finishes.
	 */
	protected void OnLeftButtonClicked() {
		backToPreviousActivity(RESULT_CANCELED, null);
	}

	/**
	 * Default right-button behavior does nothing.
	 */
	protected void OnRightButtonClicked() {
	}

	/**
	 * Does nothing while the field view is null, i.e. before onCreate has found it or if the
	 * layout lacks it.
	 */
	protected void clearPassword() {
		if (mPasswordTextView != null) {
			mPasswordTextView.setText("");
			
			// パスワード入力箇所にフォーカス移動
			mPasswordTextView.requestFocus();
		}
	}

	public String getPasswordText() {
		if (mPasswordTextView == null) {
			return null;
		}
		// Surrounding whitespace is dropped, so "  1234 " yields "1234"; null is returned only
		// while the field view is missing.
		return mPasswordTextView.getText().toString().trim();
	}

	/**
	 * ログインチェックが行われる。
	 * mBeforeLoginの値に応じて、セキュリティチェック状態をリセットするのか、
	 * 親クラスと同じ処理を行うのかが決定する。
	 */
	@Override
	protected void checkLogin() {
		// mBeforeLogin defaults to true when the Intent lacks the extra, so the reset path is
		// taken unless the caller passes false.
		if (mBeforeLogin) {
			// ログイン前は、セキュリティチェック状態をリセット
			mApplication.resetSecurityViolation();
		} else {
			// そうでない場合、通常の処理
			super.checkLogin();
		}
	}

	/**
	 * 画面レイアウトを設定。
	 * UIパーツへのリスナーの設定及びデータの配置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// セキュアマットリックスのレスポンスを取得
		mResponse = (MatrixLoginResponse) getIntent().getSerializableExtra(SECUREMATRIX_RESPONSE_KEY);
		
		// A missing extra means true, which selects the before-login path in checkLogin.
		mBeforeLogin = getIntent().getBooleanExtra(SECUREMATRIX_BEFORELOGIN_KEY, true);
		
		// Boolean.FALSE is auto-unboxed to false as the default.
		mHasValidSession = getIntent().getBooleanExtra(SECUREMATRIX_HASVALIDSESSION_KEY, Boolean.FALSE);
		
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null and throw on setText.
		setContentView(LayoutIds.passlogicauth_passwordinput);
		
		/*
		 * ナビゲーションパターンの画面を表示
		 */
		TextView titleLabel = (TextView) findViewById(IdRes.TitledNavigation_TitleLabel);
		titleLabel.setText(getNavigationTitleName());

		Button leftNavigationBtn = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
		leftNavigationBtn.setText(getLeftNavigationButtonName());
		leftNavigationBtn.setOnClickListener(new LeftButtonClickListener(this));

		Button rightNavigationBtn = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
		rightNavigationBtn.setText(getRightNavigationButtonName());
		rightNavigationBtn.setOnClickListener(new RightButtonClickListener(this));
	
		// パスワード用TextViewオブジェクトを保持
		mPasswordTextView = (TextView) findViewById(IdRes.PasslogicAuthPasswordInput_Password);
	}

	/**
	 * ナビゲーションバーを更新
	 */
	protected void refreshNavigationBar() {
		// Re-reads the three getters and updates texts only; the listeners set in onCreate stay in
		// place.
		TextView titleLabel = (TextView) findViewById(IdRes.TitledNavigation_TitleLabel);
		titleLabel.setText(getNavigationTitleName());

		Button leftNavigationBtn = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
		leftNavigationBtn.setText(getLeftNavigationButtonName());
		Button rightNavigationBtn = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
		rightNavigationBtn.setText(getRightNavigationButtonName());
	}

	/**
	 * 前画面に戻る
	 * @param resultCode
	 * @param i
	 */
	protected void backToPreviousActivity(int resultCode, final Intent i) {
		// The result is set before finish so the caller's onActivityResult receives resultCode and
		// i; i may be null, as in OnLeftButtonClicked.
		setResult(resultCode, i);
		finish();//呼び出し元に戻す
	}

	/**
	 * アラート表示後に前画面に戻る
	 * @param title
	 * @param msg
	 * @param resultCode
	 * @param i
	 */
	protected void backToPreviousActivityAfterShowAlert(final String title, final String msg, final int resultCode, final Intent i) {
		// Returns right after showing the alert; this activity is not finished here, and
		// resultCode and i are only handed to the action.
		showAlert(title, msg, new BackToPreviousActivityAction(this, resultCode, i));
	}

	public void showSecureMatrixErrorDialog(final MatrixLoginResponse response) {
		// The instance overloads pass this activity to the static version.
		showSecureMatrixErrorDialog(SecureMatrixRandamTableActivity.this, response, null);
	}

	public void showSecureMatrixErrorDialog(final MatrixLoginResponse response, final Action action) {
		showSecureMatrixErrorDialog(SecureMatrixRandamTableActivity.this, response, action);
	}

	/**
	 * セキュアマトリックスのエラーダイアログを表示。
	 * セキュアマトリックスメッセージ、ステータス情報も含む
	 */
	public static void showSecureMatrixErrorDialog(final BaseActivity activity, final MatrixLoginResponse response) {
		showSecureMatrixErrorDialog(activity, response, null);
	}

	/**
	 * セキュアマトリックスのエラーダイアログを表示。
	 * セキュアマトリックスメッセージ、ステータス情報も含む
	 */
	public static void showSecureMatrixErrorDialog(final BaseActivity activity, final MatrixLoginResponse response, final Action action) {
		// The string resource is used as a format pattern, filled with the response's status and
		// then its message; response must be non-null because it is dereferenced here.
		final String errorTitle = activity.getString(StringRes.Alert_SecureMatrix_ErrorTitle);
		final String errorMsg = String.format(activity.getResources().getString(StringRes.Alert_SecureMatrix_ErrorMessage),
				response.getSmxStatus(), response.getMessage());
		
		// 通信中ダイアログを閉じる
		activity.dismissNetDialog();
		// Without an action the plain alert overload is used.
		if (action != null) {
			activity.showAlert(errorTitle, errorMsg, action);
		} else {
			activity.showAlert(errorTitle, errorMsg);
		}
	}

	/**
	 * セキュアマットリックス認証条件情報チェック
	 * @param activity
	 * @param response
	 * @return 対応している認証条件の場合true
	 */
	public static boolean checkSecureMatrixConfType(final BaseActivity activity, final MatrixLoginResponse response) {
		// Returns false with no alert when response is null, and false after the not-supported
		// alert when the conf type is "4"; any other conf type returns true.
		boolean ret = false;
		
		if (response != null) {
			if (response.getConfType().equals("4")) {
				final String errorTitle = activity.getString(StringRes.Alert_SecureMatrix_ErrorTitle);
				final String errorMsg = activity.getString(StringRes.Alert_SecureMatrix_NotSupportConfType);
				// 通信中ダイアログを閉じる
				activity.dismissNetDialog();
				activity.showAlert(errorTitle, errorMsg);
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * セキュアマトリックスステータスコードの解析
	 */
	public static boolean checkSecureMatrixResponse(final BaseActivity activity, final MatrixLoginResponse response) {
		// Starts at true, so a null response passes; only a status that is neither success nor
		// password-change-required shows the error dialog and returns false. For example, a
		// password-change-required status returns true with no dialog.
		boolean ret = true;
		
		if (response != null) {
			boolean isSuccess = response.isSMXStatusSuccess();
			boolean isPasswordChangeRequired = response.isSMXStatusPaswordchangeRequired();
			if (!isSuccess && !isPasswordChangeRequired) {
				// セキュアマトリックスステータスはエラー、メッセージを表示
				showSecureMatrixErrorDialog(activity, response);
				ret = false;
			}
		}
		
		return ret;
	}

	/**
	 * レスポンスを設定し、パスワードをクリアする
	 */
	protected void setResponse(final MatrixLoginResponse response) {
		mResponse = response;
		// Writing the response back into the launching Intent keeps it under
		// SECUREMATRIX_RESPONSE_KEY, the key onCreate reads.
		getIntent().putExtra(SECUREMATRIX_RESPONSE_KEY, mResponse);
		clearPassword();
	}

	/**
	 * セキュリティカード情報（セキュアマトリックスにおける認証情報）を更新する
	 */
	protected void setResponseAndUpdateTable(final MatrixLoginResponse response, final String row1, final String row2
			, final String row3, final String columnIndex) {
		// Uses the plain digit image set (isConfirmNumber false).
		setResponseAndUpdateTable(response, row1, row2, row3, columnIndex, false);
	}

	/**
	 * セキュリティカード情報（セキュアマトリックスにおける認証情報）を更新する
	 */
	protected void setResponseAndUpdateTable(final MatrixLoginResponse response, final String row1, final String row2
			, final String row3, final String columnIndex, boolean isConfirmNumber) {
		// Same steps as setResponse, then the table is redrawn from the new rows.
		mResponse = response;
		getIntent().putExtra(SECUREMATRIX_RESPONSE_KEY, mResponse);
		clearPassword();
		updateRandNumTable(row1, row2, row3, columnIndex, isConfirmNumber);
	}

	/**
	 * セキュリティカード情報をランダム数字テーブルビューに設定する
	 */
	protected void updateRandNumTable(final String row1, final String row2, final String row3, final String columnIndex) {
		updateRandNumTable(row1, row2, row3, columnIndex, false);
	}

	/**
	 * セキュリティカード情報をランダム数字テーブルビューに設定する
	 */
	protected void updateRandNumTable(final String row1, final String row2, final String row3,
			final String columnIndex, boolean isConfirmNumber) {
		int viewId;
		// resIds is the static array itself, not a copy, so the writes to indices 0–9 below
		// persist for every later call and instance until the other branch overwrites them;
		// indices 10–64 are never changed.
		int[] resIds = NUMBER_IMAGE_RES_IDS;
		
		if (isConfirmNumber) {
			// Both branches pick the same table view; only the images for 0–9 differ.
			viewId =  IdRes.PasslogicAuth_RandNumTable_Table;
			resIds[0] =  DrawableIds.securematrix_confirmnumber0;
			resIds[1] =  DrawableIds.securematrix_confirmnumber1;
			resIds[2] =  DrawableIds.securematrix_confirmnumber2;
			resIds[3] =  DrawableIds.securematrix_confirmnumber3;
			resIds[4] =  DrawableIds.securematrix_confirmnumber4;
			resIds[5] =  DrawableIds.securematrix_confirmnumber5;
			resIds[6] =  DrawableIds.securematrix_confirmnumber6;
			resIds[7] =  DrawableIds.securematrix_confirmnumber7;
			resIds[8] =  DrawableIds.securematrix_confirmnumber8;
			resIds[9] =  DrawableIds.securematrix_confirmnumber9;
		} else {
			viewId =  IdRes.PasslogicAuth_RandNumTable_Table;
			resIds[0] =  DrawableIds.passlogic_number0;
			resIds[1] =  DrawableIds.passlogic_number1;
			resIds[2] =  DrawableIds.passlogic_number2;
			resIds[3] =  DrawableIds.passlogic_number3;
			resIds[4] =  DrawableIds.passlogic_number4;
			resIds[5] =  DrawableIds.passlogic_number5;
			resIds[6] =  DrawableIds.passlogic_number6;
			resIds[7] =  DrawableIds.passlogic_number7;
			resIds[8] =  DrawableIds.passlogic_number8;
			resIds[9] =  DrawableIds.passlogic_number9;
		}
		// The pad gets the image ids and the table on each call; the table is looked up now, so
		// this must run after setContentView in onCreate.
		mRandNumTableView.setNumberImageID(resIds);
		mRandNumTableView.setTableLayout((TableLayout) findViewById(viewId));
		
		
		//各段に配置されるセルの値（3段×4列）
		String[][] rows = (String[][]) Array.newInstance(String.class, new int[]{3,4});
		// rows[r][i] holds block i of input row r; each input row is cut into four blocks of four
		// values.
		for (int i = 0; i < 4; i++) {
			if (isConfirmNumber) {
				//確認番号の場合は、カンマ区切りの値を４個毎にまとめる
				String row1s[] = row1.split(",");
				String row2s[] = row2.split(",");
				String row3s[] = row3.split(",");
				String rowX = row1s[i * 4] + "," + row1s[i * 4 + 1] + "," + row1s[i * 4 + 2] + "," + row1s[i * 4 + 3];
				rows[0][i] = rowX;
				rowX = row2s[i * 4] + "," + row2s[i * 4 + 1] + "," + row2s[i * 4 + 2] + "," + row2s[i * 4 + 3];
				rows[1][i] = rowX;
				rowX = row3s[i * 4] + "," + row3s[i * 4 + 1] + "," + row3s[i * 4 + 2] + "," + row3s[i * 4 + 3];
				rows[2][i] = rowX;
			} else {
				// Plain mode takes four characters per block, so each row needs at least 16
				// characters; with row1 = "0123456789012345", block 1 is "4567" before
				// insertCommnaIfNeed. String.subSequence returns a String here, so the cast holds.
				rows[0][i] = RandomNumberPad.insertCommnaIfNeed((String) row1.subSequence(i * 4, i * 4 + 4));
				rows[1][i] = RandomNumberPad.insertCommnaIfNeed((String) row2.subSequence(i * 4, i * 4 + 4));
				rows[2][i] = RandomNumberPad.insertCommnaIfNeed((String) row3.subSequence(i * 4, i * 4 + 4));
			}
		}

		// Each entry joins the same block from the three rows with ", " plus a blank item between
		// them; blocks "7,3,9,1", "2,6,0,5" and "8,4,1,3" give entry 0 "7,3,9,1, ,2,6,0,5,
		// ,8,4,1,3".
		String[] tableData = {
				rows[0][0] + ", ," + rows[1][0] + ", ," + rows[2][0],
				rows[0][1] + ", ," + rows[1][1] + ", ," + rows[2][1],
				rows[0][2] + ", ," + rows[1][2] + ", ," + rows[2][2],
				rows[0][3] + ", ," + rows[1][3] + ", ," + rows[2][3]
		};
		mRandNumTableView.updateRandNumTable(tableData);
	}

	/**
	 * ボタンクリック・イベントのロックを解除
	 */
	protected final void unlockButton()
	{
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}
}
