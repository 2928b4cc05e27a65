/*
 * Search button handler for the address list that hides the keyboard and runs an address search in
 * the fragment's current search mode.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

class MssSearchButtonClickListener implements View.OnClickListener {

	final MssListFragment fragment;
	
	
	MssSearchButtonClickListener(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		long startPerf = PerformanceTimer.start();

        String searchQuery = fragment.mSearchEdit.getText().toString();
        // An empty query does nothing, and the timing is ended only when a search is started.
        if (!StringUtils.isEmpty(searchQuery)) {
            fragment.dismissInputMethodKey(fragment.mSearchEdit);
            fragment.doSearchAddressList(fragment.mSearchMode, searchQuery);
            PerformanceTimer.end(startPerf);
        }
	}

}
