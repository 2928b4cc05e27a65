/*
 * Returns false for an empty cid; otherwise it returns VersionUtil.isAndOver applied to the cid
 * and the fixed version constant, deciding extra Host header support.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.common.util.StringUtils;

/**
 * 各種プロキシのHostヘッダ補足対応関係ユーティリティ
 * 
 */
public class ProxyExtraHostHeaderSupport {
	
	private final static String EXTRAHOSTHEADERSUPPORT_SERVER_VERSION = "1.9.4.5"; 
	
	public static boolean isProxyExtraHostHeaderSupportServer(String cid){
		
		if(StringUtils.isEmpty(cid)){
			return false;
		}
		return VersionUtil.isAndOver(cid, EXTRAHOSTHEADERSUPPORT_SERVER_VERSION);
	}

}
