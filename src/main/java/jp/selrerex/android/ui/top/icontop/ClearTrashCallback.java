package jp.selrerex.android.ui.top.icontop;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.mail.ProviderRequest;

/**
 * ゴミ箱を空にする場合のコールバック・ハンドラ。
 *
 */
class ClearTrashCallback implements YesNoHandler {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     */
    ClearTrashCallback(IconTopActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see jp.selrerex.android.ui.YesNoHandler#performNo()
     */
    @Override
    public void performNo() {
        // Declining does nothing beyond timing; no request is sent and the trash is left as it is.
        long start = PerformanceTimer.start(); // Debug
        PerformanceTimer.end(start); // Debug
    }

    /*
     * (非 Javadoc)
     * @see jp.selrerex.android.ui.YesNoHandler#performYes()
     */
    @Override
    public void performYes() {
        long start = PerformanceTimer.start(); // Debug

        // Send ClearTrash Request
        String msg = activity.getString(StringRes.NetDialog_ClearTrash);
        // The provider comes from mTargetService, so the trash click handlers must set it before
        // this dialog is answered.
        int providerNo = activity.mTargetService.getProviderNo();
        ProviderRequest r = new ProviderRequest(activity.getSessionId(), providerNo);

        activity.showNetDialog(msg);
        // The net dialog is shown first so it is up while the request runs.
        activity.startNetAccess(BaseTopActivity.STATUS_CLEAR_TRASH, r);

        PerformanceTimer.end(start); // Debug
    }
}
