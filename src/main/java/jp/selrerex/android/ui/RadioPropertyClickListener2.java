/*
 * On click, turns the property's value items into radio choices and marks as selected the one
 * whose value matches the application's current insert position. It then starts RadioModalActivity
 * for a result, with the property's name as the title and its ID as the request code.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.preference.PropertyItem;

class RadioPropertyClickListener2 implements View.OnClickListener {

	final MailSignatureSettingActivity activity; 
	final List valueList;
	final PropertyItem prop;

	RadioPropertyClickListener2(MailSignatureSettingActivity activity, List valueList, PropertyItem prop) {
		this.activity = activity;
		this.valueList = valueList;
		this.prop = prop;
	}
	
	@Override
	public void onClick(View view) {
		// メールアプリケーション設定の現在値によって、ラジオボタンの初期選択を決定する
		String selValue = new Integer(activity.mApplication.getInsertPosition()).toString();			// 初期選択
		
		List<NameValueItem> items = new ArrayList<NameValueItem>(valueList.size());
		for(Iterator it = valueList.iterator(); it.hasNext();) {
			PropertyItem.PropertyValueItem propValue = (PropertyItem.PropertyValueItem) it.next();
			// The values are compared as strings, so a position of 1 matches the value "1" but not
			// "01"; if no value matches, no choice starts out selected.
			boolean selectFlag = selValue.equals(propValue.getValue()) ? true : false;
			NameValueItem item = new NameValueItem(propValue.getName(), propValue.getValue(), selectFlag);
			items.add(item);
		}
		
		Intent intent = new Intent(activity, RadioModalActivity.class);
		intent.putExtra("Title", prop.getName());								// タイトル
		intent.putExtra("SelectItemList", (ArrayList<NameValueItem>)items);
		activity.startActivityForResult(intent, prop.getId());
	}
}
