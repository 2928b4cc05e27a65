/*
 * Keeps userInterfaceType and the tile visibility of UriSetting2Activity in step with the UI radio
 * group: tree UI sets 0 and makes the tiles invisible, desktop UI sets 1 and shows them. It is
 * attached after the starting check(), so only user selections reach it.
 */
package jp.selrerex.android.ui.setting;

import android.widget.RadioGroup;

import jp.selrerex.res.R;

/**
 * URIのユーザーインターフェース選択クリックリスナ.
 * ラジオボタンのクリックトリガー
 */
class UriUiTypeListener implements RadioGroup.OnCheckedChangeListener {

    final UriSetting2Activity activity;

    UriUiTypeListener(UriSetting2Activity act) {
        this.activity = act;
    }

    /**
     * ラジオボタンのクリックリスナ.
     * @param radioGrop RadioGroupオブジェクト
     * @param checkedId 選択されたRadioButton（ラジオボタン）のID
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGrop, int checkedId) {
        // Other ids such as -1 change nothing; mTileIndex is kept while the tiles are invisible
        // and is still written by save.
        if (checkedId == R.id.AppSetting_UseTreeUI) {
            activity.setWallpaperVisibility(false);
            activity.userInterfaceType = 0;
        } else if (checkedId == R.id.AppSetting_UseDesktopUI) {
            activity.setWallpaperVisibility(true);
            activity.userInterfaceType = 1;
        }
    }
}
