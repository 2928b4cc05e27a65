/*
 * On a child tap in the template list, builds an EntityObjectRef2 from the session id, provider
 * number, party type, target object id and the chosen template's object id. It then shows the net
 * dialog and starts a network access with STATUS_GET_TEMPLATE_VALUE.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.EntityObjectRef2;

/**
 * {@link TemplateListActivity}の子要素をクリックするリスナーです。
 */
class TemplateChildClickListener implements ExpandableListView.OnChildClickListener {

	private final TemplateListActivity templateListActivity;

	TemplateChildClickListener(final TemplateListActivity templateListActivity) {
		this.templateListActivity = templateListActivity;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
		final EntityObject template = (EntityObject)(templateListActivity.mAdapter.getChild(groupPosition, childPosition));
		// A null child skips the fetch without any message.
		if (template != null) {
			final EntityObjectRef2 ref = new EntityObjectRef2(templateListActivity.getSessionId(), templateListActivity.mData.getProviderNo(),
					templateListActivity.mPartyIdItem.getType(), templateListActivity.mObjectId, template.getObjectId());
			templateListActivity.showNetDialog(templateListActivity.getString(StringIds2.NetDialog_GetTemplateValue));
			templateListActivity.startNetAccess(TemplateListActivity.STATUS_GET_TEMPLATE_VALUE, ref);
		}

		// Returns false whether or not a fetch started, so the click is never reported as
		// consumed.
		return false;
	}

}
