/*
 * Editor-action handler that runs the same address search as the search button, but only when the
 * query is not empty.
 */
package jp.selrerex.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.util.StringUtils;

class MssSearchEditorActionListener implements TextView.OnEditorActionListener {

	final MssListFragment fragment;
	
	
	MssSearchEditorActionListener(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		long startPerf = PerformanceTimer.start();

        String searchQuery = fragment.mSearchEdit.getText().toString();

        // The return value doubles as the consumed flag: an empty query returns false, which
        // leaves the editor's default action handling to run.
        boolean consumeEvent = !StringUtils.isEmpty(searchQuery);
        if (consumeEvent) {
            fragment.dismissInputMethodKey(fragment.mSearchEdit);
            fragment.doSearchAddressList(fragment.mSearchMode, searchQuery);
        }
        
        // Unlike the button handler, this ends the timing on both paths.
        PerformanceTimer.end(startPerf);
        return consumeEvent;
	}

}
