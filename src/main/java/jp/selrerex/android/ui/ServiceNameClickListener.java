/*
 * Opens TextBoxModalActivity to edit the service name. The dialog is titled from a string
 * resource, typed as ParamKey.servItemAll and prefilled with mUpdateRequest's current name.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class ServiceNameClickListener implements View.OnClickListener {
	final ServiceSettingActivity activity;
	ServiceNameClickListener(ServiceSettingActivity target){
		this.activity = target;
	}

	public void onClick(View v) {
		Intent i = new Intent(activity, TextBoxModalActivity.class);
		i.putExtra("TitleLabel", activity.getString(StringIds2.ServiceSetting_ServiceNameLabel));
		i.putExtra("PropertyType", ParamKey.servItemAll);
		i.putExtra("InitialValue", activity.mUpdateRequest.getName());
		// Uses a named constant as request code, whereas the property editors in this package use
		// property ids.
		activity.startActivityForResult(i, ServiceSettingActivity.RESULT_FOR_SERVICE_NAME); 
	}

}
