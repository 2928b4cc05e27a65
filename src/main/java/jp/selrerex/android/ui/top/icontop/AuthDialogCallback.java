package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * ユーザ認証に関する Yes/No ダイアログのコールバックハンドラ。
 *
 */
class AuthDialogCallback implements YesNoHandler {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** ユーザ認証方式 */
    final AuthType authMethod;

    /** 遷移元Activity */
    final Activity srcActivity;

    /** 遷移先Activityのクラス */
    final Class dstActivityClass;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param authMethod ユーザ認証方式
     * @param srcActivity 遷移元Activity
     * @param dstActivityClass 遷移先Activityのクラス
     */
    AuthDialogCallback(IconTopActivity activity, AuthType authMethod,
        Activity srcActivity, Class dstActivityClass) {
        this.activity = activity;
        this.authMethod = authMethod;
        this.srcActivity = srcActivity;
        this.dstActivityClass = dstActivityClass;
    }

    /*
     * (非 Javadoc)
     * @see jp.selrerex.android.ui.YesNoHandler#performNo()
     */
    @Override
    public void performNo() {
        long startTime = PerformanceTimer.start(); // Debug

        // The session is cleared before checkLogin so the login check that follows never sees the
        // old session.
        activity.mApplication.clearSession();

        // VPN SSO の場合 タイムアウトだったとして 状態遷移
        if (authMethod == AuthType.VPNSSO) {
            // This flag is set before checkLogin runs, so only VPN SSO sessions are treated as
            // timed out when the check follows.
            activity.mApplication.setSessionTimeoutOccured(true);
        }
        activity.checkLogin();

        PerformanceTimer.end(startTime); // Debug
    }

    /*
     * (非 Javadoc)
     * @see jp.selrerex.android.ui.YesNoHandler#performYes()
     */
    @Override
    public void performYes() {
        long start = PerformanceTimer.start(); // Debug

        // The intent names srcActivity as its context, but the icon top screen is what starts it.
        Intent intent = new Intent(srcActivity, dstActivityClass);
        activity.startActivity(intent);

        PerformanceTimer.end(start); // Debug
    }

}
