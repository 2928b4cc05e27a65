/*
 * Classifies the device against the security policy as SAFETY, ROOTED or USB_DEBUG_MODE. The root
 * check runs first, so a rooted device is reported as ROOTED even when USB debugging is also on.
 * allowRoot set to true skips both checks.
 */
package jp.selrerex.android.ui.security;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.io.File;

import jp.selrerex.android.ui.util.DeviceSafetyCheck;

/**
 * デバイス違反ポリシーのチェッカー
 */
public class ViolationChecker {
	public static DeviceSafetyCheck checkViolation(Context context, boolean allowRoot) {
		// The result stays SAFETY unless one of the checks below fires, and it is never null.
		DeviceSafetyCheck result = DeviceSafetyCheck.SAFETY;
	
		// ルート端末チェック
		if(allowRoot == false && isRooted()) {
			result = DeviceSafetyCheck.ROOTED;
		}
		// USBデバッグONチェック
		else if(allowRoot == false && 
				isUSBDebugEnabled(context.getContentResolver())) {
			result = DeviceSafetyCheck.USB_DEBUG_MODE;
		}
		
		return result;
	}

	/**
	 * デバイス違反の可能性のチェック、suバイナリファイルが存在しないかを調べる
	 * （管理者権限の可能性を探る）
	 * 
	 * @return 存在した場合、ルート権限があるかもしれないのでtrue
	 */
	public static boolean isRooted() {
		// The result depends on /system/bin/su or /system/xbin/su being a regular file.
		boolean hasbin = false;
		try {
			File f1 = new File("/system/bin/su");
			File f2 = new File("/system/xbin/su");

			hasbin = (f1.exists() && f1.isFile()) || (f2.exists() && f2.isFile());
		} catch (Exception e) {
			hasbin = false;
		}
		return hasbin;
	}
	
	/**
	 * AndroidでUSBデバッグモードがONになっているかの確認
	 * 
	 * @return ONならtrueを返す
	 */
	public static boolean isUSBDebugEnabled(ContentResolver cr) {
		// A missing ADB_ENABLED setting reads as 0. Only the exact value 1 counts as enabled.
		int enable = Settings.Secure.getInt(cr, Settings.Secure.ADB_ENABLED, 0);
		return enable == 1 ? true:false;
	}

}
