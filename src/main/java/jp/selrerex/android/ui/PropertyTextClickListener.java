/*
 * Opens TextBoxModalActivity for one property. It passes the property's name as title, the
 * ParamKey given at construction as type, and the current value from mUpdateRequest as the initial
 * text.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.preference.PropertyItem;

class PropertyTextClickListener implements android.view.View.OnClickListener {
	final ServiceSettingActivity activity;
	final PropertyItem prop;
	final ParamKey propKey;
	
	PropertyTextClickListener(ServiceSettingActivity target, PropertyItem pItem, ParamKey type){
		this.activity = target;
		this.prop = pItem;
		this.propKey = type;
	}

	public void onClick(View v) {
		Intent i = new Intent(activity, TextBoxModalActivity.class);
		i.putExtra("TitleLabel", prop.getName());
		i.putExtra("PropertyType", propKey);
		i.putExtra("InitialValue", 
				activity.mUpdateRequest.getPropertyData(prop.getId())); 
		// The property id doubles as the request code, so the result can be linked back to this
		// property.
		activity.startActivityForResult(i, prop.getId()); 
	}

}
