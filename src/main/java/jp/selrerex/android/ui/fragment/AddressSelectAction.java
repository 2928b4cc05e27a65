/*
 * Action that, when fired, hands the list fragment's address selector a result built from one
 * stored email address, and times the work.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionListener;

class AddressSelectAction implements ActionListener {

	final MssListFragment fragment;

	final String email;
	
	
	AddressSelectAction(MssListFragment fragment, String email) {
		
		this.fragment = fragment;
		this.email = email;
	}

	@Override
	public void onActionFired() {
		
		// When mAddressSelector is null, nothing is selected, but the timer still starts and ends.
		long startPerf = PerformanceTimer.start();
		
        // アドレス選択先が存在すれば
        if (fragment.mAddressSelector != null) {
            // アドレスをセットする。
            fragment.mAddressSelector.selectAddress(fragment.createMailSelectResult(email));
		}

		PerformanceTimer.end(startPerf);
	}

}
