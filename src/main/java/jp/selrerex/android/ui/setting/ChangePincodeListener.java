/*
 * Forwards clicks on the change-passcode button to doChangePincode; the button is shown and given
 * this listener only when a passcode length is stored.
 */
package jp.selrerex.android.ui.setting;

import android.view.View;

/**
 * パスコードの変更クリックリスナ.
 */
class ChangePincodeListener implements View.OnClickListener {

    final AppSetting2Activity activity;

    ChangePincodeListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * [パスコード変更]ボタンのクリックリスナ.
     */
    @Override
    public void onClick(View v) {
        activity.doChangePincode();
    }
}
