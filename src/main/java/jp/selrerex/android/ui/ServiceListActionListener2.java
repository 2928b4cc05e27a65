/*
 * Switches to the service list. The application's dispatchActivity picks the activity class for
 * SERVICELIST_ACTIVITY, and that class is started with a plain intent with no extras or flags.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * サービス一覧切り替え処理を行う。
 * 
 */
final class ServiceListActionListener2 implements ItemActionListener {
    final TimerBaseActivity base;

    /**
     * このリスナーのインスタンスを生成する。
     * 
     * @param activity サービス一覧に切り替えるActivity
     */
    ServiceListActionListener2(final TimerBaseActivity activity) {
        this.base = activity;
    }

    @Override
    public void onActionFired() {
        final Intent intent =
                new Intent(
                        this.base,
                        this.base.getSelrerexApplication().dispatchActivity(
                                DispatchActivityType.SERVICELIST_ACTIVITY));
        this.base.startActivity(intent);
    }

}
