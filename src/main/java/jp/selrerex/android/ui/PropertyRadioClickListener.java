/*
 * On click, it builds a NameValueItem list from the property's choices and marks those whose value
 * equals the current value held in mUpdateRequest. It then opens RadioModalActivity for a result,
 * with the property's name as title.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyValueItem;

class PropertyRadioClickListener implements android.view.View.OnClickListener {
	final ServiceSettingActivity activity;
	final PropertyItem prop;
	final List valueList;
	
	PropertyRadioClickListener(ServiceSettingActivity target, PropertyItem item, List vList){
		this.activity = target;
		this.prop = item;
		this.valueList = vList;
	}
	
	public void onClick(View v) {
		// currentValue must not be null, since equals is called on it for each item.
		String currentValue = activity.mUpdateRequest.getPropertyData(prop.getId()); 
		ArrayList valueListSource = new ArrayList(valueList.size());
		for (Iterator i=valueList.iterator();i.hasNext();) {
			PropertyValueItem item = (PropertyValueItem)i.next();
			// Example: with current value "b" and choices a, b and c, only b is marked; choices
			// that repeat a value would all be marked.
			boolean selected = currentValue.equals(item.getValue()) ? true : false;
			valueListSource.add(new NameValueItem(item.getName(), item.getValue(), selected));
		}
		Intent i = new Intent(activity, RadioModalActivity.class);
		i.putExtra("Title", prop.getName());
		i.putExtra("SelectItemList", valueListSource);
		// The property id serves as the request code, so a returned choice can be matched to this
		// property.
		activity.startActivityForResult(i, prop.getId());
	}

}
