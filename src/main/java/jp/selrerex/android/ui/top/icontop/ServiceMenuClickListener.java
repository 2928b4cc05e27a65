package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * サービスのクリック時に呼ばれ、メニューツリーを取得するハンドラ。
 *
 */
class ServiceMenuClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該サービス */
    final ServiceItem service;

    /** 処理開始時刻 */
    final long started;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param service 当該サービス
     * @param started 処理開始時刻
     */
    ServiceMenuClickListener(IconTopActivity activity,
        ServiceItem service, long started) {
        this.activity = activity;
        this.service = service;
        // This is a time taken before the click, so the timer at the end of onClick measures from
        // that point, not from the click.
        this.started = started;
    }


    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Pack message request
        MenuTreeRequest r = new MenuTreeRequest(activity.getSessionId(),
        		service.getProviderNo());

        // Show net dialog(Get menu tree)
        String msg = activity.getString(StringRes.NetDialog_GetMenuTree);

        // The target service is stored before the request starts, so the activity already points
        // at this service while the request runs.
        activity.mTargetService = service;
        activity.showNetDialog(msg);
        activity.startNetAccess(BaseTopActivity.STATUS_GET_MENU_TREE, r);

        PerformanceTimer.end(started); // Debug
    }

}
