/*
 * Records an outgoing-call history entry when the action fires. The constructor stores the
 * provider number, phone number, display name, contact identifiers and activity in final fields.
 * Each call to onActionFired copies those fixed values into a new CallHistory, stamps it with the
 * current time, and passes it to CallHistoryHelper.regstCallOriginationHistory, using the activity
 * as context.
 */
package jp.selrerex.android.ui.account;

import android.util.Log;

import java.util.Date;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;

class SaveHistoryAction implements ActionListener {
    final SaveCallBuilder saveCallBuilder;
    final int provideNo;
    final String phoneNumber;
    final String name;
    final String contactId;
    /**
     * A boxed Integer, so it can hold null; it is passed to the history entry unchanged.
     */
    final Integer contactProviderId;
    final TimerBaseActivity activity;

    SaveHistoryAction(SaveCallBuilder saveCallBuilder,
                      int provideNo,
                      String phoneNumber,
                      String name,
                      String contactId,
                      Integer contactProviderId,
                      TimerBaseActivity activity) {
        this.saveCallBuilder = saveCallBuilder;
        this.provideNo = provideNo;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.contactId = contactId;
        this.contactProviderId = contactProviderId;
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Log.d("saveHistory", "provideNo=" + provideNo + " phoneNumber=" + phoneNumber);
        CallHistory callHistory = new CallHistory();
        callHistory.setProvideNo(provideNo);
        callHistory.setName(name);
        callHistory.setContactId(contactId);
        callHistory.setPhoneNumber(phoneNumber);
        // The start time is taken when the action fires, not when this object is built, so each
        // firing records its own time.
        callHistory.setStartDate(new Date());
        callHistory.setContactProviderId(contactProviderId);
        CallHistoryHelper.regstCallOriginationHistory(activity, callHistory);
    }
}
