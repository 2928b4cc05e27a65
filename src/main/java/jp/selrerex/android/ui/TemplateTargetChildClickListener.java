/*
 * Returns the tapped child of the target list to the caller. A PartyIdItem goes into the result
 * Intent under the key "ParyIdItem" with RESULT_OK, while a null child is logged and ends the
 * screen as cancelled. Both paths finish the activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.common.data.crm.PartyIdItem;

class TemplateTargetChildClickListener implements ExpandableListView.OnChildClickListener {

	private final TemplateTargetListActivity templateTargetListActivity;

	TemplateTargetChildClickListener(final TemplateTargetListActivity templateTargetListActivity) {
		this.templateTargetListActivity = templateTargetListActivity;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
		// 選択されたものを返す
		final PartyIdItem partyIdItem = (PartyIdItem) (templateTargetListActivity.mAdapter.getChild(groupPosition, childPosition));
		if (partyIdItem == null) {
			Log.w(TemplateTargetListActivity.TAG, "Select item is null");
			templateTargetListActivity.setResult(Activity.RESULT_CANCELED);
			templateTargetListActivity.finish();
		}
		else {
			// 選択したものを返す
			final Intent intent = new Intent();
			// The caller must read the item back with this exact key spelling.
			intent.putExtra("ParyIdItem", partyIdItem);
			templateTargetListActivity.setResult(Activity.RESULT_OK, intent);
			templateTargetListActivity.finish();
		}

		// Returns false after finishing, so the click is not reported as consumed.
		return false;
	}

}
