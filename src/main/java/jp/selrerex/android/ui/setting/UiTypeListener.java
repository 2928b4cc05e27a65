/*
 * Keeps userInterfaceType and the wallpaper tiles of AppSetting2Activity in step with the UI radio
 * group: tree UI sets 0 and hides the tiles, desktop UI sets 1 and shows them. It is attached
 * before the group's initial check(), so it can also run once during setup.
 */
package jp.selrerex.android.ui.setting;

import android.widget.RadioGroup;

import jp.selrerex.res.R;

/**
 * ユーザーインターフェースの選択クリックリスナ.
 * [ユーザインターフェース]ラジオボタンのクリックトリガー
 * 設定画面のuserInterfaceTypeにチェック値を設定する。
 */
class UiTypeListener implements RadioGroup.OnCheckedChangeListener {

    final AppSetting2Activity activity;

    UiTypeListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * ラジオボタンのクリックリスナ
     * @param radioGrop RadioGroupオブジェクト
     * @param checkedId 選択されたRadioButton（ラジオボタン）のID
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGrop, int checkedId) {
        // Other ids such as -1 change nothing. mTileIndex is kept while the tiles are hidden, so a
        // wallpaper picked earlier is still compared and saved.
        if (checkedId == R.id.AppSetting_UseTreeUI) {
            activity.setWallpaperVisibility(false);
            activity.userInterfaceType = 0;
        } else if (checkedId == R.id.AppSetting_UseDesktopUI) {
            activity.setWallpaperVisibility(true);
            activity.userInterfaceType = 1;
        }
    }
}
