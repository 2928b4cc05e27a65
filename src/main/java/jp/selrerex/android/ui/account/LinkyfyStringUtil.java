package jp.selrerex.android.ui.account;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkyfyStringUtil {

    private static final String TAG = "LinkyfyStringUtil";

    /**
     * Null or empty input gives "". Only a leading, case-sensitive prefix is removed, e.g.
     * "tel:0312" gives "0312".
     */
    public static String excludeSchem(String phoneNo,String schem) {
        if (phoneNo == null || phoneNo.length() == 0) {
            return "";
        } else if (phoneNo.startsWith(schem)) {
            return phoneNo.substring(schem.length());
        }
        return phoneNo;
    }

    public static  String getEncodeStr(String str) {
        try {
        // On failure the input is returned unencoded.
        str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        return str;
    }

}
