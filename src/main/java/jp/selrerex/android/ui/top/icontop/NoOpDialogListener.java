/*
 * Dialog button listener that does nothing when clicked; the grid view it receives is only stored.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final IconTopSortableGridView gridView;

	NoOpDialogListener(final IconTopSortableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
