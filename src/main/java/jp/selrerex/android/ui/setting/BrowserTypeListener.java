/*
 * Copies the browser choice from the radio group into mUseTabBrowserNew, which isNeedUpdate
 * compares with the starting value and saveSetting writes as "UseTabBrowser".
 */
package jp.selrerex.android.ui.setting;

import android.widget.RadioGroup;

import jp.selrerex.res.R;

/**
 * WEBブラウザの選択クリックリスナ.
 */
class BrowserTypeListener implements RadioGroup.OnCheckedChangeListener {

    final AppSetting2Activity activity;

    BrowserTypeListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * ラジオボタンのクリックリスナ
     * @param radioGrop RadioGroupオブジェクト
     * @param checkedId 選択されたRadioButton（ラジオボタン）のID
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGrop, int checkedId) {

        // Any other id, such as -1 when the selection is cleared, leaves the flag as it was.
        if (checkedId == R.id.AppSetting_UseNormalBrowser) {
            activity.mUseTabBrowserNew = false;
        } else if (checkedId == R.id.AppSetting_UseTabBrowser) {
            activity.mUseTabBrowserNew = true;
        }
    }
}
