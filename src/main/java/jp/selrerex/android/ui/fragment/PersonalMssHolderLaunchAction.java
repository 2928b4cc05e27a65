/*
 * When fired, opens MssHolderListActivity in MODIFY_GROUP_NAME_MODE. Any result is delivered to
 * PersonalAddressListFragment under its own RESULT_FOR_MODIFY_GROUP, unlike MssHolderLaunchAction.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.MssHolderListActivity;
import jp.selrerex.android.ui.view.ActionListener;

class PersonalMssHolderLaunchAction implements ActionListener {
    final PersonalAddressListFragment fragment;

    PersonalMssHolderLaunchAction(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(fragment.getActivity(), MssHolderListActivity.class);
        intent.putExtra("ActionMode", MssHolderListActivity.MODIFY_GROUP_NAME_MODE);
        fragment.startActivityForResult(intent, PersonalAddressListFragment.RESULT_FOR_MODIFY_GROUP);
    }
}
