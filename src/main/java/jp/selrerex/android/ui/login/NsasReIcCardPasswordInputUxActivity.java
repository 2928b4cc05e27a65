/*
 * An IC-card re-login screen that differs from its superclass only in using the icon_passwordinput
 * layout.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.android.ui.NsasReIcCardPasswordInputActivity;

/**
 * IC カードログイン時の再ログインアクティビティクラス
 */
public class NsasReIcCardPasswordInputUxActivity extends NsasReIcCardPasswordInputActivity {

    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
    }
       
    protected int getContentViewId() {
        return LayoutIds.icon_passwordinput;
    }
    
}
