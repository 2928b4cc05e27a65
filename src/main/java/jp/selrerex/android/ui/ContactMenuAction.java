/*
 * Action that requests the contact menu tree over the network for the activity's session and
 * target provider. It shows a progress dialog first and tags the access with
 * STATUS_GET_CONTACT_MENU.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.MenuTreeRequest;

class ContactMenuAction implements ActionListener {
	
	final MailEditActivity activity;
	final int requestCode;
	
	ContactMenuAction(MailEditActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onActionFired() {
		// The shifted request code is stored on the activity because startNetAccess takes no
		// request code, so it must be kept there for later use.
		activity.mRequestCode = requestCode + MailEditActivity.RESULT_FOR_CONTACT_LIST_OFFSET;

		MenuTreeRequest request = new MenuTreeRequest(activity.getSessionId(),
				activity.mTargetProviderNo);
		String msg = activity.getString(StringIds2.NetDialog_GetContactMenu);
		activity.showNetDialog(msg);
		activity.startNetAccess(MailEditActivity.STATUS_GET_CONTACT_MENU, request);
	}
}
