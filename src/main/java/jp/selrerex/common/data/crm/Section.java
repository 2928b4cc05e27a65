/*
 * Labeled group of rows that repeats Row's aggregation one level up. Update XML joins each row's
 * string, mail counts are summed, the first non-null mail list is returned, and the required check
 * visits every row. A boolean show-bar flag starts false.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Section implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mLabel;
    /**
     * Null until addRow or setRowList is called; addRow ignores null rows.
     */
    private List mRowList;
    private boolean mShowBar = false;

    public void addRow(Row row) {
        if (row != null) {
            if (mRowList == null) {
                mRowList = new Vector();
            }

            mRowList.add(row);
        }
    }

    public int getEmailAddressCount() {
        int count = 0;

        for (Iterator itr = mRowList.iterator(); itr.hasNext();) {
            count += ((Row) itr.next()).getEmailAddressCount();
        }

        return count;
    }

    /**
     * Rows are tried in order, and the search stops at the first row that yields a list, so later
     * rows are never asked.
     */
    public List getEmailAddressList(String subject) {
        List list = null;

        for (Iterator itr = mRowList.iterator(); itr.hasNext();) {
            if ((list = ((Row) itr.next()).getEmailAddressList(subject)) != null) {
                break;
            }
        }

        return list;
    }

    public String getLabel() {
        return mLabel;
    }

    public List getRowList() {
        return mRowList;
    }

    public String getUpdateXml() {
        StringBuilder sb = new StringBuilder();

        for (Iterator itr = mRowList.iterator(); itr.hasNext();) {
            Row r = (Row) itr.next();

            sb.append(r.getUpdateString());
        }

        return sb.toString();
    }

    /**
     * Every row is checked without stopping early, so labels collects the empty required fields of
     * the whole section.
     */
    public boolean isEmptyForRequired(List labels) {
        boolean first = false;

        for (Iterator itr = mRowList.iterator(); itr.hasNext();) {
            Row r = (Row) itr.next();

            first = r.isEmptyForRequired(labels) ? true : first;
        }

        return first;
    }

    public boolean isShowBar() {
        return mShowBar;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setRowList(List rowList) {
        mRowList = rowList;
    }

    public void setShowBar(boolean bool) {
        mShowBar = bool;
    }
}
