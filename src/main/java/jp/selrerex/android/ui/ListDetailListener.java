/*
 * Receives list fragment events for MssListActivity. showDetailContent retargets the given intent
 * to MssViewActivity and starts it for a result, timed by PerformanceTimer.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressListListener;
import jp.selrerex.android.ui.util.PerformanceTimer;

class ListDetailListener implements AddressListListener {
	final MssListActivity activity;
	
	ListDetailListener(MssListActivity activity) {
		this.activity = activity;
	}

	public void onListDataChanged() {	
		// 未実装
	}

	public void showDetailContent(Intent data) {
		long start = PerformanceTimer.start();
        //表示詳細データセット
        data.setClass(this.activity, MssViewActivity.class);
        //詳細起動
        this.activity.startActivityForResult( data, MssListActivity.RESULT_FOR_ADDRESS_VIEW );
        PerformanceTimer.end(start);
	}
}
