/*
 * Routes taps on the annotation list: a header row pages back, a footer row pages forward, and an
 * item row opens the annotation editor for a result. Positions from the ListView include header
 * rows, so they are shifted before being compared with the adapter's item count.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.common.data.crm.EntityObject;

class AnnotationItemClickListener implements AdapterView.OnItemClickListener {
	AnnotationItemClickListener(AnnotationListActivity parent) {
		this.activity = parent;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listView = (ListView)parent;
		int headerCount = listView.getHeaderViewsCount();
		// ヘッダークリック時
		if (headerCount > 0 && position < headerCount) {
			if (view.getVisibility() == View.VISIBLE) {
				this.activity.doPaging(AnnotationListActivity.MODE_PREV);
			}
			return;
		}
		// Example with one header and ten items: raw position 5 becomes item 4, and raw 11 becomes
		// 10, which is past the last item and so takes the footer branch.
		position = position - headerCount;
		int footerCount = listView.getFooterViewsCount();
		// フッタークリック時
		if (position >= this.activity.mAdapter.getCount()
				&& footerCount > 0) {
			if (view.getVisibility() == View.VISIBLE) {
				this.activity.doPaging(AnnotationListActivity.MODE_NEXT);
			}
			return;
		}
		// 各行クリック時
		if (position >= 0 && position < this.activity.mAdapter.getCount()) {
			this.activity.mTargetRow = position;
			EntityObject item = (EntityObject)(
					this.activity.mAdapter.getItem(position));
			Intent intent = new Intent(this.activity,
					AnnotationEditActivity.class);
			intent.putExtra("EntityObject", item);
			intent.putExtra("ProviderNo",
					this.activity.mData.getProviderNo());
			intent.putExtra("ObjectId",
					this.activity.mObjectId);
			intent.putExtra("parentEntityId",
					this.activity.mParentEntityId);
			intent.putExtra("pageNo",
					this.activity.mCurrentPage);
			this.activity.startActivityForResult(
					intent, AnnotationListActivity.RESULT_FOR_ANNOTATION_EDIT);
		}
	}

	final AnnotationListActivity activity;
}
