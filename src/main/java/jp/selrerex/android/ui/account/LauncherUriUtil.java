package jp.selrerex.android.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jp.selrerex.common.util.StringUtils;

/**
 * LauncherUrlに関するユーティリティ。
 */
public class LauncherUriUtil {
    private static final String TAG = "LauncherUriUtil";

    /**
     * Launcher URL の #EXTNO#,#TELNO#を置き換えます。
     *
     * @param extNo  内線番号。
     * @param telNo  電話番号。
     * @param url launcher url
     * @return 変換後URL
     */
    public static String convertLauncherUrl(String url, String extNo, String telNo) {
        // The number is URL-encoded before it is inserted, e.g. "+81 3" becomes "%2B81+3".
        // Encoding also turns "$" and "\" into escapes, which replaceAll would otherwise treat
        // specially. #EXTNO# stays literal when extNo is empty.
        String result = url.replaceAll("#TELNO#", LinkyfyStringUtil.getEncodeStr(telNo));
        if (!StringUtils.isEmpty(extNo)) {
            result = result.replace("#EXTNO#", LinkyfyStringUtil.getEncodeStr(extNo));
        }
        return result;

    }

    /**
     * tel:// 形式の LauncherUri を作成します。
     * @param telno 　電話番号
     * @return tel:// 形式の LauncherUri
     */
    public static LauncherUri createTelUri(String telno) {
        // The double slash makes the number the URI host, which is what getDialNum reads.
        return new LauncherUri(Uri.parse("tel://" + telno), telno);
    }

    /**
     * Launcher URL から LauncherUri を生成します。
     *
     * @param extNo 内線番号。
     * @param telno 　電話番号
     * @param url Launcher Url
     * @return 変換後の LauncherUri。生成できない場合は null
     */
    public static LauncherUri createUrlInfo(String url, String extNo, String telno) {
        // Returns null when url is null or when a dynamics URL lacks a_scheme.
        LauncherUri launcherUri = null;
        if (url != null) {
            Uri uri = null;
            String result = convertLauncherUrl(url,extNo,telno);
            uri = Uri.parse(result);
            uri = replaceDynamics(uri);
            if (uri != null) {
                launcherUri = new LauncherUri(uri,telno);
            }
        }
        return launcherUri;
    }

    /**
     * LauncherUri のホスト部分を発信用の番号として返します。
     *
     * @return 発信用の番号文字列。
     */
    public static String getDialNum(LauncherUri launcherUri) {
        return launcherUri.getUri().getHost();
    }

    /**
     * Intent の Action を取得します。
     * a_ia クエリが指定されている場合はその値を返し、ない場合は tel スキームなら CALL、それ以外は VIEW を返します。
     *
     * @param launcherUri 対象の LauncherUri
     * @return Intent Action
     */
    public static String getPhoneIntentAction(LauncherUri launcherUri) {
        // a_ia is read from baseUri because the stripped uri has no query.
        String iaStr = launcherUri.getBaseUri().getQueryParameter("a_ia");
        if( StringUtils.isEmpty(iaStr) ) {
            if( "tel".equals(launcherUri.getUri().getScheme()) ) {
                iaStr = Intent.ACTION_CALL;
            } else {
                iaStr = Intent.ACTION_VIEW;
            }
        }
        Log.d(TAG, "getPhoneIntentAction=" + iaStr);
        return iaStr;
    }

    public static Uri replaceDynamics(Uri uri) {
        Log.d(TAG, "uri=" + uri);
        // dynamics スキームの場合は、a_scheme クエリのスキームに置き換える。
        if ("dynamics".equals(uri.getScheme())) {
            // a_scheme を取り出し。
            String scheme = uri.getQueryParameter("a_scheme");
            if( StringUtils.isEmpty(scheme) ) {
                Log.i(TAG," Not found android_scheme");
                uri = null;
            } else  {
                String main = uri.toString().replaceFirst("dynamics://", scheme+"://");
                Log.d(TAG,"replace="+main);
                uri = Uri.parse(main);
            }
        }
        return uri;
    }


    public static Uri telSchemFileter(Uri uri) {
		return Uri.parse(uri.toString().replace("tel://","tel:"));
	}

}
