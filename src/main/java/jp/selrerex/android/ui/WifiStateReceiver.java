/*
 * Watches connectivity broadcasts and offers to switch the VPN as Wi-Fi changes. When no network
 * is active while the Wi-Fi flag is set, it offers to reconnect the VPN. When a Wi-Fi network
 * whose SSID is in the configured list becomes active, it sets the flag and offers to disconnect.
 * Each offer is a yes/no dialog posted after a delay, shown only on the first event since the
 * matching static counter was last reset; the confirm handlers reset these counters and call back
 * into this receiver's connect and disconnect methods.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.AnyConnectIntents;
import jp.selrerex.android.ui.util.ConnectParams;
import jp.selrerex.common.exception.ApplicationException;

final class WifiStateReceiver extends BroadcastReceiver {

    /**
     * The two handler fields hold the latest confirm handler of each kind and are replaced on
     * every matching broadcast.
     */
    YesNoHandler wifiConnectHandler;
    YesNoHandler wifiDisconnectHandler;
    /**
     * Set on every broadcast. isTranslationSSID and the confirm handlers cast it to
     * BaseTopActivity, so the receiver must be registered with such an activity as its context.
     */
    Context mContext;


    /**
     * AnyConnectクライアント接続
     * 
     */
    protected void anyConnect_Connect(Context context, String profilename,
            String name, String passwd, String authkey) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
    
            // The params pre-fill the client's user name and password and give success and error
            // callback URIs in the app's own scheme; the success URI carries the user ID, password
            // and auth key, each encoded with Uri.encode.
            ConnectParams params = new ConnectParams();
            params.setPrefillUserName(name);
            params.setPrefillPassword(passwd);
            params.setOnSuccess("selrerex://vpn-notify?state=success&userid=" + Uri.encode(name) + "&password=" + Uri.encode(passwd) + "&authkey=" + Uri.encode(authkey));
            params.setOnError("selrerex://vpn-notify?state=error");

            try {
                // If the client cannot be launched, the ApplicationException becomes an alert on
                // the activity instead of propagating.
                AnyConnectIntents.connectName(context, profilename, params);
            } catch (ApplicationException ex) {
                ((BaseTopActivity)context).showAlert("エラー", context.getString(StringIds2.Alert_AnyConnectAppError));
            }
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
    }

    /**
     * AnyConnectクライアント切断
     * 
     */
    protected void anyConnect_DisConnect(Context context) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
    
            AnyConnectIntents.disconnect(context);
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
    }

    /**
     * 接続したアクセスポイントのSSIDチェック
     * 
     */
    protected boolean isTranslationSSID(String ssid) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
            SelrerexApplication mApplication = ((BaseTopActivity)mContext).mApplication;
    
            // The allowed SSIDs are one comma-separated string, and matching is exact and
            // case-sensitive. For example, a list of A,B matches B, but a list of A, B holds the
            // entry " B" with its leading space, which does not match.
            String[] str= mApplication.getWifiSSIDList().split(",");
    
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(ssid)) {
                    return true;
                }
            }
        }
        jp.selrerex.android.ui.util.PerformanceTimer.end(id);
        return false;
    }


    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        long id = jp.selrerex.android.ui.util.PerformanceTimer.start();
        {
            // getActiveNetworkInfo() returns null when no network is active, and the first branch
            // treats that as Wi-Fi lost.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Because of this flag, the reconnect offer fires only after a listed Wi-Fi network
            // was joined. The Wi-Fi branch sets it, and the reconnect Yes clears it.
            boolean _wifiConectFlag = ((BaseTopActivity)paramContext).mApplication.isWifiConectFlag();
    
            mContext=paramContext;
    
            String title = paramContext.getString(StringIds2.YesNo_NoticeTitle);
            String message = "";
    
            if (info == null && _wifiConectFlag) {
                // The counter grows on every such broadcast, but the dialog is posted only when it
                // is exactly 1. Counts of 2 and 3 only replace wifiDisconnectHandler, so repeated
                // broadcasts before an answer don't stack prompts.
                BaseTopActivity.countWifiDisConnect++;
                message = paramContext.getString( StringIds2.YesNo_VPN_WifiDisConnectMessage );
                YesNoHandler mHandler = new VpnConnectConfirmHandler(this);
                wifiDisconnectHandler = mHandler;
                if (BaseTopActivity.countWifiDisConnect == 1) {
                    Handler handler = new Handler();
                    YesNoDialogRunnable runnable = new YesNoDialogRunnable(this);
                    runnable.setContext(paramContext);
                    runnable.setMessage(message);
                    runnable.setTitle(title);
                    runnable.setDialoghandler(wifiDisconnectHandler);
                    // The Handler is tied to the current thread's looper, and the prompt appears
                    // one second later.
                    handler.postDelayed(runnable,1000);
                }
                Log.d("WifiReceiver", "Don't have Wifi Connection");
            } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                // The SSID comes from the static mWifiManager on BaseTopActivity, which must be
                // initialised before a Wi-Fi broadcast arrives.
                if (isTranslationSSID(BaseTopActivity.mWifiManager.getConnectionInfo().getSSID())) {
                    BaseTopActivity.countWifiConnect++;
                    message = paramContext.getString( StringIds2.YesNo_VPN_WifiConnectMessage );
                    ((BaseTopActivity)mContext).mApplication.setWifiConectFlag(true);
                    YesNoHandler mHandler = new VpnDisconnectConfirmHandler(this);
                    wifiConnectHandler = mHandler;
                    if (BaseTopActivity.countWifiConnect == 1) {
                        Handler handler = new Handler();
                        YesNoDialogRunnable runnable = new YesNoDialogRunnable(this);
                        runnable.setContext(paramContext);
                        runnable.setMessage(message);
                        runnable.setTitle(title);
                        runnable.setDialoghandler(wifiConnectHandler);
                        // This prompt waits five seconds, against one second for the reconnect
                        // offer.
                        handler.postDelayed(runnable,5000);
                    }
                }
                jp.selrerex.android.ui.util.PerformanceTimer.end(id);
            }
        }
    }

}
