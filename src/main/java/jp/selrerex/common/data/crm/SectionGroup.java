/*
 * Groups a labelled list of Section objects and combines their results. It sums their address
 * counts, joins their update XML in list order, and asks each section in turn for an address list
 * or a required-field check. Sections come either one at a time through addSection, which creates
 * the list on first use, or as a whole list through setSectionList.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class SectionGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mLabel;

    private List mSectionList;

    public void addSection(final Section sec) {
        // A null section is ignored, and the first accepted one creates the Vector.
        if (null != sec) {
            if (null == mSectionList) {
                mSectionList = new Vector();
            }
            mSectionList.add(sec);
        }
    }

    public int getEmailAddressCount() {
        int count = 0;
        for (Section s : (List<Section>) mSectionList) {
            count += s.getEmailAddressCount();
        }
        return count;
    }

    /**
     * Returns the first non-null list in section order, or null when no section has one.
     */
    public List getEmailAddressList(final String node) {
        List result = null;
        for (Section s : (List<Section>) mSectionList) {
            result = s.getEmailAddressList(node);
            if (null != result) {
                break;
            }
        }

        return result;
    }

    public String getLabel() {
        return mLabel;
    }

    @SuppressWarnings("rawtypes")
    public List getSectionList() {
        return mSectionList;
    }

    public String getUpdateXml() {
        final StringBuilder sb = new StringBuilder();
        for (Section s : (List<Section>) mSectionList) {
            sb.append(s.getUpdateXml());
        }
        return sb.toString();
    }

    public boolean isEmptyForRequired(List emailAddress) {
        // Every section is checked, and a single true result makes the whole answer true.
        boolean result = false;
        for (Section s : (List<Section>) mSectionList) {
            if (s.isEmptyForRequired(emailAddress)) {
                result = true;
            }
        }

        return result;
    }

    public void setLabel(final String label) {
        mLabel = label;
    }

    public void setSectionList(final List secList) {
        mSectionList = secList;
    }
}
