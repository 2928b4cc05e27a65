/*
 * Callback that ToolbarItem.fireAction invokes when its item is activated.
 */
package jp.selrerex.android.ui.view;

public interface ItemActionListener {

    public void onActionFired();

}
