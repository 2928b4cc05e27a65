/*
 * Turns the state of the simple-login checkbox into the value kept in mPincodeSimpleLogin, which
 * isSimpleLogin compares and saveSetting writes.
 */
package jp.selrerex.android.ui.setting;

import android.view.View;
import android.widget.CheckBox;

/**
 * パスコード簡易ログインの切り替えクリックリスナ.
 */
class PincodeSimpleLoginListener implements View.OnClickListener {

    final AppSetting2Activity activity;

    PincodeSimpleLoginListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * [キーロック解除方法]ボタンのクリックリスナ.
     */
    @Override
    public void onClick(View v) {
        // 3 when checked and 2 when not, mirroring the pair internal_onCreate uses to show and
        // check the box.
        if (((CheckBox)v).isChecked()) {
            activity.mPincodeSimpleLogin = 3;
        } else {
            activity.mPincodeSimpleLogin = 2;
        }
    }
}
