/*
 * When fired, opens MssSearchModalActivity so its result returns to MssListFragment under
 * RESULT_FOR_SEARCH_KEY.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.MssSearchModalActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class MssSearchLaunchAction implements ItemActionListener {
    final MssListFragment fragment;

    MssSearchLaunchAction(MssListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(fragment.getActivity(), MssSearchModalActivity.class);
        // BooleanIsCompanySearch is always sent as false from here.
        intent.putExtra("BooleanIsCompanySearch", false);
        fragment.startActivityForResult(intent, MssListFragment.RESULT_FOR_SEARCH_KEY);
    }
}
