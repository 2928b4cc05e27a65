/*
 * Bound to the done button in internal_onCreate; a click runs saveSetting, which writes the
 * preferences and closes the screen on both of its paths.
 */
package jp.selrerex.android.ui.setting;

import android.view.View;

/**
 * [完了]クリックリスナ.
 */
class SaveSettingListener implements View.OnClickListener {

    final AppSetting2Activity activity;

    SaveSettingListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * [保存]ボタンのクリックリスナ.
     * @param v 完了ボタンが押されたViewオブジェクト
     */
    @Override
    public void onClick(View v) {
        activity.saveSetting();
    }
}
