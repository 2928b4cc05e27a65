/*
 * Screen where the user enters the server URI and whether to log in through the VPN client, both
 * kept in shared preferences. onCreate fills the form from saved values. check validates the URI:
 * on a first save it clears all preferences, saves and finishes, and for a changed URI it asks for
 * confirmation through UriSettingResetHandler. save writes the URI and VPN flag and resets the
 * data access controller.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

/**
 * プライベートNW接続情報入力画面
 */
public class UriSettingActivity extends BaseActivity {
	/**
	 * Result codes passed to finish; RESULT_SAVE follows a successful first save.
	 */
	public static int RESULT_SAVE = 1;
	public static int RESULT_CANCEL = -1;

	private static final int VPN_LOGIN_ON = 1;
	private static final int VPN_LOGIN_OFF = 0;
	/**
	 * The current VPN login choice, 1 for on and 0 for off, which save writes to preferences.
	 */
	int mVpnLoginFlag;

	private Button mDoneBtn;
	private Button mBackBtn;

	private RadioGroup mVpnLoginGroup;

	private EditText mUriEdit;
	private String mUri;
	String mLoggingTag;

	/**
	 * 画面初期化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getContentViewId());

		mUri = getContextUri();

		mLoggingTag = getClass().getSimpleName();

		mVpnLoginGroup =
				(RadioGroup) findViewById(IdRes.UriSetting_AnyConnectLoginGroup);

		{
			int checkId;
			mVpnLoginFlag = getDefaultLoginFlag();

			// Unknown flag values fall back to the Off button and are logged.
			if (mVpnLoginFlag == VPN_LOGIN_OFF) {
				checkId = IdRes.UriSetting_AnyConnectLoginOff;
			} else if (mVpnLoginFlag == VPN_LOGIN_ON) {
				checkId = IdRes.UriSetting_AnyConnectLoginOn;
			} else {
				checkId = IdRes.UriSetting_AnyConnectLoginOff;
				Log.w(mLoggingTag, String.format(
						"Unknown vpn login flag [%d]", mVpnLoginFlag));
			}
			mVpnLoginGroup.check(checkId);
		}
		mVpnLoginGroup.setOnCheckedChangeListener(new VpnLoginRadioListener(
				this));

		mUriEdit = (EditText) findViewById(IdRes.UriSetting_Uri);
		if (!StringUtils.isEmpty(mUri)) {
			mUriEdit.setText(mUri);
		}

		View navigationView =
				(View) findViewById(IdRes.UriSetting_Navigation);

		// Done Button
		mDoneBtn =
				(Button) navigationView.findViewById(IdRes.Navigation_DoneBtn);
		mDoneBtn.setOnClickListener(new UriSettingSaveClickListener(this));

		// Back Button
		mBackBtn =
				(Button) navigationView.findViewById(IdRes.Navigation_BackBtn);
		mBackBtn.setOnClickListener(new UriSettingCancelClickListener(this));

		// 未保存時は戻るボタンを表示しない
		if (StringUtils.isEmpty(mUri)) {
			mBackBtn.setVisibility(View.INVISIBLE);

			// URIに"https://"をあらかじめセットする
			mUriEdit.setText("https://");
		}

		String method = mAppPrefs.getString(getString(StringIds2.AppSharedPref_AuthMethod), "");
		AuthType type = AuthType.fromValue(method);
		// When AnyConnect is the only authentication method, the VPN login choice does not apply.
		if (type == AuthType.VPNSSO) {
			/* 認証方式がAnyConnect単独のときはVPNログイン関係の表示を消す */
			mVpnLoginGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * 通信で使用しなければいけない項目をSharedPreferenceに保存
	 */
	protected void save()
	{
		long start = PerformanceTimer.start();
		SharedPreferences.Editor editor = mAppPrefs.edit();

		String clientLoginFlagKey =
				getResources().getString(
						StringIds2.AppSharedPref_AnyConnect_ClientLoginFlag);

		// The URI is trimmed, matching the comparison in check.
		editor.putString(
				getResources().getString(StringIds2.AppSharedPref_ContextUri),
				mUriEdit.getText().toString().trim());

		editor.putInt(clientLoginFlagKey, mVpnLoginFlag);
		editor.commit();

		// Turning VPN login on forces the stored authentication method back to standard, in a
		// second commit.
		if (mVpnLoginFlag == VPN_LOGIN_ON) {
			// VPNログインを使用する場合は認証方式を標準に戻す
			String resetAuth = AuthType.STANDARD.getValue();
			editor.putString(getString(StringIds2.AppSharedPref_AuthMethod), resetAuth);
			editor.commit();
		}

		resetDataAccessController();

		PerformanceTimer.end(start);
	}

	/**
	 * 入力確認処理
	 * 
	 * @param v 操作View
	 * @return 入力エラー、または変更確認ダイアログを表示した場合 true
	 */
	protected boolean check(View v)
	{
		// Returns true when an alert or dialog was shown. It returns false when nothing changed
		// (no save happens) and after a first save, where the activity finishes.
		long start = PerformanceTimer.start();

		boolean ret = false;
		String title;
		String content;
		String uri = mUriEdit.getText().toString().trim();

		// URLが未入力の場合は、入力を促し、入力を抑止
		if (!StringUtils.isEmpty(uri)) {
			// 入力内容は http:// または https:// から始まらなければいけない
			if (!(uri.startsWith("http://") || uri.startsWith("https://"))) {
				title =
						getResources().getString(
								StringIds2.Alert_InputErrorTitle);
				content =
						getResources().getString(StringIds2.Alert_InputErrorURL);
				dismissInputMethodKey(v);
				showAlert(title, content);
				return true;
			} else {
				// アドレスが変更された場合
				if (!uri.equals(mUri)) {
					// no old URI => first Save event
					if (StringUtils.isEmpty(mUri)) {
						// On a first save, all preferences are cleared before the new values are
						// written.
						SharedPreferences.Editor editor =
								mAppPrefs.edit();
						editor.clear();
						editor.commit();
						save();
						finish(RESULT_SAVE);
					} else { // URLが有ったものが変更された場合

						showYesNoDialog(
								getString(StringIds2.YesNo_NoticeTitle),
								getString(StringIds2.YesNo_ChangeUrlConfirm),
								new UriSettingResetHandler(this));

						ret = true;
					}
				}
			}
		} else {
			title =
					getResources().getString(
							StringIds2.Alert_InputErrorTitle);
			content = getResources().getString(StringIds2.Alert_InputErrorURL);
			dismissInputMethodKey(v);
			showAlert(title, content);
			ret = true;
		}

		PerformanceTimer.end(start);
		return ret;
	}

	protected int getContentViewId() {
		return LayoutIds.urisetting;
	}

	private int getDefaultLoginFlag() {
		return mApplication.getAnyConnectClientLoginFlag();
	}
}
