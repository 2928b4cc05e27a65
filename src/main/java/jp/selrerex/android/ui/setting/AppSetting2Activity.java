/*
 * Shows and saves the app-specific part of the settings screen on top of AppSettingActivity:
 * user-interface type and wallpaper tile, time-zone mode, passcode lock options and browser type.
 * internal_onCreate reads mAppPrefs into fields, shows or hides each control group, and attaches
 * the listeners of this package, which write the user's picks straight into package-visible
 * fields. isNeedUpdate compares those fields with the starting or stored values, and saveSetting,
 * run from the done button, writes them back. If the UI type or wallpaper differs from what is
 * stored, saveSetting opens the top screen and finishes; otherwise it finishes with a result code
 * telling whether anything changed.
 */
package jp.selrerex.android.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.selrerex.android.ui.AppSettingActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PincodeActivity;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.R;

/**
 * アプリケーション設定画面のデータ・アクティビティンターフェース.
 * AppSettingActivity設定画面を使う場合の
 * アプリ独自部分の設定を取得・保存・画面表示する。
 */
public class AppSetting2Activity extends AppSettingActivity {

    /**
     * アプリ設定が変更された結果コード.
     * 設定が変更された場合に返されるコード値。
     */
    public static final int AppSetting2ActivityModifiedResult = 200001;

    /**
     * アプリ設定が変更されなかった結果コード.
     * 設定が変更されなかった場合に返されるコード値。
     */
    public static final int AppSetting2ActivityNotModifResult = 200002;

    /**
     * アプリ設定がキャンセルされた結果コード.
     */
    public static final int AppSetting2ActivityCanceledResult = 200003;

    /**
     * ユーザインターフェースグループ.
     * ユーザインターフェース切り替えのグループボタン
     */
    private RadioGroup mUIGroup;

    /**
     * パスコードロックチェックボックス.
     */
    private CheckBox mPincodeAppliLogkCheckBox;

    /**
     * パスコード簡易ログインチェックボックス.
     */
    private CheckBox mPincodeSimpleLoginCheckBox;

    /**
     * パスコード変更ボタン.
     */
    private Button mChangePincodeBtn;

    /**
     * タイムゾーンチェックボックス.
     */
    private CheckBox mTimeZoneOnOffCheckBox;

    /**
     * タイムゾーンラジオグループ.
     */
    RadioGroup mTimeZoneRadioGroup;

    /**
     * パスコードの最大入力可能回数.
     */
    private int mPincodeLogoutMax;

    /**
     * パスコードの入力可能桁数.
     */
    private int mPincodeLen;

    /**
     * 旧タイムゾーン種別.
     */
    private int mTimeZoneTypeOld; 

    /**
     * タイムゾーン種別.
     */
    int mTimeZoneTypeNew; 

    /**
     * 旧タブブラウザ使用フラグ.
     */
    private boolean mUseTabBrowserOld = false;

    /**
     * タブブラウザ使用フラグ.
     */
    boolean mUseTabBrowserNew = false;

    /**
     * パスコードアプリロックフラグ.
     */
    int mPincodeAppliLock;

    /**
     * パスコード簡易ログインフラグ.
     */
    int mPincodeSimpleLogin;

    /**
     * ユーザーインターフェース種別(画面表示用).
     * ユーザーが選択したユーザーインターフェースを判断するために使う
     */
    int userInterfaceType;

    /**
     * ユーザインターフェースの壁紙の選択された値を保持する変数.
     * 壁紙のタイルを特定するために使用する
     */
    int mTileIndex;

    /**
     * パスコード変更画面を表示する.
     */
    final void doChangePincode() {

        // Uses startActivity, not startActivityForResult, so this screen gets no result back and
        // none of its fields change when the passcode screen closes.
        Intent intent = new Intent(this, PincodeActivity.class);
        intent.putExtra("PINCODE_MODE", 2);
        startActivity(intent);
    }

    /**
     * 保存済みの壁紙番号を取得する.
     */
    private int getDefaultTileIndex() {
        // Default 1 matches the read of "TileIndex" in internal_onCreate; with no key stored,
        // mTileIndex starts at 1 and this returns 1, so an untouched screen is not reported as a
        // wallpaper change.
        return mAppPrefs.getInt("TileIndex", 1);
    }

    /**
     * ユーザインターフェースにユーザーが変更があったか判断するメソッド.
     * @return ユーザーが選択したユーザーインターフェースまたは壁紙が保存済みの値と異なるならTrue
     */
    private boolean isModifiedUISettings() {

    	// ユーザーインターフェースに指定なしの場合のデフォルト値設定
    	int defLayoutType = getSelrerexApplication().getDefaultUserInterfaceType();

        // ユーザインターフェース
        boolean ret = mAppPrefs.getInt("UserInterface", defLayoutType) != userInterfaceType;

        // ユーザーインターフェースの壁紙
        ret = ret || mTileIndex != getDefaultTileIndex();
        // True when either part differs. Example: stored UserInterface 0 and TileIndex 1, the user
        // picks the desktop button (userInterfaceType 1) and keeps tile 1, so the first test alone
        // gives true. A true result sends saveSetting down its restart path.
        return ret;
    }

    /**
     * 自動画面ロック設定が変更されたか判断するメソッド.
     * @return 変更されたときはTrue
     */
    private boolean isPincodeAppliLock() {
        // The box is visible only when a passcode length is stored and the stored lock value was 1
        // or 2; otherwise no listener ever changes the field and this reports no change.
        boolean ret = false;
        // チェックボックスが表示されていないなら変更なしとする
        if (null != mPincodeAppliLogkCheckBox &&
            View.VISIBLE == mPincodeAppliLogkCheckBox.getVisibility()) {

            // Example: stored 1, the user checks the box, PincodeAppliLockListener sets 2, and 2
            // != 1 gives true; unchecking again sets 1 and gives false.
            ret = mPincodeAppliLock != mAppPrefs.getInt("PincodeAppliLock", 0);
        }
        return ret;
    }

    /**
     * 簡易ログイン設定が変更されたか判断するメソッド.
     * @return 変更されたときはTrue
     */
    private boolean isSimpleLogin() {
        // Same visibility rule as isPincodeAppliLock, but the box shows only for a stored value of
        // 2 or 3.
        boolean ret = false;
        // チェックボックスが表示されていないなら変更なしとする
        if (null != mPincodeSimpleLoginCheckBox &&
            View.VISIBLE == mPincodeSimpleLoginCheckBox.getVisibility()) {

            // Example: stored 3, the user unchecks the box, the field becomes 2, and 2 != 3 gives
            // true.
            ret = mPincodeSimpleLogin != mAppPrefs.getInt("PincodeSimpleLogin", 0);
        }
        return ret;
    }

    /**
     * 壁紙の選択欄を表示するかどうかを切り替えるメソッド.
     * @param  isvisibleEnabled Trueの場合は壁紙を表示する
     */
    final void setWallpaperVisibility(boolean isvisibleEnabled) {
        // Looks the views up on every call, so it serves both the first setup in internal_onCreate
        // and later calls from UiTypeListener; each id must exist in the content layout.
        TextView wallpaperTv = (TextView)findViewById(R.id.AppSetting_UILabel2);
        ImageButton tile1Btn = (ImageButton)findViewById(R.id.AppSetting_Tile1);
        ImageButton tile2Btn = (ImageButton)findViewById(R.id.AppSetting_Tile2);
        ImageButton tile3Btn = (ImageButton)findViewById(R.id.AppSetting_Tile3);
        LinearLayout lLayout = (LinearLayout)findViewById(R.id.AppliSetting_UIImageGroup);

        // GONE removes the label, the tiles and their container from the layout so the rest of the
        // form closes the gap; VISIBLE puts them back.
        if (isvisibleEnabled) {
            lLayout.setVisibility(View.VISIBLE);
            wallpaperTv.setVisibility(View.VISIBLE);
            tile1Btn.setVisibility(View.VISIBLE);
            tile2Btn.setVisibility(View.VISIBLE);
            tile3Btn.setVisibility(View.VISIBLE);

        } else {

            lLayout.setVisibility(View.GONE);
            wallpaperTv.setVisibility(View.GONE);
            tile1Btn.setVisibility(View.GONE);
            tile2Btn.setVisibility(View.GONE);
            tile3Btn.setVisibility(View.GONE);
        }
    }

    /**
     * ユーザー設定画面よりTOP画面の呼び出し.
     */
    private void showTopActivity() {

        mApplication.setGlobalObject("initTopMenuActivity", "");
        SelrerexApplication selrerexApp = (SelrerexApplication)getApplication();
        // The target class is asked of the application at call time; saveSetting calls this only
        // after commit, so the new preferences are already stored.
        Class<?> classs = selrerexApp.dispatchActivity( DispatchActivityType.TOP_ACTIVITY );
        Intent intent = new Intent(this, classs);
        intent.putExtra("LaunchFromEntry", true);
        startActivity(intent);
    }
    //---------------------------------------------------------------------------

    @Override
    protected int getContentViewId() {
        // Layout that must hold every view id looked up in this class, including the wallpaper
        // tiles and all radio groups.
        return R.layout.icontop_appsetting;
    }

    //---------------------------------------------------------------------------

    @Override
    protected void internal_onCreate() {

        // Base setup runs first. Everything after it reads mAppPrefs and views of the content
        // layout, and the last step sets a SaveSettingListener on mDoneBtn, which replaces any
        // click listener set on that button before.
        super.internal_onCreate();

        // Only the label and the two radio buttons are hidden; mUIGroup itself still gets its
        // listener, check and visibility from the code further down.
        if (getSelrerexApplication().isMcfgwMode()) {
            // Mcfgwモードの場合はユーザーインターフェース非表示
            TextView userInterfaceLabel = (TextView)findViewById(R.id.AppSetting_UILabel);
            RadioButton treeUiRadio = (RadioButton)findViewById(R.id.AppSetting_UseTreeUI);
            RadioButton desktopUiRadio = (RadioButton)findViewById(R.id.AppSetting_UseDesktopUI);

            userInterfaceLabel.setVisibility(View.GONE);
            treeUiRadio.setVisibility(View.GONE);
            desktopUiRadio.setVisibility(View.GONE);
        }

        // ユーザインターフェースの設定
        mUIGroup = (RadioGroup)findViewById(R.id.AppliSetting_UIGroup);
        // Starts from the application's current type, while isModifiedUISettings compares with the
        // stored "UserInterface" value; the two sources must agree for an untouched screen to
        // count as unchanged.
        userInterfaceType = getSelrerexApplication().getUserInterfaceType();
        mTileIndex = mAppPrefs.getInt("TileIndex", 1);

        // タイムゾーン設定
        mTimeZoneOnOffCheckBox = (CheckBox)findViewById(R.id.CBOnOff_timeZone);
        mTimeZoneRadioGroup = (RadioGroup)findViewById(R.id.AppliSetting_MailTimeZoneGroup);
        // Old and new start equal, so isNeedUpdate sees a time-zone change only after a listener
        // alters mTimeZoneTypeNew. A stored 0 takes the else branch, which hides both controls and
        // attaches no listener.
        mTimeZoneTypeOld = mTimeZoneTypeNew = mAppPrefs.getInt("TimeZoneType", 0);
        if (0 != mTimeZoneTypeNew) {
            mTimeZoneOnOffCheckBox.setVisibility(View.VISIBLE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);

            // Fallback button for any stored type not matched by the switch.
            int checkedId = R.id.AppSetting_MailandScheduleTimeZone;
            switch (mTimeZoneTypeNew) {
                case TimeZoneTypeNone:
                case TimeZoneTypeMailAndSchedule:
                    checkedId = R.id.AppSetting_MailandScheduleTimeZone;
                    break;
                case TimeZoneTypeMail:
                    checkedId = R.id.AppSetting_MailTimeZone;
                    break;
                case TimeZoneTypeSchedule:
                    checkedId = R.id.AppSetting_ScheduleTimeZone;
                    break;
                default:
                    break;
            }
            mTimeZoneRadioGroup.check(checkedId);
            // A numeric comparison: the box starts checked and the group visible only for stored
            // types at or above TimeZoneTypeMailAndSchedule. A lower nonzero type shows the box
            // unchecked with the group hidden, although a radio button was already checked above.
            if (TimeZoneTypeMailAndSchedule <= mTimeZoneTypeNew) {
                mTimeZoneOnOffCheckBox.setChecked(true);
                mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
            }

            // Attached after the group's check(), so that call fires no TimeZoneRadioListener
            // callback and mTimeZoneTypeNew keeps the stored value.
            mTimeZoneRadioGroup.setOnCheckedChangeListener(new TimeZoneRadioListener(this));
            mTimeZoneOnOffCheckBox.setOnClickListener(new TimeZoneToggleListener(this));

        } else {
            // With no listeners attached, mTimeZoneTypeNew stays 0 and saveSetting writes 0 back.
            mTimeZoneOnOffCheckBox.setVisibility(View.GONE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);
        }

        // パスコードチェックボックス
        mPincodeAppliLogkCheckBox = (CheckBox)findViewById(R.id.CBOnOff_pincodeAppliLock);
        mPincodeSimpleLoginCheckBox = (CheckBox)findViewById(R.id.CBOnOff_pincodeSimpleLogin);
        mChangePincodeBtn = (Button)findViewById(R.id.AppSetting_ChangePincodeBtn);
        // Hidden by default; the branch below shows them only when a passcode length is stored.
        mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
        mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
        mChangePincodeBtn.setVisibility(View.GONE);

        // パスコードが設定されているか
        mPincodeLen = mAppPrefs.getInt("PincodeSize", 0);
        // With "PincodeSize" 0 neither flag field is read, so both stay at the int default 0 and
        // saveSetting writes 0 to "PincodeAppliLock" and "PincodeSimpleLogin".
        if (0 != mPincodeLen) {

            //
            // 自動画面ロック設定
            //
            mPincodeAppliLock = mAppPrefs.getInt("PincodeAppliLock", 0);
            // Stored 2 means checked and 1 unchecked, the same pair PincodeAppliLockListener
            // writes. Any other stored value hides the box and leaves the field as read, so
            // saveSetting writes it back unchanged.
            if (1 == mPincodeAppliLock || 2 == mPincodeAppliLock) {
                mPincodeAppliLogkCheckBox.setVisibility(View.VISIBLE);
                if (2 == mPincodeAppliLock) {
                    mPincodeAppliLogkCheckBox.setChecked(true);
                }
                mPincodeAppliLogkCheckBox.setOnClickListener(new PincodeAppliLockListener(this));

            } else {
                mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
            }

            //
            // キーロック解除方法選択設定
            //
            mPincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 0);
            // Here the pair is 3 for checked and 2 for unchecked, matching
            // PincodeSimpleLoginListener; other values hide the box and are saved back unchanged.
            if (2 == mPincodeSimpleLogin || 3 == mPincodeSimpleLogin) {
                mPincodeSimpleLoginCheckBox.setVisibility(View.VISIBLE);
                if (3 == mPincodeSimpleLogin) {
                    mPincodeSimpleLoginCheckBox.setChecked(true);
                }
                mPincodeSimpleLoginCheckBox.setOnClickListener(new PincodeSimpleLoginListener(this));

            } else {
                mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
            }

            //
            // パスコード変更ボタン
            //
            mChangePincodeBtn.setVisibility(View.VISIBLE);
            // The change button shows for any stored passcode length, whatever the two checkbox
            // values are.
            mChangePincodeBtn.setOnClickListener(new ChangePincodeListener(this));
        }

        //
        // WEBブラウザ設定
        //
        RadioGroup browserTypeGroup = (RadioGroup)findViewById(R.id.AppSetting_BrowserType);
        // When the type cannot be chosen, the group is hidden, both flags stay false, and
        // saveSetting still writes false to "UseTabBrowser".
        if (mApplication.canSelectWebBrowserType()) {
            mUseTabBrowserOld = mUseTabBrowserNew = mAppPrefs.getBoolean("UseTabBrowser", false);
            // Example: stored true checks the tab-browser button; false, which is also the result
            // when the key is missing, checks the normal one.
            int id = mUseTabBrowserNew ? R.id.AppSetting_UseTabBrowser : R.id.AppSetting_UseNormalBrowser;
            browserTypeGroup.check(id);
            // Attached after check(), so the starting selection fires no callback.
            browserTypeGroup.setOnCheckedChangeListener(new BrowserTypeListener(this));

        } else {
            browserTypeGroup.setVisibility(View.GONE);
        }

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

        // A missing "UserInterfaceSetting" key defaults to 1, so the selector is set up unless
        // another value is stored.
        if (1 == mAppPrefs.getInt("UserInterfaceSetting", 1)) {

            if (!mApplication.isDisableUserInterfaceSelector()) {
                // Unlike the other groups, the listener is attached before check(), so check() can
                // call UiTypeListener, which only sets the same type again; setWallpaperVisibility
                // below applies the visibility either way. With the selector disabled no listener
                // is attached, so taps on a shown group never change userInterfaceType.
                mUIGroup.setOnCheckedChangeListener(new UiTypeListener(this));
                mUIGroup.check(userInterfaceChecked);
            }
            mUIGroup.setVisibility(mApplication.getUserInterfaceSelectorVisibility());
        } else {
            mUIGroup.setVisibility(View.GONE);
        }

        //
        // ユーザーインターフェースの壁紙
        //
        final ImageButton tile1Btn = (ImageButton)findViewById(R.id.AppSetting_Tile1);
        final ImageButton tile2Btn = (ImageButton)findViewById(R.id.AppSetting_Tile2);
        final ImageButton tile3Btn = (ImageButton)findViewById(R.id.AppSetting_Tile3);

        // One listener instance is shared by the three tiles because each click must clear all
        // three backgrounds.
        AppTileClickListener tileClickListener = new AppTileClickListener(this, tile1Btn, tile2Btn, tile3Btn);
        tile1Btn.setOnClickListener(tileClickListener);
        tile2Btn.setOnClickListener(tileClickListener);
        tile3Btn.setOnClickListener(tileClickListener);

        // TAGを使って壁紙を判断
        tile1Btn.setTag(Integer.valueOf(1));
        tile2Btn.setTag(Integer.valueOf(2));
        tile3Btn.setTag(Integer.valueOf(3));

        // Tiles are shown only for the desktop type 1; tree type 0 and any other value hide them.
        boolean isVisibleEnabled = (userInterfaceType == 1);
        setWallpaperVisibility(isVisibleEnabled);

        switch (mTileIndex) {
            case 1:
                // Red marks the selected tile. A stored index outside 1 to 3 highlights none.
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

        // ボタンにリスナ設定
        mDoneBtn.setOnClickListener(new SaveSettingListener(this));
    }

    //---------------------------------------------------------------------------

    @Override
    protected boolean isNeedUpdate() {
        // Short-circuits once any part is true. Example: only the browser changed from false to
        // true, so the base, UI, passcode and time-zone parts are all false and the last
        // comparison makes the result true.
        boolean isModified = super.isNeedUpdate() || isModifiedUISettings();
        isModified = isModified || isPincodeAppliLock() || isSimpleLogin();
        isModified = isModified || (mTimeZoneTypeNew != mTimeZoneTypeOld);
        isModified = isModified || (mUseTabBrowserNew != mUseTabBrowserOld);
        return isModified;
    }

    //---------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate; this class's screen setup is in internal_onCreate.
        super.onCreate(savedInstanceState);
    }

    //---------------------------------------------------------------------------

    @Override
    protected void saveSetting() {

        // Paired with PerformanceTimer.end at the end; finish() does not return early, so both
        // branches reach it.
        long start = PerformanceTimer.start();

        // 基底クラスの保存も行う
        // 次の画面を出すか決定する

        // ユーザーインターフェースを変更する必要があるときは保存して次の画面を表示する
        // 値が変更した以外は終了
        if (isModifiedUISettings()) {

            PerformanceTimer.debug("isModifiedUISettings=true");

            SharedPreferences.Editor editor = mAppPrefs.edit();
            super.saveSetting();
            // Only this branch writes "UserInterface"; the other branch runs only when the type
            // equals the stored value, so it need not.
            editor.putInt("UserInterface", userInterfaceType);
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putBoolean("UseTabBrowser", mUseTabBrowserNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            // commit writes synchronously, so the preferences are stored before showTopActivity
            // asks the application for the top screen class.
            editor.commit();
            // This path returns RESULT_OK rather than one of the class's own result codes.
            setResult(Activity.RESULT_OK);

            showTopActivity();
            // Finishing after starting the top screen leaves that screen in place of this one.
            finish();

        } else {

            // 保存前に変更有無を判定する
            boolean isModified = isNeedUpdate();

            PerformanceTimer.debug("isModifiedUISettings=false");
            super.saveSetting();

            // Example: only the time zone changed, so isNeedUpdate gave true and the code stays
            // AppSetting2ActivityModifiedResult; with no change at all it becomes
            // AppSetting2ActivityNotModifResult. The check must run before the writes, because
            // afterwards the stored passcode values equal the fields.
            int result = AppSetting2ActivityModifiedResult;
            if (!isModified) {
                // 変更点なし
                result = AppSetting2ActivityNotModifResult;
            }

            SharedPreferences.Editor editor = mAppPrefs.edit();
            super.saveSetting();
            // Same keys as the other branch except "UserInterface".
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putBoolean("UseTabBrowser", mUseTabBrowserNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.commit();

            // The chosen code is passed to the base class's finish(int).
            finish(result);
        }

        PerformanceTimer.end(start);
    }
}
