/*
 * Maps each of three AuthType values to its integer code from SelrerexApplication, all filled in
 * by the constructor; like any HashMap, get returns null for any AuthType not put here.
 */
package jp.selrerex.android.ui;

import java.util.HashMap;

import jp.selrerex.android.ui.util.AuthType;

class AuthTypeCodeMap extends HashMap<AuthType, Integer> {

	final SelrerexApplication application;

	AuthTypeCodeMap(SelrerexApplication application) {
		this.application = application;
		
		// ログインタイプ・コード変換
		put(AuthType.STANDARD, Integer.valueOf(SelrerexApplication.AUTHTYPE_NORMAL));
		put(AuthType.PASSLOGIC, Integer.valueOf(SelrerexApplication.AUTHTYPE_PASSLOGIC));
		put(AuthType.SECUREMATRIX, Integer.valueOf(SelrerexApplication.AUTHTYPE_SECUREMATRIX));
	}

}
