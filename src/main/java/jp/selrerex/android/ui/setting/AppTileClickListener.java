/*
 * Keeps the three wallpaper tiles of AppSetting2Activity mutually exclusive: a click clears all
 * three backgrounds, marks the clicked tile red, and stores its tag in the activity's mTileIndex,
 * which isModifiedUISettings and saveSetting read later.
 */
package jp.selrerex.android.ui.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

/**
 * ユーザーインターフェースの壁紙クリックリスナ.
 */
class AppTileClickListener implements View.OnClickListener {

    final AppSetting2Activity activity;
    final ImageButton tile1;
    final ImageButton tile2;
    final ImageButton tile3;

    /**
     * コンストラクタ.
     * @param act 設定画面
     * @param imgBtn1 image1
     * @param imgBtn2 image2
     * @param imgBtn3 image3
     */
    AppTileClickListener(AppSetting2Activity act, ImageButton imgBtn1, ImageButton imgBtn2, ImageButton imgBtn3) {
        this.activity = act;
        tile1 = imgBtn1;
        tile2 = imgBtn2;
        tile3 = imgBtn3;
    }

    /**
     * 壁紙設定ボタンが押されると設定画面のmTileIndexにチェック値を設定する
     * @param v ボタンが押されたView
     */
    @Override
    public void onClick(View v) {

        // Clearing all three first leaves exactly one red tile, also when the tile already
        // selected is clicked again.
        tile1.setBackgroundColor(Color.TRANSPARENT);
        tile2.setBackgroundColor(Color.TRANSPARENT);
        tile3.setBackgroundColor(Color.TRANSPARENT);

        ImageButton selectedImageBtn = (ImageButton)v;
        selectedImageBtn.setBackgroundColor(Color.RED);

        // Each tile needs an Integer tag before it can be clicked; internal_onCreate sets 1, 2 and
        // 3, and the value is unboxed into mTileIndex.
        activity.mTileIndex = (Integer)v.getTag();
    }
}
