/*
 * Dialog button listener that removes its node from the grid's adapter, redraws the list views and
 * asks the owning IconTopActivity to save the node list.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.DialogInterface;

class RemoveNodeDialogListener implements DialogInterface.OnClickListener {

	final IconTopSortableGridView gridView;

	final IconTopNode node;

	RemoveNodeDialogListener(final IconTopSortableGridView gridView,
			final IconTopNode node) {
		this.gridView = gridView;
		this.node = node;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gridView.mAdapter.remove(node);
		gridView.getListView().invalidateViews();
		((IconTopActivity) gridView.mContext).saveNodeList();
	}
}
