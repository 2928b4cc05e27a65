/*
 * Starts the annotation editor for a new annotation. Unlike a row tap, no EntityObject extra is
 * sent and mTargetRow is reset to 0; the provider number, object and parent entity ids and current
 * page are passed, with request code 1310.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class ToolbarAddListener implements ItemActionListener {
	ToolbarAddListener(AnnotationListActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		this.activity.mTargetRow = 0;
		Intent intent = new Intent(this.activity,
				AnnotationEditActivity.class);
		intent.putExtra("ProviderNo",
				this.activity.mData.getProviderNo());
		intent.putExtra("ObjectId",
				this.activity.mObjectId);
		intent.putExtra("parentEntityId",
				this.activity.mParentEntityId);
		intent.putExtra("pageNo",
				this.activity.mCurrentPage);
		this.activity.startActivityForResult(
				intent, 1310);
	}

	final AnnotationListActivity activity;
}
