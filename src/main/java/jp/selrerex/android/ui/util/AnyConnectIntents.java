package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.selrerex.common.exception.ApplicationException;

/**
 * Provides methods for interacting with the AnyConnect client via intent URLs.
 */
public class AnyConnectIntents {

    public static void create(String context, String profile, CertParams certParams) {
    }


    public static void importCommand(String context, String profile) {
    }


    /**
     * Requests disconnection through the anyconnect://disconnect intent URL.
     *
     * @param context Application context
     */
    public static void disconnect(Context context) {

    	// There is no resolvability check here, so startActivity throws ActivityNotFoundException
    	// when no app handles the URL.
    	Uri intentUrl = Uri.parse("anyconnect://disconnect");
    	Intent intent = new Intent(Intent.ACTION_VIEW, intentUrl);
        context.startActivity(intent);

    }


    /**
     * Connect to an existing profile using the profiles name.
     *
     * @param context Application context
     * @param profile The existing profile
     * @param params  If null, the connect parameters are not used.
     */
    public static void connectName(Context context, String profile, ConnectParams params) throws ApplicationException {
        // The profile name is URL-encoded so spaces or '&' cannot break the query, e.g. "My VPN"
        // becomes "My+VPN".
        String profileUrl = getUrlEncode(profile);
        String urlBase = "anyconnect://connect?name=" + profileUrl;
        if (params != null) {
            // Values are already encoded by getParameterStr; a ConnectParams with no fields set
            // adds a trailing "&".
            String paramsStr = params.getParameterStr();
            urlBase += "&" + paramsStr;
        }
        Uri intentUrl = Uri.parse(urlBase);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUrl);

        // Checking resolvability first turns a missing handler into ApplicationException instead
        // of ActivityNotFoundException.
        if (!checkImplicitIntent(context, intent)) {
            throw new ApplicationException("");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Connect to an existing profile using the profiles name.
     *
     * @param context Application context
     * @param name    profile name
     */
    public static void connectName(Context context, String name) throws ApplicationException {
        connectName(context, name, null);
    }


    /**
     * Connect to an existing profile using the profiles host.
     *
     * @param context    Application context
     * @param host       profiles host name
     * @param loginParam If null, the login parameters are not used.
     */
    public static void connectHost(Context context, String host, ConnectParams loginParam) throws ApplicationException {
        // Encoded for the same reason as the profile name in connectName.
        String hostUrl = getUrlEncode(host);
        String urlBase = "anyconnect://connect?host=" + hostUrl;
        if (loginParam != null) {
            String paramsStr = loginParam.getParameterStr();
            urlBase += "&" + paramsStr;
        }
        Uri intentUrl = Uri.parse(urlBase);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUrl);

        if (!checkImplicitIntent(context, intent)) {
            throw new ApplicationException("");
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Connect to an existing profile using the profiles host.
     *
     * @param context Application context
     * @param host    profiles host name
     */
    public static void connectHost(Context context, String host) throws ApplicationException {
        connectHost(context, host, null);
    }

    /**
     * True when at least one activity can handle the intent.
     */
    public static boolean checkImplicitIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return (activities.size() > 0);
    }


    public static String hashPassword(String passwd) {
        return Digests.getMD5DigestAsString(passwd);
    }

    /**
     * Form encoding in UTF-8: spaces become '+', reserved characters become %XX. Returns "" if
     * UTF-8 is reported unsupported; a null input throws NullPointerException.
     */
    public static String getUrlEncode(String targetStr) {
        String ret;
        try {
            ret = URLEncoder.encode(targetStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * Uppercase hex, two characters per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". A null array
     * gives null.
     */
    public static String bytesToHexString(byte[] digest) {
        String ret = null;
        if (digest != null) {
            StringBuffer md5HashHexString = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF drops sign extension; byte -1 would otherwise print as
                // "FFFFFFFF".
                String hex = Integer.toHexString(digest[i] & 0xFF).toUpperCase();
                // Pads single-digit values so every byte takes exactly two characters.
                if (hex.length() < 2) {
                    md5HashHexString.append("0");
                }
                md5HashHexString.append(hex);
            }
            ret = md5HashHexString.toString();
        }
        return ret;
    }
}
