/*
 * Keeps a checkbox property in step: each check change writes "true" or "false" into the
 * activity's mUpdateRequest under the property's id.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

import jp.selrerex.common.data.preference.PropertyItem;

class PropertyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ServiceSettingActivity activity;
	final PropertyItem prop;
	PropertyCheckedChangeListener(ServiceSettingActivity target, PropertyItem item){
		this.activity = target;
		this.prop = item;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mUpdateRequest.setPropertyData(prop.getId(), String.valueOf(isChecked));
	}

}
