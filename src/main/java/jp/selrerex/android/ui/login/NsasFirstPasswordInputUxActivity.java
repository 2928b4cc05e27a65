/*
 * A first-login authentication key screen for the Nsas flow that uses the icon_passwordinput
 * layout. Its class getters return Ux subclasses, so the superclass receives these variants
 * wherever it asks for those screens.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.android.ui.NsasFirstPasswordInputActivity;

/**
 * 初回ログイン認証キー入力アクティビティ
 */
public class NsasFirstPasswordInputUxActivity extends NsasFirstPasswordInputActivity {

    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
    }

    @Override
    protected int getContentViewId() {
        return LayoutIds.icon_passwordinput;
    }

    /**
     * NsasFirstPasswordInputActivityクラスを取得する。
     * 
     * @return NsasFirstPasswordInputActivityクラス
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasFirstPasswordInputActivity() {
        // Returns this same class.
        return NsasFirstPasswordInputUxActivity.class;
    }

    /**
     * NsasIcCardPasswordInputActivityクラスを取得する。
     * 
     * @return NsasIcCardPasswordInputActivityクラス
     */
    @SuppressWarnings("unchecked")
    protected Class getNsasIcCardPasswordInputActivity() {
        return NsasIcCardPasswordInputUxActivity.class;
    }
}
