package jp.selrerex.android.ui.account;

/**
 * One phone or mail option of a UC account: the label shown in the action sheet, the launcher
 * URL (#TELNO#, #EXTNO# or #MADDRESS# put in on use) and whether it is switched on.
 */
public class ServiceOption {

    private final String label;
    private final String url;
    private final boolean onoff;

    public ServiceOption(String label, String url, boolean onoff) {
        this.label = label;
        this.url = url;
        this.onoff = onoff;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOnoff() {
        return onoff;
    }
}
