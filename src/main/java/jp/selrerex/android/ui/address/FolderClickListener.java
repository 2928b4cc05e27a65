/*
 * Opens a folder's address list. On click it shows a progress dialog naming the folder, records
 * the folder and service in the fragment, and requests the folder's details by session, provider
 * number and folder id. The fragment then starts AddressListActivity using the recorded folder's
 * name.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.folder.FolderDetailRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

class FolderClickListener implements OnClickListener {
	final AddressTreeFragment fragment;
	final FolderItem item;
	final ServiceItem service;
	final String folderId;

	FolderClickListener(AddressTreeFragment action, FolderItem item,
			ServiceItem service, String folderId) {
		super();
		this.fragment = action;
		this.item = item;
		this.service = service;
		this.folderId = folderId;
	}

	@Override
	public void onClick(View v) {
		long timerStart = PerformanceTimer.start();

		final String msg = fragment.getString(StringRes.NetDialog_GetWithParam,
				item.getName());
		final String sessionId = fragment.getSessionId();
		final int providerNo = service.getProviderNo();
		FolderDetailRequest request = new FolderDetailRequest(sessionId,
				providerNo, folderId);
		// フォルダーを保持
		fragment.mTargetFolder = item;
		fragment.mTargetService = service;
		fragment.showNetDialog(msg);
		fragment.startNetAccess(
				AddressTreeFragment.STATUS_GET_ADDRESS_LIST,
				request);
		PerformanceTimer.end(timerStart);
	}

}
