/*
 * Handles clicks on the APN check box of the settings screen. When it is checked, it loads the APN
 * list through ApnManager and shows a selection dialog whose choice goes to ApnSelectListener.
 * When it is unchecked, it resets mApnName to the ChangeApn_Unestablished string and shows it in
 * the APN name text view.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ApnManager;
import jp.selrerex.android.data.state.ApnSettings;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.StringIds2;

class ApnClickListener implements View.OnClickListener {

	final AppSettingActivity appSettingActivity;

	/**
	 * Set on each showApnDialog call and null before the first one; dialog entry i is the name of
	 * element i of this list.
	 */
	List apnList;


	ApnClickListener(final AppSettingActivity appSettingActivity) {
		this.appSettingActivity = appSettingActivity;
	}


	/**
	 * APNの設定ダイアログを表示
	 */
	private void showApnDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(appSettingActivity.mPackageContext);

		final ApnManager apnManager = new ApnManager(appSettingActivity.mPackageContext);

		apnList = apnManager.getApnList();
		// An empty list gives a dialog with no entries rather than an error.
		final CharSequence[] items = new CharSequence[apnList.size()];
		int i = 0;
		for (final Iterator iter = apnList.iterator(); iter.hasNext();) {
			final ApnSettings apn = (ApnSettings) iter.next();
			items[i++] = apn.getName();
		}
		builder.setTitle(appSettingActivity.getString(StringIds2.ChangeApn_SelectDialogTitle));
		builder.setItems(items, new ApnSelectListener(this));
		builder.setCancelable(true);
		builder.create().show();
	}


	@Override
	public void onClick(final View view) {
		if(appSettingActivity.mApnCheckBox.isChecked()){
			// APNの設定ダイアログを表示
			showApnDialog();
		}else{
			// 無効化
			appSettingActivity.mApnName = appSettingActivity.getString(StringIds2.ChangeApn_Unestablished);
			((TextView) appSettingActivity.findViewById(IdRes.AppSetting_ApnNameText)).setText(appSettingActivity.mApnName);
		}
	}

}
