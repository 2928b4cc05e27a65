/*
 * When fired, opens MssHolderListActivity in MODIFY_GROUP_NAME_MODE. Any result comes back to
 * MssListFragment under RESULT_FOR_MODIFY_GROUP. The launch is timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.MssHolderListActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionListener;

class MssHolderLaunchAction implements ActionListener {
    final MssListFragment fragment;

    MssHolderLaunchAction(MssListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        long start = PerformanceTimer.start();
        Intent intent = new Intent(fragment.getActivity(), MssHolderListActivity.class);
        intent.putExtra("ActionMode", MssHolderListActivity.MODIFY_GROUP_NAME_MODE);
        // Starting from the fragment, not its activity, routes the result to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, MssListFragment.RESULT_FOR_MODIFY_GROUP);
        PerformanceTimer.end(start);
    }
}
