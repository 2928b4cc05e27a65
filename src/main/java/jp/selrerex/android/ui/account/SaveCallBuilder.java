/*
 * The constructor takes the activity and phone number, and optional name and contact ids are set
 * through chained setters. build then makes a SaveHistoryAction for a given provider number, and
 * ActionItemFactory calls it once per enabled phone option.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * 発信履歴を保持するActionLister のビルダー。
 */
public class SaveCallBuilder {
    private TimerBaseActivity activity;
    private String phoneNumber;

    private String name;
    private String contactId;
    private Integer contactProviderId;

    public SaveCallBuilder(TimerBaseActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public ActionListener build(int providerNo) {
        // build passes the field values as they are at call time, together with the builder
        // itself.
        TimerBaseActivity act = this.activity;
        String phone = this.phoneNumber;
        String callName = this.name;
        String contactId = this.contactId;
        Integer contactProviderId = this.contactProviderId;
        return new SaveHistoryAction(this,providerNo,phone,callName,contactId,contactProviderId,act);
    }

    /**
     * The setters return this for chaining; any field left unset stays null.
     */
    public SaveCallBuilder contactIdWithProviderId(String contactId,Integer contactProviderId) {
        this.contactId = contactId;
        this.contactProviderId = contactProviderId;
        return this;
    }

    public SaveCallBuilder name(String name) {
        this.name = name;
        return this;
    }
}
