package jp.selrerex.android.ui.account;

/**
 * The setting of a UC account that its phone options share: the extension number put in for
 * #EXTNO# of a launcher URL.
 */
public class PerfLog {

    private final String extNo;

    public PerfLog(String extNo) {
        this.extNo = extNo;
    }

    public String getExtNo() {
        return extNo;
    }
}
