/*
 * Opens the mail delete screen for a result. It first clears the simple search text, then passes
 * whether the read flag may be set and whether the current menu id allows deleting.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.MailDeleteActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class OpenDeleteActivityAction implements ItemActionListener {

	final MailListWithSearchFragment fragment;
	
	
	OpenDeleteActivityAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		
        if(fragment.mSimpleSearchText != null)
        {
            fragment.mSimpleSearchText.setText("");
        }

        Context context = fragment.getActivity();
        Class< ? > clazz = MailDeleteActivity.class;
        Intent intent = new Intent(context, clazz);

        intent.putExtra("enableSetReadFlag", fragment.enableSetReadFlag);

        // メニューIDで削除ボタンの制御を行う
        boolean canDelete = fragment.canDelete(fragment.mData.getMenuId());
        intent.putExtra("canDelete", canDelete);

        // The result comes back to the fragment under RESULT_FOR_DELETE.
        fragment.startActivityForResult(intent, MailListWithSearchFragment.RESULT_FOR_DELETE);
		
	}

}
