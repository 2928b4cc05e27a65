package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressListListener;

class MssViewListener implements AddressListListener {

    final MssViewActivity activity;
    
    MssViewListener(MssViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onListDataChanged() {
        // -1 is Activity.RESULT_OK; the caller gets it after the list data changed, then this
        // screen closes.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public void showDetailContent(Intent intent) {
        activity.mViewFragment.onDataRequest(intent);
        activity.mViewFragment.showContent();
    }
}
