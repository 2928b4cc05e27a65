/*
 * When fired, opens MssSearchModalActivity from the personal fragment. Its result returns under
 * PersonalAddressListFragment.RESULT_FOR_SEARCH_KEY.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.MssSearchModalActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class PersonalMssSearchLaunchAction implements ItemActionListener {
    final PersonalAddressListFragment fragment;

    PersonalMssSearchLaunchAction(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(fragment.getActivity(), MssSearchModalActivity.class);
        // BooleanIsCompanySearch is always sent as false from here.
        intent.putExtra("BooleanIsCompanySearch", false);
        fragment.startActivityForResult(intent, PersonalAddressListFragment.RESULT_FOR_SEARCH_KEY);
    }
}
