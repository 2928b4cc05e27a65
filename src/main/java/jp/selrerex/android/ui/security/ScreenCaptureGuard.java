/*
 * Turns the window's FLAG_SECURE on or off for an Activity, but only on devices judged able to
 * honour it. The judgement looks up the device model in a table of models whose matching Android
 * release versions lack working FLAG_SECURE. It is made once and cached under a lock.
 */
package jp.selrerex.android.ui.security;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Android の ScreenCapture を制御 
 */
public class ScreenCaptureGuard {
	public static final boolean DEFAULT_ALLOWSCREENCAPTURE_SETTING =false;

	private static final boolean useDisableScreenCaptureFunction = false;
	
	// モデル名 -> FLAG_SECUREが使えないAndroidバージョンの正規表現
	private static Map unsupportModel = new HashMap();
	
	static {
		
		// Each value is a regular expression tested with find against Build.VERSION.RELEASE. "^.*"
		// marks every release of that model as unsupported.
		unsupportModel.put("ISW11K", 	"^.*");
		unsupportModel.put("ISW11M", 	"^.*");
		unsupportModel.put("SC-02C", 	"^2\\.3\\.3");
		unsupportModel.put("SC-03D", 	"^2\\.3\\.6");
		unsupportModel.put("SC-01E",	"^.*");
		unsupportModel.put("PTL21",		"^.*");
		unsupportModel.put("N-08D",		"^.*");
		unsupportModel.put("F-12C",		"^2\\.3\\.4");
		unsupportModel.put("F-05D",		"^2\\.3\\.5");
		unsupportModel.put("F-01D",		"^3\\.2");
		unsupportModel.put("F-03D",		"^2\\.3\\.5");
		unsupportModel.put("F-07D",		"^2\\.3\\.5");
		unsupportModel.put("F-08D",		"^2\\.3\\.5");
		unsupportModel.put("F-12C",		"^2\\.3\\.4");
		unsupportModel.put("L-01D",		"^2\\.3\\.5");
		unsupportModel.put("L-02D",		"^2\\.3\\.7");
		unsupportModel.put("L-07C",		"^2\\.3\\.3");
		unsupportModel.put("P-01D",		"^2\\.3\\.4");
		unsupportModel.put("P-02D",		"^2\\.3\\.5");
		unsupportModel.put("P-04D",		"^2\\.3\\.5");
		unsupportModel.put("P-05D",		"^2\\.3\\.5");
		unsupportModel.put("P-07C",		"^2\\.3\\.4");
		unsupportModel.put("SC-01C",	"^2\\.3");
		unsupportModel.put("SC-02B",	"^2\\.3\\.6");
		unsupportModel.put("SC-02C",	"^2\\.3\\.*");
		unsupportModel.put("PC36100",	"^2\\.3\\.4");
		
		//Emulator
		unsupportModel.put("sdk", 		"^2\\.3\\.*");
	}
	
	/**
	 * Only meaningful once initialized is true. Both flags are written only inside the syncobj
	 * block.
	 */
	private static boolean supportedFlagSecure = true;
	private static boolean initialized = false;
	private static Object syncobj = new Object();

	public static void disableScreenCapture(Activity activity) {
		// useDisableScreenCaptureFunction is a constant false, so the flag is changed only when
		// the cached support check returns true.
		if(useDisableScreenCaptureFunction || 
				isSupportFlagSecure()) {// flagsecure対応
			activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	
	public static void enableScreenCapture(Activity activity) {
		if(useDisableScreenCaptureFunction || 
				isSupportFlagSecure()) {// flagsecure対応
			activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	
	public static boolean isMatch(String value, String pattern){
		// Uses find, not matches, so a pattern anchored with ^ only has to match a prefix:
		// "^2\.3\.5" accepts "2.3.5" and also "2.3.51".
		return Pattern.compile(pattern).matcher(value).find(); 
	}	

	/**
	 * WindowManager.LayoutParams.FLAG_SECUREを動作端末でサポートしているかを返す。
	 * 結果は初回呼び出し時に判定し、以降はその値を返す。
	 * 
	 * @return FLAG_SECUREが利用可能ならtrue、未対応ならfalseを返す。
	 */
	private static boolean isSupportFlagSecure() {
		synchronized (syncobj) {
			// The first caller computes the answer and later callers reuse it, so the model and
			// version are read only once per process.
			if(initialized == false) {
				supportedFlagSecure = 
					isSupporttedFlagSecure(android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
				initialized = true;				
			}
		}
		return supportedFlagSecure;
	}
	
	/**
	 * FLAG_SECUREの利用可能・不可能の判断を行います。
	 */
	public static boolean isSupporttedFlagSecure(String modelName, String androidVersion) {
		// An unlisted model is always treated as supported.
		String version = (String)unsupportModel.get(modelName);
		if(version != null) {
			boolean result = true;
			try {
				// Example: model "F-05D" on "2.3.5" matches "^2\.3\.5", giving false, while the
				// same model on "4.0.4" gives true. If the pattern cannot be compiled, result
				// keeps its true value.
				result = isMatch(androidVersion, version) == false;
			} catch(Exception e){
			}
			return result;
		}
		
		return true;
	}
}
