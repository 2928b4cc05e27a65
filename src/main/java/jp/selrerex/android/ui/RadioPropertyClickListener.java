/*
 * Opens RadioModalActivity for a result so the user can pick the omission level. Each property
 * value becomes a name/value item, checked when it equals the activity's current level. The
 * property id is the request code, so the result can be matched to this setting.
 */
package jp.selrerex.android.ui;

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
class RadioPropertyClickListener implements View.OnClickListener {

	final AppSettingActivity activity;
	final List valueList;
	final PropertyItem prop;

	RadioPropertyClickListener(AppSettingActivity activityInstance, List values, PropertyItem propInstance){
		activity = activityInstance;
		valueList = values;
		prop = propInstance;
	}

	@Override
	public void onClick(View v) {
		// The int level is turned into a string so it can be compared with the string values; for
		// example, level 1 checks the item whose value is "1".
		String currentLevel = String.valueOf(activity.mOmissionLevel);
		ArrayList<NameValueItem> selectList
				= new ArrayList<NameValueItem>(valueList.size());
		Iterator<PropertyItem.PropertyValueItem> i = valueList.iterator();
		while (i.hasNext()) {
			PropertyItem.PropertyValueItem value = i.next();
			boolean isCheck = (currentLevel.equals(value.getValue()));
			selectList.add(new NameValueItem(value.getName(), value.getValue(), isCheck));
		}
		Intent intent = new Intent(activity.mPackageContext, RadioModalActivity.class);
		intent.putExtra("Title", prop.getName());
		intent.putExtra("SelectItemList", selectList);
		activity.startActivityForResult(intent, prop.getId());
	}
}
