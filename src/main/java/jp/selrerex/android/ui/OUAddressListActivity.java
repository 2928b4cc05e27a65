/*
 * Shows the OU address list through MssListActivity, setting its own layout in the constructor and
 * timing creation with PerformanceTimer.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * OUアドレスの一覧表示
 */
public class OUAddressListActivity extends MssListActivity {
	
	public OUAddressListActivity() {
        layoutResourceId = LayoutIds.ouaddresslist;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		long time = PerformanceTimer.start();
		super.onCreate(savedInstanceState);
		PerformanceTimer.end(time);
	}
}
