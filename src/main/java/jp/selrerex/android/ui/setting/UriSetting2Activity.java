/*
 * Adds the user-interface type and wallpaper tile choice to the URI settings screen of
 * UriSettingActivity. onCreate runs the base setup and then internalonCreate, which reads the
 * current type and the stored "TileIndex", selects the matching controls, and attaches
 * UriUiTypeListener and UriTileClickListener so user picks are written into the package-visible
 * fields. save extends the base save by writing both fields to mAppPrefs. Each method wraps its
 * body in PerformanceTimer start and end calls.
 */
package jp.selrerex.android.ui.setting;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import jp.selrerex.android.ui.UriSettingActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.R;

/**URI設定画面のデータ・アクティビティンターフェース。
 *AppSettingActivity設定画面を使う場合の
 *アプリ独自部分の設定を取得・保存・画面表示する。
 */
public class UriSetting2Activity extends UriSettingActivity {

    /**ユーザインターフェース選択グループ
     * ユーザーインターフェース切り替え時に利用。
     */
    private RadioGroup mUIGroup;

    /**ユーザインターフェース種別(画面表示用)
     * ユーザーが選択したユーザーインターフェースを判断するために使う
     */
    int userInterfaceType;

    /**ユーザインターフェースの壁紙の選択された値を保持する変数
     * 壁紙のタイルを特定するために使用する
     */
    int mTileIndex;

    /**壁紙の選択ボタンを表示するかどうかを切り替えるメソッド。
     * isvisibleEnabledがTrueの場合は壁紙を表示する
     * @param isvisibleEnabled
     */
    final void setWallpaperVisibility(boolean isvisibleEnabled) {
        // Only the three tiles are toggled; unlike the AppSetting2Activity version there is no
        // label or container to switch.
        long start = PerformanceTimer.start();

        ImageButton tile1Btn = (ImageButton)findViewById(R.id.AppSetting_Tile1);
        ImageButton tile2Btn = (ImageButton)findViewById(R.id.AppSetting_Tile2);
        ImageButton tile3Btn = (ImageButton)findViewById(R.id.AppSetting_Tile3);

        if (isvisibleEnabled) {
            tile1Btn.setVisibility(View.VISIBLE);
            tile2Btn.setVisibility(View.VISIBLE);
            tile3Btn.setVisibility(View.VISIBLE);

        } else {

            // INVISIBLE keeps the tiles' space in the layout, so the screen does not reflow when
            // the UI type changes.
            tile1Btn.setVisibility(View.INVISIBLE);
            tile2Btn.setVisibility(View.INVISIBLE);
            tile3Btn.setVisibility(View.INVISIBLE);
        }

        PerformanceTimer.end(start);
    }

//---------------------------------------------------------------------------

    @Override
    protected int getContentViewId() {
        long start = PerformanceTimer.start();

        // Layout that must hold the UI group and the three tile ids looked up in this class.
        int result = R.layout.urisetting2;

        PerformanceTimer.end(start);
        return result;
    }

//---------------------------------------------------------------------------

    /**
     * 画面の初期化処理。
     */
    protected void internalonCreate() {

        // Called from onCreate after the base onCreate; it looks up views in the content layout
        // and reads mAppPrefs.
        long start = PerformanceTimer.start();

        // ユーザインターフェースの設定
        mUIGroup = (RadioGroup)findViewById(R.id.AppliSetting_UIGroup);
        // Starts from the application's current type; save writes it as "UserInterface" on every
        // save, changed or not.
        userInterfaceType = getSelrerexApplication().getUserInterfaceType();
        mTileIndex = mAppPrefs.getInt("TileIndex", 1);

        // ユーザーインターフェース使用フラグ
        int userInterfaceChecked = -1;
        // Types other than 0 and 1 keep -1, and check(-1) clears the group's selection.
        switch (userInterfaceType) {
            case 0:
                userInterfaceChecked = R.id.AppSetting_UseTreeUI;
                break;
            case 1:
                userInterfaceChecked = R.id.AppSetting_UseDesktopUI;
                break;
            default:
                break;
        }
        // The listener is attached only further down, so this starting check does not reach
        // UriUiTypeListener; the starting tile visibility is set by the explicit
        // setWallpaperVisibility call below.
        mUIGroup.check(userInterfaceChecked);


        //
        // ユーザーインターフェースの壁紙
        //
        final ImageButton tile1Btn = (ImageButton)findViewById(R.id.AppSetting_Tile1);
        final ImageButton tile2Btn = (ImageButton)findViewById(R.id.AppSetting_Tile2);
        final ImageButton tile3Btn = (ImageButton)findViewById(R.id.AppSetting_Tile3);

        // One listener instance is shared by the three tiles because each click must clear all
        // three backgrounds.
        UriTileClickListener tileClickListener = new UriTileClickListener(this, tile1Btn, tile2Btn, tile3Btn);
        tile1Btn.setOnClickListener(tileClickListener);
        tile2Btn.setOnClickListener(tileClickListener);
        tile3Btn.setOnClickListener(tileClickListener);

        // TAGを使って壁紙を判断
        tile1Btn.setTag(Integer.valueOf(1));
        tile2Btn.setTag(Integer.valueOf(2));
        tile3Btn.setTag(Integer.valueOf(3));

        // Tiles are visible only for the desktop type 1; any other type makes them invisible.
        boolean isVisibleEnabled = (userInterfaceType == 1);
        setWallpaperVisibility(isVisibleEnabled);

        // Attached after the starting check(), so only the user's later selections call it.
        mUIGroup.setOnCheckedChangeListener(new UriUiTypeListener(this));

        switch (mTileIndex) {
            case 1:
                // Red marks the selected tile. Any other stored index highlights none.
                tile1Btn.setBackgroundColor(Color.RED);
                break;

            case 2:
                tile2Btn.setBackgroundColor(Color.RED);
                break;

            case 3:
                tile3Btn.setBackgroundColor(Color.RED);
                break;

            default:
                // NOP
                break;
        }

        PerformanceTimer.end(start);
    }

//---------------------------------------------------------------------------

    @Override
    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreate(final Bundle savedInstanceState) {

        long start = PerformanceTimer.start();

        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, since internalonCreate relies on the content layout and
        // mAppPrefs being usable.
        internalonCreate();

        PerformanceTimer.end(start);
    }

    /**
     *データ保存メソッド。
     */
    @Override
    protected void save() {

        long start = PerformanceTimer.start();

        // Base values are saved first, then this editor adds the two keys of this screen.
        super.save();

        SharedPreferences.Editor editor = mAppPrefs.edit();

        editor.putInt("UserInterface", userInterfaceType);
        editor.putInt("TileIndex", mTileIndex);

        // commit writes synchronously, so both keys are stored when save returns.
        editor.commit();

        PerformanceTimer.end(start);
    }


}
