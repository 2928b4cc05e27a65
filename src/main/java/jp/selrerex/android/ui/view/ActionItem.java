/*
 * Holds a label and an optional listener; fireAction calls the listener's onActionFired, and does
 * nothing while no listener is set.
 */
package jp.selrerex.android.ui.view;

public class ActionItem {

    private String mLabel = null;
    private ActionListener mListener = null;

    /**
     * コンストラクタ<br>
     */
    public ActionItem() { }

    public ActionItem(String label) { this.mLabel = label; }

    public void fireAction() {
      if (mListener != null) mListener.onActionFired();
    }

    public String getLabel() { return mLabel; }
    public void setActinListener(ActionListener listener) { this.mListener = listener; }

}
