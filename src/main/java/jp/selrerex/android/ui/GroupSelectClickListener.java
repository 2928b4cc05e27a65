/*
 * Opens a checkbox modal for choosing the groups of the address being edited. The selectable items
 * are built from all known groups together with the groups already on the edit item. The choice
 * comes back to MssEditActivity under RESULT_FOR_GROUP.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import jp.selrerex.android.resources.StringIds2;

class GroupSelectClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	GroupSelectClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title = this.activity.getString(StringIds2.Card_Group);
        ArrayList selectItemList = this.activity.createGroupSelectionItem(this.activity.mGroupList, this.activity.mEditItem.getGroupList());
        //選択リスト表示
        Intent intent = new Intent(this.activity, CheckBoxModalActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("SelectItemList", selectItemList);
        this.activity.startActivityForResult(intent, MssEditActivity.RESULT_FOR_GROUP);
	}
}
