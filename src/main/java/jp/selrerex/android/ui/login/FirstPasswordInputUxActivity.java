/*
 * A first-login authentication key screen that differs from its superclass only in using the
 * icon_passwordinput layout.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.android.ui.FirstPasswordInputActivity;

/**
 * 初回ログイン認証キー入力アクティビティ
 */
public class FirstPasswordInputUxActivity extends FirstPasswordInputActivity {

    @Override
    protected int getContentViewId() {
        return LayoutIds.icon_passwordinput;
    }

    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
    }
}
