/*
 * Turns the state of the screen-lock checkbox into the value kept in mPincodeAppliLock, which
 * isPincodeAppliLock compares with the stored value and saveSetting writes.
 */
package jp.selrerex.android.ui.setting;

import android.view.View;
import android.widget.CheckBox;

/**
 * パスコードの自動画面ロック切り替えクリックリスナ.
 */
class PincodeAppliLockListener implements View.OnClickListener {

    final AppSetting2Activity activity;

    PincodeAppliLockListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     *[画面ロック]ボタンのクリックリスナ
     *@param v チェックボタンのオブジェクト。
     */
    @Override
    public void onClick(View v) {
        // 2 when checked and 1 when not, the same pair internal_onCreate uses to show and check
        // the box, so the value stays within the range that keeps the box visible.
        if (((CheckBox)v).isChecked()) {
            activity.mPincodeAppliLock = 2;
        } else {
            activity.mPincodeAppliLock = 1;
        }
    }
}
