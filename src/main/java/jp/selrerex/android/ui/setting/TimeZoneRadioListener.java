/*
 * Maps the checked time-zone radio button to one of the TimeZoneType constants of
 * AppSettingActivity and stores it in mTimeZoneTypeNew. It runs on real selection changes and also
 * when TimeZoneToggleListener calls it directly after the checkbox is turned on.
 */
package jp.selrerex.android.ui.setting;

import android.widget.RadioGroup;

import jp.selrerex.android.ui.AppSettingActivity;
import jp.selrerex.res.R;

/**
 * タイムゾーンのラジオグループクリックリスナ.
 */
class TimeZoneRadioListener implements RadioGroup.OnCheckedChangeListener {

    final AppSetting2Activity activity;

    TimeZoneRadioListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     *[タイムゾーン]ラジオボタンのクリックリスナ
     *選択に応じてタイムゾーン種別を設定する。
     *@param radioGrop RadioGroupオブジェクト
     *@param checkedId 選択されたRadioButton（ラジオボタン）のID
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGrop, int checkedId) {

        // An id matching none of the three buttons, such as -1 for no selection, leaves
        // mTimeZoneTypeNew unchanged; for example a TimeZoneTypeNone set by the toggle stays None.
        if (checkedId == R.id.AppSetting_MailandScheduleTimeZone) {
            activity.mTimeZoneTypeNew = AppSettingActivity.TimeZoneTypeMailAndSchedule;

        } else if (checkedId == R.id.AppSetting_MailTimeZone) {
            activity.mTimeZoneTypeNew = AppSettingActivity.TimeZoneTypeMail;

        } else if (checkedId == R.id.AppSetting_ScheduleTimeZone) {
            activity.mTimeZoneTypeNew = AppSettingActivity.TimeZoneTypeSchedule;

        }
   }
}
