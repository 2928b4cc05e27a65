package jp.co.allatro.android.httpproxyservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PackageSignatureHelper;
import jp.selrerex.common.util.StringUtils;

/**
 * Static helpers for the installed HTTP proxy service app (presence, version name, signing
 * fingerprint), plus dialogs that send the user to a download URL.
 */
public class ProxyServiceHelper {

    public ProxyServiceHelper(Application application) {
        this.application = application;
    }

    /**
     * Set only by the constructor. isProxyExtraHostHeaderSupportServer casts it to
     * SelrerexApplication, so it must be one for that call.
     */
    Application application = null;

    /**
     * プロキシサービス拡張情報サポートバージョン判定.
     * @return true：サポート版 false：未サポート版
     */
    public boolean isProxyServiceExtraInfoSupportVersion() {
        return isProxyServiceExtraInfoSupportVersion(application);
    }

    public boolean isProxyExtraHostHeaderSupportServer() {
        return ((SelrerexApplication)application).isProxyExtraHostHeaderSupportServer();
    }

    /**
     * ダイアログ表示して必要ならHTTPプロキシアプリ取得.
     * @param controller コントローラ
     * @param downloadurl ダウンロードURL
     * @param titleResId ダイアログタイトル
     * @param messageResId ダイアログメッセージ
     */
     public static void confirmHttpProxyServiceApplication(ActivityContext controller, String downloadurl, int titleResId, int messageResId) {
        // The callback finishes the controller on either answer, so the screen always closes after
        // this dialog.
        controller.showYesNoDialog(controller.getString(titleResId), controller.getString(messageResId), 
                new DownloadConfirmCallback(controller, downloadurl)
        );
    }

    /**
     * ダイアログ表示して必要ならHTTPプロキシアプリ取得.
     * @param controller コントローラ
     * @param downloadurl ダウンロードURL
     */
    public static void confirmHttpProxyServiceApplicationDownload(ActivityContext controller,String downloadurl ) {
        confirmHttpProxyServiceApplication(controller, downloadurl, 
                StringIds2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title, 
                StringIds2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message);
   }

    /**
     * ダイアログ表示して必要ならHTTPプロキシアプリ更新.
     * @param controller コントローラ
     * @param downloadurl ダウンロードURL
     */
    public static void confirmHttpProxyServiceApplicationUpdate(ActivityContext controller ,String downloadurl) {
        confirmHttpProxyServiceApplication(controller, downloadurl, 
                StringIds2.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Title, 
                StringIds2.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Message);
    }

    /**
     * HTTPプロキシサービスのプロセス名.
     * @return プロセス名
     */
    private static String getProxyServiceProcessName() {
        String className = IHttpProxyService.class.getName();
        // Drops the simple class name to get the package. For example,
        // "jp.co.allatro.android.httpproxyservice.IHttpProxyService" becomes
        // "jp.co.allatro.android.httpproxyservice". This is matched against
        // ApplicationInfo.processName, which defaults to the package name.
        return className.substring(0, className.lastIndexOf('.'));
    }

    /**
     * HTTPプロキシサービスのバージョン取得.
     * @param application アプリケーション
     * @return バージョン
     */
    public static String getProxyServiceVersion(Application application) {
        String serviceProcessName = getProxyServiceProcessName();

        return getServiceVersion(application, serviceProcessName);
    }

    /**
     * サービスのバージョン取得.
     * @param context コンテキスト
     * @param processName プロセス名
     * @return バージョン
     */
    public static String getServiceVersion(Context context, String processName ) {
        
        PackageManager pm = context.getPackageManager();
        // Scans every installed app and the first one whose process name matches wins. Returns
        // null when none matches or its package info can't be read.
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo app : list) {
            if(!app.processName.equals(processName)) {
                continue;
            }
            try {
                PackageInfo packageInfo = pm.getPackageInfo(app.packageName, PackageManager.GET_META_DATA);

                return packageInfo.versionName;
            }
            catch (NameNotFoundException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * HTTPプロキシサービス必要フィンガープリント一致判定.
     * @param pm PackageManager
     * @param fingerPrint フィンガープリント
     * @return true match / false unmatch
     */
    public static boolean isMatchProxyServiceFingerPrint(PackageManager pm, String fingerPrint) {
        return isMatchPackageSignatureFingerPrint(pm, "jp.co.allatro.android.httpproxyservice", fingerPrint);
    }
    
    /**
     * パッケージ署名フィンガープリント一致判定.
     * @param pm PackageManager
     * @param packageName パッケージ名
     * @param fingerPrint フィンガープリント
     * @return true match / false unmatch
     */
    public static boolean isMatchPackageSignatureFingerPrint(PackageManager pm,  String packageName, String fingerPrint) {
        // A null package or fingerprint never matches.
        if ( packageName == null || fingerPrint == null ) {
            return false;
        }
        PackageSignatureHelper pkgSigHelper = new PackageSignatureHelper(pm);
        String sha1fp = pkgSigHelper.getPackageSignatureFingerprintSHA1(packageName); 
        if ( sha1fp != null ) {
            // Plain string equality, so the expected fingerprint must use the same case and
            // separator format that PackageSignatureHelper produces. A null fingerprint gives
            // false.
            return sha1fp.equals(fingerPrint);
        }
        
        return false;
    }
    

    /**
     * 60プロキシ修正版判定.
     * @param application アプリケーション
     * @return true：サポート版 false：未サポート版
     */
    public static boolean isProxyService60FixSupportVersion(Application application) {
        // These checks list only the old versions. Any other value counts as supported, including
        // null when the service isn't installed.
        String version = getProxyServiceVersion(application);
        boolean ver1_0 = "1.0".equals(version);
        boolean ver1_1 = "1.1".equals(version);
        boolean ver1_2 = "1.2".equals(version);
        
        // 1.0、1.1、1.2以外は対応
        return !ver1_0 && !ver1_1 && !ver1_2;
    }

    /**
     * Schemeサポートバージョン判定.
     * @param application アプリケーション
     * @return true：サポート版 false：NON版
     */
    public static boolean isProxyServiceAttachSchemeSupportVersion(Application application) {
        String version = getProxyServiceVersion(application);
        boolean ver1_0 = "1.0".equals(version);
      
        // 1.0以外は対応
        return !ver1_0 ;
    }
    
    /**
     * プロキシサービス拡張HOSTヘッダーサポートバージョン.
     * @param application application
     * @return true：サポート版 false：未サポート版
     */
    public static boolean isProxyServiceExtraHostHeaderSupportVersion(Application application) {
        String version = getProxyServiceVersion(application);
        boolean ver1_0 = "1.0".equals(version);
        boolean ver1_1 = "1.1".equals(version);
      
        // 1.0、1.1以外は対応
        return !ver1_0 && !ver1_1 ;
    }


    /**
     * HTTPプロキシサービスインストール確認.
     * @param application アプリケーション
     * @return true：インストール済 false：未インストール
     */
    public static boolean isProxyServiceInstalled(Application application) {
        final String serviceProcessName = getProxyServiceProcessName();

        return isServiceInstalled(application, serviceProcessName);
    }

    /**
     * サービスインストール確認.
     * @param application アプリケーション
     * @param serviceProcessName プロセス名
     * @return true：インストール済 false：未インストール
     */
    public static boolean isServiceInstalled(Application application, final String serviceProcessName ) {
        
        PackageManager pm = application.getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // Uses the same process-name match as getServiceVersion. The app counts as installed
        // without any version or signature check.
        for (ApplicationInfo app : list) {
            if(!app.processName.equals(serviceProcessName)) {
                continue;
            }
            return true;
        }

        return false;
    }
    
    /**
     * プロキシサービスSslForHttpサービス対応版判定.
     * @param application アプリケーション
     * @return true：サポート版 false：NON版
     */
    public static boolean isProxyServiceSslForHttpSupportVersion(Application application) {
        String version = getProxyServiceVersion(application);
        boolean ver1_0 = "1.0".equals(version);
      
        // 1.0以外は対応
        return !ver1_0 ;
    }
    
    /**
     * プロキシサービス拡張情報サポートバージョン.
     * @param application アプリケーション
     * @return true：サポート版 false：未サポート版
     */
    public static boolean isProxyServiceExtraInfoSupportVersion(Application application) {
        return isProxyServiceExtraInfoSupportVersion(getProxyServiceVersion(application) ) ;
    }

    /**
     * Exact string comparison, so "1.3.0" or "1.4" both count as supported.
     */
    public static boolean isProxyServiceExtraInfoSupportVersion(String version) {
        boolean ver1_0 = "1.0".equals(version);
        boolean ver1_1 = "1.1".equals(version);
        boolean ver1_2 = "1.2".equals(version);
        boolean ver1_3 = "1.3".equals(version);
      
        // 1.0～1.3以外は対応
        return !ver1_0 && !ver1_1 && !ver1_2 && !ver1_3;
    }
    /**
     * HTTPプロキシサービスインストール.
     * @param controller コントローラ
     * @param downloadurl ダウンロードURL
     */
    static void startHttpProxyServiceApplicationDownload(ActivityContext controller, String downloadurl) {
        // A null or empty URL only closes the controller and launches nothing.
        if ( StringUtils.isEmpty(downloadurl)) {
            controller.finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadurl));
        controller.startActivity(intent);
        // The controller is finished on both paths, so the caller's screen never stays open after
        // this.
        controller.finish();
    }

}
