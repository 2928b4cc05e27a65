/*
 * Handles the login button. When the application's VPN client login flag is 1, it starts an
 * automatic connection through the VPN client app using the entered credentials. It then stores
 * the user id, plus the encrypted password and auth key, in the app preferences. Any other flag
 * value falls through to the ordinary login. The success callback URI carries the credentials back
 * to this app, while the error URI only reports the failure state.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import jp.selrerex.android.ui.util.AnyConnectIntents;
import jp.selrerex.android.ui.util.ConnectParams;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.util.StringUtils;

class LoginVpnClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginVpnClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The flag is read from the application on every click and cached on the activity, so a
		// changed setting applies on the next press.
		activity.mAnyConnectLoginFlag = activity.mApplication
				.getAnyConnectClientLoginFlag();
		// VPNログイン（プロファイル名は自動取得）
		if (activity.mAnyConnectLoginFlag == 1) {

			// Uses the application's default profile name when no connection profile is
			// configured.
			String profile = StringUtils.isEmpty(activity.mApplication
					.getAnyConnectClientConnectionProfile()) ? activity.mApplication.VPN_PROFILE_NAME
					: activity.mApplication
							.getAnyConnectClientConnectionProfile();
			String userId = activity.getLoginUserId();
			String password = activity.getPassword();
			String authKey = activity.getAuthKey();

			// VPN接続に必要なプロパティを設定
			ConnectParams cp = new ConnectParams();
			cp.setPrefillUserName(userId);
			cp.setPrefillPassword(password);
			// Each value is URI-encoded so that characters such as & or = in a password cannot
			// break the callback query string.
			cp.setOnSuccess("selrerex://vpn-notify?state=success&userid=" + Uri.encode(userId)
					+ "&password=" + Uri.encode(password)
					+ "&authkey=" + Uri.encode(authKey));
			cp.setOnError("selrerex://vpn-notify?state=error");
			try {
				// 指定したVPNプロファイルに対して自動ログイン接続を開始
				AnyConnectIntents.connectName(activity, profile, cp);
			} catch (ApplicationException e) {
				activity.showAlert(
						"エラー",
						activity.getString(StringRes.Alert_AnyConnectAppError));
				// Returning here means nothing is written to preferences when the VPN client could
				// not be started.
				return;
			}

			String tempUserId = activity.getResources().getString(
					StringRes.AppSharedPref_AnyConnect_TempUserId);
			String tempPassword = activity.getResources().getString(
					StringRes.AppSharedPref_AnyConnect_TempPassword);
			String tempAuthKey = activity.getResources().getString(
					StringRes.AppSharedPref_AnyConnect_TempAuthKey);

			SharedPreferences.Editor editor = activity.mAppPrefs.edit();
			editor.putString(tempUserId, activity.getLoginUserId());
			// An encryption failure is only logged. The user id, and any value put before the
			// failure, are still committed below.
			try {
				editor.putString(tempPassword, PincodeUtil.encrypt(activity, activity.getPassword()));
				editor.putString(tempAuthKey, PincodeUtil.encrypt(activity, activity.getAuthKey()));
			} catch (Exception e) {
				Log.d("LoginVpnClickListener", "encrypt Error:" + e);
			}
			editor.commit();

		}
		// 通常ログイン
		else {
			activity.onClickLoginButton();
		}
	}
}
