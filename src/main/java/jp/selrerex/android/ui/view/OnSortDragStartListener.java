/*
 * Callback that receives the row position at which a sort drag starts.
 */
package jp.selrerex.android.ui.view;

import java.util.EventListener;

public interface OnSortDragStartListener extends EventListener {
	public void onSortDragStart(int pos);
}
