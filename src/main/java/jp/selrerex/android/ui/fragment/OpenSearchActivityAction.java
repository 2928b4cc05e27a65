/*
 * Clears the simple search text, when the field exists, and opens the mail search screen for a
 * result returned under RESULT_FOR_SEARCH.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class OpenSearchActivityAction implements ItemActionListener {

	final MailListWithSearchFragment fragment;
	
	OpenSearchActivityAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		
        // The text is cleared before the new screen opens, so the field is empty when the list is
        // shown again.
        if(fragment.mSimpleSearchText != null)
        {
            fragment.mSimpleSearchText.setText("");
        }

        Context context = fragment.getActivity();
        Class<?> clazz = MailSearchActivity.class;
        Intent intent = new Intent(context, clazz);

        fragment.startActivityForResult(intent, MailListWithSearchFragment.RESULT_FOR_SEARCH);
		
	}

}
