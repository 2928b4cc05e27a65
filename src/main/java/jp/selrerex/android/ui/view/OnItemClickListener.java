/*
 * Callback for a click on a data row, given the row view and its position.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View v, int position);
}
