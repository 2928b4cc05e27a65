/*
 * Routes a request to show or refresh one address's details. The details go either into the list
 * screen's embedded view fragment or, when that is not usable, into a separate MssViewActivity.
 * Both methods time their work by handing the value from PerformanceTimer.start back to
 * PerformanceTimer.end.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressResultListener;
import jp.selrerex.android.ui.util.PerformanceTimer;

class AddressDisplayListener implements AddressResultListener {
	final MssListActivity activity;
	AddressDisplayListener(MssListActivity activity) {
		this.activity = activity;
	}
	public void showAddress(Intent intent) {
		long start = PerformanceTimer.start();
        //個人アドレス詳細表示
        if ((this.activity.mViewFragment == null || this.activity.mViewFragment.getActivity() == null) ) {
            //MssViewActivity起動
            intent.setClass(this.activity, MssViewActivity.class);
            this.activity.startActivityForResult( intent, MssListActivity.RESULT_FOR_ADDRESS_VIEW );
        } else {
            //MssViewFragmentコンテンツ更新
        	this.activity.mViewFragment.onDataRequest(intent);
        	this.activity.mViewFragment.showContent();
        }
        PerformanceTimer.end(start);
	}

	public void updateAddress(Intent intent) {
		long start = PerformanceTimer.start();
        // Unlike showAddress, nothing is launched when the fragment is unavailable, so the update
        // is simply dropped.
        if(this.activity.mViewFragment != null && this.activity.mViewFragment.getActivity() != null){
            //MssViewFragmentコンテンツ更新
        	this.activity.mViewFragment.onDataRequest(intent);
        	this.activity.mViewFragment.showContent();
        }
        PerformanceTimer.end(start);
	}
}
