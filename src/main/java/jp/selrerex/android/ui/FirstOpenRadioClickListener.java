/*
 * Opens a radio-button selection screen for the first-open setting. The property's values become
 * name/value items, and the one equal to the activity's current first-open name is checked.
 * RadioModalActivity is then started for a result, titled with the property name. The request code
 * depends on a stored storage-level preference.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.preference.PropertyItem;

/**
 * 設定画面のラジオボタンのクリックリスナ.
 */
class FirstOpenRadioClickListener implements View.OnClickListener {

	final AppSettingActivity activity;
	final List valueList;
	final PropertyItem prop;
	
	FirstOpenRadioClickListener(AppSettingActivity activityInstance, List values, PropertyItem propInstance){
		activity = activityInstance;
		valueList = values;
		prop = propInstance;
	}

	@Override
	public void onClick(View v) {
		String firstOpenName = activity.mFirstOpenName;
		ArrayList<NameValueItem> selectList = new ArrayList<NameValueItem>(valueList.size());
		Iterator<PropertyItem.PropertyValueItem> i = valueList.iterator();
		while (i.hasNext()) {
			PropertyItem.PropertyValueItem value = i.next();
			// Matching is by string equality. If nothing matches, the list is sent with no item
			// checked. mFirstOpenName must not be null, or equals throws.
			boolean isCheck = (firstOpenName.equals(value.getValue()));
			selectList.add(new NameValueItem(value.getName(), value.getValue(), isCheck));
		}
		Intent intent = new Intent(activity.mPackageContext, RadioModalActivity.class);
		intent.putExtra("Title", prop.getName());
		intent.putExtra("SelectItemList", selectList);
		int accessMode = activity.mAppPrefs.getInt(activity.getResources().getString(StringRes.AppSharedPref_StorageLevelKey), 0);
		// A storage level above zero uses the property id as the request code. Zero, including the
		// default when the key is unset, uses request code 0 instead.
		if (accessMode > 0) {
			activity.startActivityForResult(intent, prop.getId());
		}else{
			activity.startActivityForResult(intent, 0);
		}
	}
}
