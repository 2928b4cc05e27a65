/*
 * An IC-card password input screen that differs from its superclass only in using the
 * icon_passwordinput layout.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.android.ui.NsasIcCardPasswordInputActivity;

/**
 * ICカードログイン時のルートログイン入力アクティビティクラス
 */
public class NsasIcCardPasswordInputUxActivity extends NsasIcCardPasswordInputActivity {

    @Override
    protected int getContentViewId() {
        return LayoutIds.icon_passwordinput;
    }
    
    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
    }
}
