/*
 * Handles a URL-scheme VIEW intent by storing its URI in the application, reading the extension
 * and remote numbers from the parsed parameters, and posting a callback request to the
 * call-control server. On success, or for any other intent, the activity finishes at once. A
 * certificate failure or other application error shows a dialog and leaves the activity open. Its
 * ActivityContext methods return null or do nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import jp.selrerex.android.ui.util.CucmCallBackUtil;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.SslHandshakeException;

/**
 * コールバックコマンド実行用Activity
 */
public class CucmCallBackActivity extends BaseActivity implements ActivityContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Any other action skips straight to finish.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String uriString = intent.getDataString();

            Log.i("CucmCallBackActivity", "url : " + uriString);

            // URLスキーマから分かれてきた場合、パラメーターをApplicationに保持させる
            mApplication.setUrlScheme(uriString);

            // 内線番号を取得
            Map params = mApplication.getUrlSchemeParams();
            // A missing parameter gives null, which is passed on to postCallBack as is.
            String extensionNum = (String)params.get("extensionNum");

            // ダイヤル先を取得
            String remoteNum = (String)params.get("remoteNum");

            Log.d("CucmCallBackActivity", "extensionNum : " + extensionNum);
            Log.d("CucmCallBackActivity", "remoteNum : " + remoteNum);

            // コールバックを実行
            String callbackServer = mApplication.getCallCtlServerUrl();
            CucmCallBackUtil callBackUtil = new CucmCallBackUtil(callbackServer);
            try {
                callBackUtil.postCallBack(extensionNum, remoteNum);
            } catch (SslHandshakeException e) {
                // Returns without finishing so the certificate dialog has an activity to stay on.
                showCertificateDialog(e.getDestDomain(), e.getSSLException(), selrerexCertificateId, null);
                return;
            } catch (ApplicationException appEx) {
                // Also returns without finishing, keeping the alert visible.
                showAlert("error", "コールバック発信に失敗しました");
                return;
            }
        }

        // このActivityは終了させる
        finish();
    }


    @Override
    public ActionSheetDialog createActionSheet() {
        // No action sheet support; callers receive null here and from getHandler.
        return null;
    }


    @Override
    public Handler getHandler() {
        return null;
    }


    @Override
    public void showActionSheet(ActionSheetDialog sheet) {

    }

}
