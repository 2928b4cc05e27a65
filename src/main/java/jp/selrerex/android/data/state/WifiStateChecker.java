/*
 * Reads the Wi-Fi state from WifiManager and translates it into this class's own codes. IsDisable
 * and IsEnable each query the state again, with no caching.
 */
package jp.selrerex.android.data.state;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * wifi接続を判定<br>
 * wifi接続状態の判定
 *
 */
public class WifiStateChecker{
	//wifi接続状態の定義
	public static final int WIFI_STATE_PARMISSIONERROR= -1;
	/**
	 * These codes belong to this class and are produced by the switch below; they are not
	 * WifiManager's values.
	 */
	public static final int WIFI_STATE_UNKNOWN = 0;
	public static final int WIFI_STATE_DISABLING = 1;
	public static final int WIFI_STATE_DISABLED = 2;
	public static final int WIFI_STATE_ENABLING = 3;
	public static final int WIFI_STATE_ENABLED = 4;
	
	private static final String TAG = "WifiState";
	
	/**
	 * Same string as Context.WIFI_SERVICE.
	 */
	private static final String WIFI_SERVICE= "wifi";
	private Context mContext;
	
	public WifiStateChecker(Context context){
		mContext = context;
	}
	
	/**
	 * wifi接続状態を取得
	 */
	public int GetWifiState(){
		int state;
		int wifiState;
		WifiManager wifiManager;
		
		wifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
		// Any exception while reading the state returns -1 after logging.
		try {
			wifiState = wifiManager.getWifiState();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return WIFI_STATE_PARMISSIONERROR;
		}
		switch (wifiState) {
		case WifiManager.WIFI_STATE_DISABLING:
			Log.d(TAG, "WIFI_STATE_DISABLING");
			state = WIFI_STATE_DISABLING;
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			Log.d(TAG, "WIFI_STATE_DISABLED");
			state = WIFI_STATE_DISABLED;
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			Log.d(TAG, "WIFI_STATE_ENABLING");
			state = WIFI_STATE_ENABLING;
			break;
		case WifiManager.WIFI_STATE_ENABLED:
			Log.d(TAG, "WIFI_STATE_ENABLED");
			state = WIFI_STATE_ENABLED;
			break;
		// WifiManager's unknown state, and any value not listed above, become 0.
		default:
			Log.d(TAG, "WIFI_STATE_UNKNOWN");
			state = WIFI_STATE_UNKNOWN;
			break;
		}
		
		return state;
	}
	/**
	 * Wifiが無効か
	 */
	public boolean IsDisable(){return (GetWifiState() == WIFI_STATE_DISABLED)? (true) : (false);}
	/**
	 * Wifiが有効か
	 */
	public boolean IsEnable(){return (GetWifiState() == WIFI_STATE_ENABLED)? (true) : (false);}
}
