/*
 * Callback that receives the position of a bookmark item to delete.
 */
package jp.selrerex.android.ui.view;

import java.util.EventListener;

public interface OnDeleteItemListener extends EventListener {
	public void onDeleteItem(int pos);
}
