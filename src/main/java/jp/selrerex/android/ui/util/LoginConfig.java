/*
 * Reads the oldLoginMethodEnabled string resource as a flag.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;

import jp.selrerex.android.resources.StringIds2;

public class LoginConfig {
	
	public static boolean isOldLoginMethodEnabled(Application app) {
    	return toBoolean(app.getResources().getString(StringIds2.oldLoginMethodEnabled),false);
	}
    	
	/**
	 * Trims and lowercases the text; only "true" yields true, any other text false, and null
	 * returns defaultRet.
	 */
	private static boolean toBoolean(String src,boolean defaultRet) {
		boolean ret=defaultRet;
		if (src != null) {
			String str = src.trim();
			str = str.toLowerCase();
			if ("true".equals(str)) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}
}
