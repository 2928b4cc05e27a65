/*
 * Holds a toolbar button's label, its icon and an optional ItemActionListener. fireAction, which
 * ToolbarItemClickListener calls on a click, does nothing until a listener is set.
 */
package jp.selrerex.android.ui.view;

import android.graphics.drawable.Drawable;

public class ToolbarItem {

    private String mLabel = null;
    private Drawable mIcon = null;
    private ItemActionListener mListener = null;

    /**
     * コンストラクタ
     */
    public ToolbarItem() { }

    public ToolbarItem(String label, Drawable drawable) {
      mLabel = label;
      mIcon = drawable;
    }

    public void fireAction() {
      if (mListener != null) {
        mListener.onActionFired();
      }
    }

    public Drawable getDrawable() { return mIcon; }
    public String getLabel() { return mLabel; }

    public void setActionListener(ItemActionListener listener) {
      this.mListener = listener;
    }

}
