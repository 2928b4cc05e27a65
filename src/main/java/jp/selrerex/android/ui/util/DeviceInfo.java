/*
 * Static helpers that report device facts: maker, model, OS release, CPU family, a device
 * identifier and a carrier name. The values come from android.os.Build and the telephony service,
 * and the identifier and carrier methods fall back to another source when the telephony value is
 * empty.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.util.StringUtils;

public class DeviceInfo {
	public static String getMaker() {
		return Build.MANUFACTURER;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Checks run in the order ARM, MIPS, x86, and the first match wins. For example, "arm64-v8a"
	 * matches ARM by prefix, while "x86_64" matches none of the exact comparisons and yields
	 * UNKNOWN.
	 */
	public static Architecture getArchtecture() {
		if (isARMArchitecture()) {
			return Architecture.ARM;
		} else if (isMIPSArchitecture()) {
			return Architecture.MIPS;
		} else if (isX86Architecture()) {
			return Architecture.X86;
		} else {
			return Architecture.UNKNOWN;
		}
	}

	public static boolean isARMArchitecture() {
		return (Build.CPU_ABI.startsWith("armeabi") || Build.CPU_ABI.startsWith("arm64"));
	}

	public static boolean isMIPSArchitecture() {
		return Build.CPU_ABI.equalsIgnoreCase("mips");
	}

	public static boolean isX86Architecture() {
		return Build.CPU_ABI.equalsIgnoreCase("x86");
	}

	public static String getDeviceId(Application application) {
		TelephonyManager manager = (TelephonyManager) application
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = manager.getDeviceId();
		// When telephony gives no identifier, the secure ANDROID_ID setting is returned instead.
		if (StringUtils.isEmpty(id)) {
			id = Secure.getString(application.getContentResolver(),
					Secure.ANDROID_ID);
		}
		return id;
	}
	
	public static String getCarrier(Application application) {
		final TelephonyManager telephonyManager =
				(TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
		String carrier = telephonyManager.getSimOperatorName();
		// When there is no SIM operator name, the device brand from Build is used as the carrier.
		if (StringUtils.isEmpty(carrier)) {
			carrier = Build.BRAND;
		}
		return carrier;
	}
}
