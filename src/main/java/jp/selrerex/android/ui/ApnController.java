/*
 * Switches the device's preferred APN to the one whose name is stored in shared preferences before
 * network access, and later puts back the APN that was current when the app first checked.
 * StartChangeApn saves the pending status and request, asks CheckState for a result code, and then
 * shows an alert, shows an APN picker, resumes access through onApnSettingSuccess, or sets a new
 * APN and posts ApnSwitchPollTask to follow the switch. RestoreApn works the other way, using the
 * statically captured default APN name. Instances share the auto-restore timer, that default name,
 * the web-browser flag and the restore lock flag through static fields.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ApnManager;
import jp.selrerex.android.data.state.ApnSettings;
import jp.selrerex.android.data.state.WifiStateChecker;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.common.data.ServerRequest;

public class ApnController {

	private static final String TAG = "APNDebug";
    
    /**
     * Base delay in milliseconds: safe restore waits 100 ms, and the auto-restore timer waits 100
     * * 60 * 5 = 30000 ms.
     */
    private static final int RENEW_INTERVAL    = 100;

    // Apn操作に関する排他制御
    public static Object objApnLock = new Object();
    /**
     * Guards m_bRestoreLock, which is written from safeRestoreApn, safeRestoreApnCancel and
     * StartChangeApn.
     */
    public static Object objSafeRestoreLock = new Object();
    
    Handler m_hApnHandler = new Handler();
    Handler m_hSafeRestoreApnHandler = new Handler();
    /**
     * Static, so at most one auto-restore stays pending across all controllers;
     * StartDelayedRestoreApn removes the previous one before posting.
     */
    private static Handler m_hRestoreApnHandler = new Handler();
    
    private Runnable m_runApnThread = null;
    private Runnable m_runSafeRestoreApnThread = null;
    private static Runnable m_runRestoreApnThread = null;
    
    // デバイスに最後に設定されていたAPNを保持
    private static String strDefaultApnName = "invalid";
    
    //AP切替え後にアクキューした処理を保持
    int m_nStatus ;
    /**
     * With m_nStatus, holds the net access that onApnSettingSuccess replays; status 0 with a null
     * request means the APN setup was requested on its own.
     */
    ServerRequest m_Request ;
    String strSelectApnName = "";
    
    /**
     * Source of the picker items in showApnSelectDialog, in the same order as the dialog entries.
     */
    List apnList ;
    
    LoggingProgressDialog mNetDialog ;
    
    /**
     * Set when APN setup finishes without a pending request; RestoreApnForResumeWebBrowser
     * restores only while it is true.
     */
    private static boolean m_bWebBrowser = false ;
    
    BaseActivity m_BaseActivity ;
    
    ApnManager apnUtil ;
    
    /**
     * Progress dialog message shown before it was replaced by the change-APN message, kept so it
     * can be shown again later.
     */
    String m_strNextProcDlgMsg ;
    
    /**
     * 1 while a safe-restore runnable is posted, 0 otherwise; StartChangeApn force-clears it when
     * this instance has never posted one.
     */
    static int m_bRestoreLock ;
    /**
     * Records whether the picker was opened as a reselection.
     */
    boolean m_bReSelect;
    
    ApnController(BaseActivity cActivity){
    	m_BaseActivity = cActivity ;
    	apnUtil = new ApnManager(m_BaseActivity) ;
    }
	
	private Runnable CreateSafeRestoreApnThread(){
		return new ApnSafeRestoreRunnable(this);
	}
	
	private Runnable SafeTransitionApnThread(){
		return new ApnSwitchPollTask(this);
	}
	
	final void StartDelayedRestoreApn()
	{
	    // 30秒後に復旧するAutoRestoreApnスレッドを起動
	    if (m_runRestoreApnThread != null) {
		    Log.e(TAG, "AutoRestoreApn >> remove thread");
		    // Locks on the current runnable object only while removing it, then replaces the
		    // static reference with a new runnable.
		    synchronized (m_runRestoreApnThread) {
		        m_hRestoreApnHandler.removeCallbacks(m_runRestoreApnThread);
		    }
	    }
	    Log.i(TAG, "AutoRestoreApn >> start thread");
	    m_runRestoreApnThread = new AutoRestoreApnRunnable(this);
	    m_hRestoreApnHandler.postDelayed(m_runRestoreApnThread, RENEW_INTERVAL * 60 * 5);
	}
	
	/**
	 * Scans every network and returns true if any mobile-type network is connected; with no
	 * networks it returns false.
	 */
	final boolean checkConnect() {
		
		final ConnectivityManager conMgr =  (ConnectivityManager)m_BaseActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo[] netInfos = conMgr.getAllNetworkInfo();
		
		boolean retCheckConnect = false ;
		
		for(NetworkInfo netInfo :netInfos) {
			final int type = netInfo.getType();
			final boolean isConnect = netInfo.isConnected();

			if(type == ConnectivityManager.TYPE_MOBILE && isConnect){
				retCheckConnect = true ;
			}
		}
		return retCheckConnect;
	}
	
	private void onApnSettingError(String strTitle, String strMsg)
	{
		// Ends the pending net access and closes the progress dialog before the alert, so the
		// alert is not left under the dialog.
		m_BaseActivity.onExecuteNetAccess() ;
		m_BaseActivity.dismissNetDialog();
	    m_BaseActivity.showAlert(strTitle, strMsg);
	}
	
	final void onApnSettingSuccess()
	{
	    // With no pending request, cancels the auto-restore timer and reports setup finished;
	    // otherwise restarts the saved access through startNetAccess.
	    if (this.m_nStatus == 0 && this.m_Request == null)
	    {
	    	killAutoRestoreApnThread();
	    	m_BaseActivity.onDidFinishedApnSetting() ;
	    	m_bWebBrowser = true;
	    }
	    else
	    {
	    	m_BaseActivity.startNetAccess(m_nStatus, m_Request, true);
	    }
	}
	
    private void safeRestoreApn()
    {
        // APN設定回復スレッドを起動
        m_runSafeRestoreApnThread = CreateSafeRestoreApnThread();
        // Posts the restore check after 100 ms, then marks the lock flag so other paths can see a
        // restore is in progress.
        m_hSafeRestoreApnHandler.postDelayed(m_runSafeRestoreApnThread, RENEW_INTERVAL);
        Log.i(TAG, "SafeRestoreApnThread >> Start");
        synchronized (objSafeRestoreLock) {
            m_bRestoreLock = 1;
        }
    }
	
	final void saveApnName(String strID)
	{
		SharedPreferences.Editor editor = m_BaseActivity.mAppPrefs.edit();
		editor.putString(m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_StoreApnIdKey), strID);					
		// Sets the change-APN flag read by isChangeApn; without it CheckState returns -3 and no
		// switch happens.
		editor.putBoolean(m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_ChangeApnKey), true);
		editor.commit();		
	}
	
	final void showApnSelectDialog()
	{
		showApnSelectDialog(false);
	}
	
	/**
	 * Result codes: -2 Wi-Fi on, -10 no SIM, -1 carrier skipped, -3 switching off, -4 no preferred
	 * APN, -5 on the target but mobile not connected, -6 target ID not positive, -7 exception, -8
	 * target name not listed, -13/-14 no write permission and not switched or not registered, 0
	 * nothing to do, and a positive value is the target APN ID. With boChecked true it stops after
	 * the permission check and returns 0.
	 */
	protected int CheckState(boolean boChecked)
	{
		
		WifiStateChecker wifiStateChecker = new WifiStateChecker(this.m_BaseActivity);
		// wifi有効の場合は切り替えない
		if (wifiStateChecker.IsEnable())
		{
			Log.w(TAG, "wifiが有効なのでAPN切り替えを飛ばします。");
			return -2;
		}
		
		final TelephonyManager tMgr = (TelephonyManager) m_BaseActivity.getSystemService(Context.TELEPHONY_SERVICE);
		final String strName = tMgr.getSimOperatorName();
		
		int nRet = 0;
		
		final String strApnIdKey = m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_StoreApnIdKey);
		final String strApnIdName = m_BaseActivity.mAppPrefs.getString(strApnIdKey, m_BaseActivity.getString(StringIds2.ChangeApn_Unestablished));
		
		int nSimState = tMgr.getSimState();
		Log.i(TAG,"SimState : " + nSimState);
		
		switch (nSimState)
		{
			case TelephonyManager.SIM_STATE_ABSENT:
			{
				Log.w(TAG, "SIMがない");
				return -10;
			}
			case TelephonyManager.SIM_STATE_UNKNOWN:
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			// Every SIM state except absent, including unknown and locked, continues to the
			// carrier and settings checks.
			default:
			{		
				
				// A SIM operator name equal to this fixed string skips switching entirely.
				if( strName.equals("KDDI"))
				{
					Log.w(TAG, "キャリアがAPNをサポートしていないので切り替え処理を飛ばします。");
					return -1;
				}

				if (this.isChangeApn() == false)
				{
					return -3;
				}

				// Without permission to write APN settings it can only report: 0 if the preferred
				// APN already has the stored name, -13 if the stored name exists with a positive
				// ID, else -14.
				if (this.isWriteApnSettingPermission() == false)
				{
					try{
						if(strApnIdName.equals(apnUtil.getCurrentPreferredApn().getName())){
							Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに既に切り替わっている。");
							return 0 ;
						}else{
							for (Iterator it = apnUtil.getApnList().iterator(); it.hasNext();)
							{
								ApnSettings apn = (ApnSettings) it.next();
								if (apn.getName().equals(strApnIdName) && apn.getId() > 0)
								{
									Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに切り替わっていない。");
									return -13 ;
								}
							}
							
							Log.w(TAG, "APN設定の書き込み権限が無効。指定したAPNが端末に登録されていない。");
							return -14 ;
						}
					}catch(Exception e){
						
						Log.e(TAG, "CheckState() >> " + e.toString());
						return -7;
					}
				}
				if (boChecked)
				{
					return 0;
				}
				
				final ApnSettings settings = apnUtil.getCurrentPreferredApn();
				if (settings == null){
					Log.w(TAG, "APNの設定が存在しません。" + " name = " + strApnIdName);
					return -4 ;
				}
				
				// APP起動時の初期状態を記憶
				if (strDefaultApnName.equals("invalid"))
				{
					Log.i(TAG, "DeviceCurrentAPN : " + settings.getId()+ " : " + settings.getName());
					strDefaultApnName = settings.getName();
				}
				
				
				if (settings.getName().equals(strApnIdName))
				{	
					if(checkConnect()){
						Log.w(TAG, "既にAPNが切り替わっている。"); 
						nRet = 0 ; 
					}else{
						Log.w(TAG, "3Gが無効"); 
						nRet = -5 ;
					}
				}else{
					
					try {
						
						List apnList = apnUtil.getApnList();
						// Stays -8 when no listed APN has the stored name. For example, with
						// entries A (ID 5) and B (ID 7) and "B" stored, the loop returns 7.
						nRet = -8 ;
						for (Iterator it = apnList.iterator(); it.hasNext();)
						{
							ApnSettings apn = (ApnSettings) it.next();
							if (apn.getName().equals(strApnIdName))
							{
								if (apn.getId() > 0) {
									nRet = apn.getId();
									break;
								} else {
									Log.w(TAG, "目標のAPNが取得できたが、IDが無効 ApnId = " + apn.getId());
									return -6 ;
								}
								
							}
						}
					}catch(Exception e){
						
						Log.e(TAG, "CheckState() >> " + e.toString());
						return -7;
					}
				}
			}
		}
		
		return nRet;
	}
	
	/**
	 * Uses CheckState(true) so only the gating checks run; any negative code skips the restore.
	 */
	public boolean RestoreApn()
	{
		killAutoRestoreApnThread();
		
		boolean bReset = true ;
	    if (CheckState(true) < 0)
	    {
	        bReset = false ;
	    }
	    else
	    {
	        synchronized (objApnLock) {
	            // APN変更設定解除
	        	final String strDefApnID  = m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_ChangeApnKey);
	        	final boolean boChageApn = m_BaseActivity.mAppPrefs.getBoolean(strDefApnID, false);
	            final ApnSettings settings = apnUtil.getCurrentPreferredApn();
	            List apnList = apnUtil.getApnList();
	            
	            // Restores only when a preferred APN exists and the change flag is set; if the
	            // current name already equals the captured default, it returns true.
	            if (settings != null && boChageApn)
	            {
	                // 現在のAPNが最初から設定されていたAPNと一致すれば復旧完了
	                if (settings.getName().equals(strDefaultApnName))
	                {
	                    strDefaultApnName = "invalid";
	                    return bReset ;
	                } else {
		                int size = apnList.size();
		                for (int i = 0; i < size; i++)
		                {
		                    ApnSettings apn = (ApnSettings) apnList.get(i);
		                    if (apn.getName().equals(strDefaultApnName))
		                    {
		                        Log.e(TAG, "RestoreAPN >> " + apn.getId() + " : " + apn.getName());
	
		                        // Switches back by the captured name's ID and starts the delayed
		                        // safe-restore check.
		                        apnUtil.setDefaultApn(apn.getId());
		                        
		                        safeRestoreApn();
		                        break;
		                    }
		                }

	                }
	            }
                // Every path reaching here clears the captured name and returns false, including
                // after a restore is started.
                strDefaultApnName = "invalid";
                bReset = false ;
	        }
	    }  
	    
	    return bReset ;
	}
	
	public void RestoreApnForResumeWebBrowser() {
		if(m_bWebBrowser) {
			RestoreApn();
			m_bWebBrowser = false ;
		}
	}
	
	public void StartChangeApn(int nStatus, ServerRequest cRequest, LoggingProgressDialog cNetDialog)
	{
		m_nStatus = nStatus ;
		m_Request = cRequest ;
		// A null dialog keeps the one saved by an earlier call.
		if (cNetDialog != null)
		{
			mNetDialog = cNetDialog ;
		}

		final String strApnIdKey = m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_StoreApnIdKey);
		final String strApnIdName = m_BaseActivity.mAppPrefs.getString(strApnIdKey, m_BaseActivity.getString(StringIds2.ChangeApn_Unestablished));

		this.killAutoRestoreApnThread();  // 自動復旧タイマー終了

		// 回復スレッドが無いのにロックが残っている場合は強制解除
		if (m_runSafeRestoreApnThread == null && m_bRestoreLock != 0)
		{
			Log.w(TAG, "force unlock restore");
			synchronized (objSafeRestoreLock) {
				m_bRestoreLock = 0;
			}
		}
		
		int nRet = this.CheckState(false);
		
		switch (nRet)
		{
			case -14:
			{
				onApnSettingError( m_BaseActivity.getString(StringIds2.Alert_NetAlertTitle), String.format(m_BaseActivity.getString(StringIds2.Alert_ApnErrorMissing2), strApnIdName));
				break ;
			}
			case -13:
			{                                            
				onApnSettingError( m_BaseActivity.getString(StringIds2.Alert_NetAlertTitle), String.format(m_BaseActivity.getString(StringIds2.Alert_ApnPermissionError), strApnIdName));
				break ;
			}
			case -12:
			{
				onApnSettingSuccess();
				break ;
			}
			case -11:
			case -10:
			case -9:
			{
				onApnSettingError( m_BaseActivity.getString(StringIds2.Alert_NetAlertTitle), m_BaseActivity.getString(StringIds2.Alert_ApnErrorSimCard));
				break ;
			}
			case -8:
			{
				// Target APN not found, so the user picks one.
				showApnSelectDialog();
				
				break ;
			}
			case -7: 
			{
				onApnSettingError( m_BaseActivity.getString(StringIds2.Alert_NetAlertTitle), m_BaseActivity.getString(StringIds2.Alert_ApnError));
				break ;
			}
			// Target APN has an unusable ID or mobile data is down, so the user picks again.
			case -6:
			case -5:
			{
			   showApnSelectDialog();
			   break ;
			}
			case -4: 
			{
				showApnSelectDialog();
				break ;
			}
			case -3:
			{
				onApnSettingSuccess() ;
				break ;
			}
			case -2: //wifiだったpath
			{
				onApnSettingSuccess();
				
				break ;
			}
			case -1: //キャリアがAPN切替をサポートしていないpath
			{
				onApnSettingSuccess();
				
				break ;
			}
			case 0:
			{
				// Already on the target APN, so the 30-second auto-restore starts before access
				// resumes.
				StartDelayedRestoreApn();
				onApnSettingSuccess();
				break ;
			}
			default:
			{
				// Any positive code is the ID of the target APN found by CheckState.
				Log.d(TAG, "ChangeAPN >> " + apnUtil.getApn(nRet).getId() + " : " + apnUtil.getApn(nRet).getName());
			
				apnUtil.setDefaultApn(nRet);
				
				if (mNetDialog != null)
				{
					String strChangeApn = m_BaseActivity.getString(StringIds2.NetDialog_ChangeAPNMessage) ; 
					// Does not save the change-APN message itself, so a repeated switch keeps the
					// earlier message.
					if (!mNetDialog.strMessage.equals(strChangeApn)) {
						m_strNextProcDlgMsg = mNetDialog.strMessage ;
					}
					
					m_BaseActivity.updateNetDialogMessage(strChangeApn);
				}
				
				m_runApnThread = SafeTransitionApnThread();
				Log.i(TAG, "SafeTransitionApnThread >> Start");
				// Kept in m_runApnThread so onCancel can remove it before it runs.
				m_hApnHandler.postDelayed(m_runApnThread, 1);	
				
				break ;
			}
		}
	}
	
	public boolean isChangeApn(){
		final String strApnIdKey = m_BaseActivity.getResources().getString(StringIds2.AppSharedPref_ChangeApnKey);
		return m_BaseActivity.mAppPrefs.getBoolean(strApnIdKey, false);
	}
	
	public boolean isWriteApnSettingPermission() {
		return apnUtil.isWriteApnSetting();
	}
	
	protected void killAutoRestoreApnThread()
	{
	    // Removes the pending auto-restore; the static reference is left in place.
	    m_hRestoreApnHandler.removeCallbacks(m_runRestoreApnThread);
	    Log.w(TAG, "AutoRestoreThread() >> Kill");
	}
	
	public void onCancel(){
		m_hApnHandler.removeCallbacks(m_runApnThread);
    	 Log.e(TAG, "SafeTransitionApnThread() >> Kill");
	}
	
	public void reservNetAccess(int nStatus, ServerRequest cRequest)
	{
		m_nStatus = nStatus ;
		m_Request = cRequest ;
	}
	
	protected void safeRestoreApnCancel() {
		m_hSafeRestoreApnHandler.removeCallbacks(m_runSafeRestoreApnThread);
    	 Log.e(TAG, "SafeRestoreApnThread() >> Kill");
    	 synchronized (objSafeRestoreLock) {
	            m_bRestoreLock = 0;
    	 }
	}
	
	public void showApnSelectDialog(boolean boIsReSelect)
	{
		m_bReSelect = boIsReSelect ;
		AlertDialog.Builder builder = new AlertDialog.Builder(m_BaseActivity);

		// Rebuilds the list on every call, so the dialog reflects the device's current APNs.
		apnList = apnUtil.getApnList();
		
		CharSequence[] strItems = new CharSequence[apnList.size()];
		for (int i = 0; i < strItems.length; i++)
		{
			strItems[i] = ((ApnSettings) apnList.get(i)).getName();
		}
		
		builder.setTitle(m_BaseActivity.getString(StringIds2.ChangeApn_SelectDialogTitle));
		builder.setItems(strItems, new ApnSelectDialogListener(this));
		builder.setNegativeButton(m_BaseActivity.getString(StringIds2.NetDialog_CancelLabel), new ApnCancelClickListener(this));
		// Not cancelable, so the dialog closes only through an item choice or the cancel button.
		builder.setCancelable(false) ;
		builder.create().show();
	}
}
