/*
 * Handles the reset confirmation for URI settings. No does nothing. Yes wipes every entry in the
 * app preferences, then calls save and finishes with RESULT_SAVE.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;

class UriSettingResetHandler implements YesNoHandler
{
    final UriSettingActivity activity;

    UriSettingResetHandler(final UriSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void performNo()
    {
    }

    @Override
    public void performYes()
    {
        final SharedPreferences.Editor editor = this.activity.mAppPrefs.edit();
        // commit writes synchronously, so the cleared store is on disk before save runs and writes
        // its values.
        editor.clear();
        editor.commit();

        this.activity.save();
        this.activity.finish(UriSettingActivity.RESULT_SAVE);
    }

}
