/*
 * Holds one layout cell: a label, row and column spans that start at one, and an optional control.
 * The control supplies the cell's update XML and its required-field check, and Row calls both for
 * each cell it holds.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;

public class Cell implements Serializable {
    public static final int UNDEFINED_SPAN = 1;
    private static final long serialVersionUID = 1L;

    private int mColSpan = UNDEFINED_SPAN;
    Control mControl;
    private String mLabel;
    private int mRowSpan = UNDEFINED_SPAN;

    public int getColSpan() {
        return mColSpan;
    }

    public Control getFormControl() {
        return mControl;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getRowSpan() {
        return mRowSpan;
    }

    public String getUpdateXml() {
        return mControl == null ? "" : mControl.getUpdateXml();
    }

    /**
     * Adds this cell's label, or "" when the label is unset, to labels only when the control is
     * required and empty. If there is no control, or its value is filled, labels is not touched.
     */
    public boolean isEmptyForRequired(List labels) {
        boolean first = false;

        if (mControl != null
                && (first = mControl.isEmptyForRequired()) == true) {
            String label = getLabel();
            labels.add(label == null ? "" : label);
        }

        return first;
    }

    public void setColSpan(int span) {
        mColSpan = span;
    }

    public void setFormControl(Control ctrl) {
        mControl = ctrl;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setRowSpan(int span) {
        mRowSpan = span;
    }
}
