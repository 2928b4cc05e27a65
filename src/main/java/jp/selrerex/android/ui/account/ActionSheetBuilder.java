package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * Builds the item factory of the phone number action sheet: each call is saved to the call
 * history unless enableSaveHistory(false), and a call from the dialer clears its number.
 */
public class ActionSheetBuilder {

    private final TimerBaseActivity activity;
    private final String phoneNumber;
    private final SaveCallBuilder saveCallBuilder;
    private boolean saveHistory = true;

    public ActionSheetBuilder(TimerBaseActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.saveCallBuilder = new SaveCallBuilder(activity, phoneNumber);
    }

    public ActionSheetBuilder name(String name) {
        saveCallBuilder.name(name);
        return this;
    }

    public ActionSheetBuilder contactIdWithProviderId(String contactId, Integer contactProviderId) {
        saveCallBuilder.contactIdWithProviderId(contactId, contactProviderId);
        return this;
    }

    public ActionSheetBuilder enableSaveHistory(boolean saveHistory) {
        this.saveHistory = saveHistory;
        return this;
    }

    public ActionSheetItemFactory build() {
        return new ActionItemFactory(activity, phoneNumber, saveHistory ? saveCallBuilder : null,
                activity instanceof DialerActivity ? new DeleteNumberBuilder((DialerActivity) activity) : null);
    }
}
