/*
 * Click handler for one action-sheet entry: it dismisses the ActionSheetDialog first, then fires
 * the ActionItem's action.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ActionSheetDialog dialog;
	final ActionItem item;

	ActionClickListener(ActionSheetDialog dialog, ActionItem item) {
		this.dialog = dialog;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		item.fireAction();
	}
}
