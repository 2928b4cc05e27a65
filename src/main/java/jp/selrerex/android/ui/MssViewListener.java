/*
 * Links the address-list fragment callbacks to the view screen. A data change closes the screen
 * with RESULT_OK, and a detail request is shown in the screen's own view fragment: the intent is
 * handed over first, then the content is shown.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressListListener;

class MssViewListener implements AddressListListener {

    final MssViewActivity activity;
    
    MssViewListener(MssViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onListDataChanged() {
        // The caller gets RESULT_OK after the list data changed, then this screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void showDetailContent(Intent intent) {
        activity.mViewFragment.onDataRequest(intent);
        activity.mViewFragment.showContent();
    }
}
