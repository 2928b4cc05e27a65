/*
 * Click handler that hands the clicked view to the address list fragment's performOnGetForcus
 * handling.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

class MssFocusClickListener implements View.OnClickListener {

	final MssListFragment fragment;
	
	
	MssFocusClickListener(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.performOnGetForcus(v);
	}

}
