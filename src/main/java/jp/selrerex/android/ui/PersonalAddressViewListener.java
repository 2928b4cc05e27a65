/*
 * Shows a personal address in the list screen's own view fragment when it has one, or otherwise in
 * a separate view screen started for a result.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressViewListener;

class PersonalAddressViewListener implements AddressViewListener {

    final PersonalAddressListActivity activity;
    
    PersonalAddressViewListener(PersonalAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void showAddress(Intent intent) {
        // 詳細表示フラグメントが無い場合は別画面で表示する
        if(activity.mViewFragment == null){
            intent.setClass(activity, MssViewActivity.class);
            activity.startActivityForResult(intent, PersonalAddressListActivity.RESULT_FOR_ADDERSS_VIEW);
        } else {
            activity.mViewFragment.onDataRequest(intent);
            activity.mViewFragment.showContent();
        }
    }
    
    @Override
    public void updateAddress(Intent intent) {
        // Updates reach only an existing fragment; without one the request is dropped, unlike in
        // showAddress, which falls back to a new screen.
        if(activity.mViewFragment != null){
            activity.mViewFragment.onDataRequest(intent);
            activity.mViewFragment.showContent();
        }        
    }
}
