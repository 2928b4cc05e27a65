/*
 * Row of cells that aggregates over its cells. The update string joins each cell's XML, the
 * required check collects the label of every empty required cell, and the mail methods read only
 * cells whose control type is LOOKUPCTRL.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Row implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until addCell or setCellList is called; addCell skips null cells.
     */
    private List mCellList;

    public void addCell(Cell cell) {
        if (cell != null) {
            if (mCellList == null) {
                mCellList = new Vector();
            }

            mCellList.add(cell);
        }
    }

    public List getCellList() {
        return mCellList;
    }

    /**
     * Reads Cell.mControl directly through package access. Only LOOKUPCTRL controls are cast, and
     * their counts are summed.
     */
    public int getEmailAddressCount() {
        int count = 0;

        for (Iterator itr = mCellList.iterator(); itr.hasNext();) {
            Cell cell = (Cell) itr.next();

            if (cell.mControl != null
                    && cell.mControl.getType() == ControlType.LOOKUPCTRL) {
                count += ((LookupControl) cell.mControl).getMailAddressCount();
            }
        }

        return count;
    }

    /**
     * Returns the first non-null list from a lookup cell, in cell order, or null when no cell
     * gives one.
     */
    public List getEmailAddressList(String subject) {
        List list = null;

        for (Iterator itr = mCellList.iterator(); itr.hasNext();) {
            Cell cell = (Cell) itr.next();

            if (cell.mControl != null
                    && cell.mControl.getType() == ControlType.LOOKUPCTRL
                    && (list = ((LookupControl) cell.mControl)
                            .getMailAddressList(subject)) != null) {
                break;
            }
        }

        return list;
    }

    public String getUpdateString() {
        if (mCellList == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (Iterator itr = mCellList.iterator(); itr.hasNext();) {
            Cell cell = (Cell) itr.next();

            sb.append(cell.getUpdateXml());
        }

        return sb.toString();
    }

    public boolean isEmptyForRequired(List labels) {
        boolean first = false;

        for (Iterator itr = mCellList.iterator(); itr.hasNext();) {
            Cell cell = (Cell) itr.next();

            // Not short-circuited: every cell is visited, so all empty required labels reach the
            // list even after the first is found.
            first = cell.isEmptyForRequired(labels) ? true : first;
        }

        return first;
    }

    public void setCellList(List cellList) {
        mCellList = cellList;
    }
}
