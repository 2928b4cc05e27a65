package jp.selrerex.android.ui.view;

/**
 * Listener of an action sheet item (ActionItem, ActionSheetDialog): the same call as
 * ItemActionListener, onActionFired, under the name the action sheet code uses.
 */
public interface ActionListener extends ItemActionListener {
}
