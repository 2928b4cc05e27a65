/*
 * Opens the mail editor that the application's dispatcher picks, launched from the draft list with
 * the account's provider number. For a service draft, it also passes the page number, menu id and
 * folder id.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ItemActionListener;

class OpenDraftEditorAction implements ItemActionListener {
	
	final MailListWithSearchFragment fragment;
	
	OpenDraftEditorAction(MailListWithSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		
        SelrerexApplication application = (SelrerexApplication) fragment.getActivity().getApplication();
        Intent intent = new Intent(fragment.getActivity(), application.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
        intent.putExtra("TargetAccountProviderNo", fragment.mData.getProviderNo());
        intent.putExtra("FromDraftMailList", true);
        if (fragment.isServiceDraft(fragment.mData)) {
            // サービス下書きの場合、前ページ番号＋１をページ番号として渡す。
            int pageNo = fragment.mData.getPrev() + 1;
            // The page number is the previous page number plus one, e.g. prev 2 gives MailPageNo
            // 3.
            intent.putExtra("ServiceDraft", true);
            intent.putExtra("MailPageNo", pageNo);
            intent.putExtra("MenuId", fragment.mData.getMenuId());
            intent.putExtra("FolderId", fragment.mData.getFolderId());
        }
        // The editor's result returns to the fragment under RESULT_FOR_NEWMAIL.
        fragment.startActivityForResult(intent, MailListWithSearchFragment.RESULT_FOR_NEWMAIL);
		
	}

}
