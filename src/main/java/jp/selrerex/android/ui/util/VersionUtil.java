/*
 * Compares dotted version strings part by part and answers feature questions about a server
 * version. compare splits both strings on dots and walks the parts, comparing numerically when
 * both parse, by leading digits when they do not, and as text otherwise. The isOver family and the
 * enable methods are thresholds over its sign. isUTF8CharsetSupportedServer pads three-part
 * versions to four before checking fixed ranges.
 */
package jp.selrerex.android.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VersionUtil {

	/**
	 * バージョンの比較をします。
	 * @param value1
	 * @param value2
	 * @return 同じバージョンなら０、value1の方が新しければ1以上を、value2の方が新しければ-1以下を返します。
	 */
	public static int compare(String value1, String value2) {

		if (value1 == null && value2 == null) {
			return 0;
		}
		if (value1 == null) {
			return 1;
		}
		if (value2 == null) {
			return -1;
		}
		if (value1.equals(value2)) {
			return 0;
		}
		
        // split drops trailing empty strings, so "1.8." yields the same parts as "1.8".
        String[] ary1 = value1.split("\\.");
        String[] ary2 = value2.split("\\.");
        
        for (int i = 0;;i++) {
            // Running out of parts first ranks lower: "1.8" against "1.8.0" returns -1 at index 2.
            if (ary1.length < (i + 1)) {
                // value2の方が新しい
                return -1;
            }
            
            if (ary2.length < (i + 1)) {
                // value1の方が新しい
                return 1;
            }
            
            if (!ary1[i].equals(ary2[i])) {
            	// 数字比較
            	try {
            		int i1 = Integer.parseInt(ary1[i]);
            		int i2 = Integer.parseInt(ary2[i]);
            		if (i1 != i2) {
            			// The difference keeps the sign: "1.8.10" against "1.8.9" returns 10 - 9 =
            			// 1, where text order would rank "10" lower.
            			return i1 - i2;
            		}
            		// Parts unequal as text but equal as numbers, such as "01" and "1", move on to
            		// the next index.
            		continue;
            	} catch (NumberFormatException exp) {
            		// 数字を拾ってみる
            		String a1 = extractHeadNumber(ary1[i]);
            		// For "2a" against "10b" the heads are "2" and "10", and the parse below gives
            		// 2 - 10 = -8.
            		String a2 = extractHeadNumber(ary2[i]);
            		// A part without leading digits, such as "beta", falls back to
            		// String.compareTo for this pair.
            		if (a1.length() < 1 || a2.length() < 1) {
            			// 先頭の数字が無いのでそのまま比較
            			return ary1[i].compareTo(ary2[i]);
            		}
            		
            		// Parsing can fail here only when the leading digits overflow int; the catch
            		// then moves to the next part.
            		try {
            			// 先頭に数字がある
                		int i1 = Integer.parseInt(a1);
                		int i2 = Integer.parseInt(a2);
                		// Equal heads, as in "2a" against "2b", fall through to text order, which
                		// gives -1.
                		if (i1 != i2) {
                			return i1 - i2;
                		}
                		// 先頭の数字が同じなので比較
                		return ary1[i].compareTo(ary2[i]);
            		} catch (NumberFormatException exp2) {
            			// 数値に変換できない場合は次の要素へ
            		}
            		
            	}
            }
        }
		
	}

	private static String extractHeadNumber(String value) {
		// Captures the digits at the very start; a value starting with a non-digit yields "".
		Pattern pat = Pattern.compile("^([0-9]+).*$");
		Matcher match = pat.matcher(value);
		if (match.find()) {
			return match.group(1);
		} else {
			return "";
		}

	}

	public static boolean isOver(String value1, String value2) {
		return compare(value1, value2) > 0;
	}
	
	public static boolean isAndOver(String value1, String value2) {
		return compare(value1, value2) >= 0;
	
	}
	
	public static boolean isUnnder(String value1, String value2) {
		return compare(value1, value2) < 0;
	}

	public static boolean isAndUnder(String value1, String value2) {
		return compare(value1, value2) <= 0;
	
	}

	public static boolean enableGetAttach(String version) {
		
		// サーバのバージョン1.8.0以上はAttachファイルを送信します
		String value1 = version.trim();
		String value2 = "1.8.0";
		// "1.10.0" passes because 10 exceeds 8 numerically.
		return VersionUtil.isAndOver(value1, value2);

	}

	public static boolean enableMemoControl(String version) {

		// サーバのバージョン1.8.6以上はメモデータを読み込むことが出来ます
		String value1 = version.trim();
		String value2 = "1.8.6";
		return VersionUtil.isAndOver(value1, value2);

	}

	public static boolean enableLookupGridView(String version) {
		
		// サーバのバージョン1.8.9以上はLookupGridViewを使うことが出来ます
		String value1 = version.trim();
		String value2 = "1.8.9";
		return VersionUtil.isAndOver(value1, value2);
		
	}

	public static boolean isUTF8CharsetSupportedServer(String serverVersion, boolean isFgwConnect) {
		// FGW経由の場合は1.9.3.4以上で対応
		// それ以外は1.9.4.0以上、または1.9.0.5以上1.9.1.0未満で対応
		
		PerformanceTimer.debug("serverVersion:%s", serverVersion);
        
        try {
            String[] versionSplit = serverVersion.split("\\.", 0);

            for (String str : versionSplit) {
                PerformanceTimer.debug("versionSplit[%s]",str);
            }

            PerformanceTimer.debug("versionSplit.length=[%d]",versionSplit.length);
            if (versionSplit.length < 3) {
                // 3桁未満のバージョンはどのような値が来ても未対応とみなす
                return false;
            }
            
            if (versionSplit.length < 4) {
                // 3桁の場合は末尾に .0を追加する
                PerformanceTimer.debug("version lownner");
                serverVersion = serverVersion + ".0";
            }else{
                PerformanceTimer.debug("version now lownner");
            }

        } catch (PatternSyntaxException pse) {
        
            PerformanceTimer.err(pse);
            return  false;
        }

        
        // サーババージョンチェック
        final String HVERSION = "1.9.4.0";
        final String MVERSION = "1.9.1.0";
        final String LVERSION = "1.9.0.5";
        // FGW経由の場合の制限
        final String FGWVERSION = "1.9.3.4";
        
        
        // These comparisons use compare(), which orders each dot-separated part numerically.
        int hVersion   = VersionUtil.compare(serverVersion, HVERSION);
        int mVersion   = VersionUtil.compare(serverVersion, MVERSION);
        int lVersion   = VersionUtil.compare(serverVersion, LVERSION);
        int fgwVersion = VersionUtil.compare(serverVersion, FGWVERSION);
        
        PerformanceTimer.debug("hVersion[%d]",hVersion);
        PerformanceTimer.debug("mVersion[%d]",mVersion);
        PerformanceTimer.debug("lVersion[%d]",lVersion);
        PerformanceTimer.debug("fgwVersion[%d]",fgwVersion);

        
        // FGW経由の場合は1.9.3.4との比較のみを行う
        if(isFgwConnect) {
            if(fgwVersion < 0){
                return false;
            }else{
                return true;
            }
        }
        
        
        if(hVersion < 0){
            // サーババージョンが1.9.4.0未満
            if (mVersion >= 0) {
                // 1.9.1.0以上の場合はunsupported
                return false;
            } else if (lVersion < 0) {
                // 1.9.0.5未満の場合はunsupported
                return false;
            }
        }
        return true;
	}
	
}
