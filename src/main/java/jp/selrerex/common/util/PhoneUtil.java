/*
 * Starts a phone call from a LauncherUri: phoneCall sends tel URIs through nativePhoneCall and
 * every other scheme through appliPhoneCall. nativePhoneCall reads Mcfgw mode, the tel link flag,
 * the stored action URI and app boot mode from SelrerexApplication to choose between opening that
 * action URI, dialling through callTelepone, or doing nothing. Intents built by callTelepone and
 * appliPhoneCall both end in categoryFilter, which starts the activity.
 */
package jp.selrerex.common.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.LauncherUri;
import jp.selrerex.android.ui.account.LauncherUriUtil;

public class PhoneUtil {

	private static final String TAG = "PhoneUtil";

	/**
	 * Uses the URI unchanged and adds FLAG_ACTIVITY_NEW_TASK, which callTelepone does not set.
	 */
	private static void appliPhoneCall(
			LauncherUri launcherUri,
			TimerBaseActivity screen) {

		screen.getApplicationContext();
		Intent intent = new Intent(
				LauncherUriUtil.
					getPhoneIntentAction(launcherUri),
				launcherUri.getUri());

		intent.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK);

		categoryFilter(intent, screen);
	}

	private static void callTelepone(
			LauncherUri launcherUri,
			TimerBaseActivity screen) {

		Log.i(TAG, "tel call " + launcherUri);

		Intent intent = new Intent(
				LauncherUriUtil.
					getPhoneIntentAction(launcherUri),
				LauncherUriUtil.
					telSchemFileter(launcherUri.getUri()));

		categoryFilter(intent, screen);
	}

	private static void categoryFilter(
			Intent intent,
			TimerBaseActivity screen) {

		// Only ACTION_VIEW intents get CATEGORY_BROWSABLE; any other action is started without an
		// added category.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
		screen.startActivity(intent);
	}

	/**
	 * 050plusのインストール状態から発信可能かの
	 * 判定を行う<br>
	 * 0.050plusがインストール済かどうかに関わらず通話アプリを起動する設定であるか<br>
	 * 1.050plusがMcfgw経由でインストールされているアプリであるか<br>
	 * 2.電話リンク透過機能を使用するか<br>
	 */
	public static boolean mcfgwInstallCheck(
			SelrerexApplication aplication,
			String tel) {

		// Returns false only when Mcfgw mode, the tel link flag and a non-empty action URI all
		// hold while has050PlusApplicaion(tel) and app boot mode are both false, the same case in
		// which nativePhoneCall starts no activity.
		boolean result = true;
		if (aplication.isMcfgwMode()) {
			String zero50plusActionUri = aplication.getZero50plusActionUri();
			if (aplication.isTelLinkActionFlag() &&
					!StringUtils.isEmpty(zero50plusActionUri)){

				boolean appBootMode = aplication.isAppBootMode();
				if (!aplication.has050PlusApplicaion(tel) &&
						!appBootMode){
					result = false;
				}
			}
		}
		return result;
	}

	private static void nativePhoneCall(
			LauncherUri launcherUri,
			TimerBaseActivity screen,
			SelrerexApplication aplication) {

		if (aplication.isMcfgwMode()) {
			String zero50plusActionUri = aplication.getZero50plusActionUri();
			if (aplication.isTelLinkActionFlag() &&
					!StringUtils.isEmpty(zero50plusActionUri)){

				boolean appBootMode = aplication.isAppBootMode();
				if (aplication.has050PlusApplicaion(
						LauncherUriUtil.getDialNum(launcherUri))) {
					// The number is appended to the stored action URI after a literal tel= with no
					// separator or encoding, and this intent bypasses categoryFilter.
					Uri uri = Uri.parse(zero50plusActionUri + "tel="
						+ LauncherUriUtil.getDialNum(launcherUri));
					screen.startActivity(
						new Intent(Intent.ACTION_VIEW, uri));
				} else if (appBootMode){
					callTelepone(launcherUri, screen);
				}
			} else {
				callTelepone(launcherUri, screen);
			}
		} else {
			callTelepone(launcherUri, screen);
		}
	}

	public static void phoneCall(
			LauncherUri launcherUri,
			TimerBaseActivity screen) {

		if ("tel".equals(launcherUri.getUri().getScheme())) {
			nativePhoneCall(launcherUri, screen,
					screen.getSelrerexApplication());
		} else {
			appliPhoneCall(launcherUri, screen);
		}
	}
}
