/*
 * Opens a single-choice picker listing the lookup control's target entities, with the current
 * entity marked as checked. The picker is started for a result under the entity-item request code.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.crm.EntityItem;

class EntityListClickListener implements View.OnClickListener {

	private final LookupControlModalActivity activity;

	EntityListClickListener(LookupControlModalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<EntityItem> entityList = activity.mControl.getEntityItemList();
		List<NameValueItem> itemList = new ArrayList<NameValueItem>(
				entityList.size());
		// Each entity becomes a label/id item, checked only when its id equals mCurrentEntityId.
		// For example, with ids A, B, C and current id B, only B is checked.
		for (EntityItem item : entityList) {
			boolean checked = false;
			// mCurrentEntityId is dereferenced here, so it must be non-null when the button is
			// clicked.
			if (activity.mCurrentEntityId.equals(item.getId()))
				checked = true;
			itemList.add(new NameValueItem(item.getLabel(), item
					.getId(), checked));
		}
		Intent intent = new Intent(activity,
				RadioModalActivity.class);
		intent.putExtra("Title", activity
				.getString(StringRes.Lookup_TargetEntity));
		// The raw cast relies on itemList having been created as an ArrayList above.
		intent.putExtra("SelectItemList", (ArrayList) itemList);
		activity.startActivityForResult(intent, LookupControlModalActivity.RESULT_FOR_ENTITY_ITEM);
	}
}
