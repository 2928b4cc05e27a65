/*
 * Shows or hides the time-zone radio group as the checkbox changes and keeps mTimeZoneTypeNew in
 * step: off sets TimeZoneTypeNone, on derives the type again from the group's current selection.
 * Because hiding the group keeps its selection, the user's earlier pick comes back when the box is
 * turned on again.
 */
package jp.selrerex.android.ui.setting;

import android.view.View;
import android.widget.CheckBox;

import jp.selrerex.android.ui.AppSettingActivity;

/**
 * タイムゾーンの有効・無効切り替えクリックリスナ.
 */
class TimeZoneToggleListener implements View.OnClickListener {

    final AppSetting2Activity activity;

    TimeZoneToggleListener(AppSetting2Activity act) {
        this.activity = act;
    }

    /**
     * [タイムゾーン]チェックボタンのクリックリスナ.
     */
    @Override
    public void onClick(View v) {

        if (((CheckBox)v).isChecked()) {

            activity.mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
            // Turning the checkbox on takes the type of the radio button that is checked.
            new TimeZoneRadioListener(activity).onCheckedChanged(activity.mTimeZoneRadioGroup, activity.mTimeZoneRadioGroup.getCheckedRadioButtonId());

        } else {

            activity.mTimeZoneRadioGroup.setVisibility(View.GONE);
            // Example: Mail selected, box turned off gives None, turned on again gives Mail once
            // more, since the radio selection was kept while hidden.
            activity.mTimeZoneTypeNew = AppSettingActivity.TimeZoneTypeNone;
        }
    }
}
