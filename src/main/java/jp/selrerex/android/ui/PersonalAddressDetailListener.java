/*
 * Opens a selected personal address in the separate view screen, waiting for a result under
 * RESULT_FOR_ADDERSS_VIEW; data changes are ignored here.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressListListener;

class PersonalAddressDetailListener implements AddressListListener {

    final PersonalAddressListActivity activity;
    
    PersonalAddressDetailListener(PersonalAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void showDetailContent(Intent intent) {
        // Only the target class of the given intent is replaced, so the extras it already holds go
        // along to the view screen.
        intent.setClass(activity, MssViewActivity.class);
        activity.startActivityForResult(intent, PersonalAddressListActivity.RESULT_FOR_ADDERSS_VIEW);
    }

    @Override
    public void onListDataChanged() {
        // パーソナルアドレス参照では何もしない
    }
}
