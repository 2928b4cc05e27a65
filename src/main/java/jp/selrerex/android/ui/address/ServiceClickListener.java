/*
 * Reloads a service's top-level menu tree when its row label is tapped. It records the service in
 * the fragment, shows a progress dialog and sends a menu-tree request with the session and
 * provider number.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;

class ServiceClickListener implements OnClickListener {
	final AddressTreeFragment fragment;
	final ServiceItem service;

	ServiceClickListener(AddressTreeFragment action, ServiceItem service) {
		super();
		this.fragment = action;
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		long timerStart = PerformanceTimer.start();
		final String sessionId = fragment.getSessionId();
		final int providerNo = service.getProviderNo();
		MenuTreeRequest request = new MenuTreeRequest(sessionId, providerNo);
		final String msg = fragment
				.getString(StringRes.NetDialog_GetMenuTree);
		// resultGetMenuTree replaces this field using the response's provider number, so the tree
		// is rebuilt for whichever service the server answers for.
		fragment.mTargetService = service;
		fragment.showNetDialog(msg);
		fragment.startNetAccess(
				AddressTreeFragment.STATUS_GET_MENU_TREE,
				request);
		PerformanceTimer.end(timerStart);
	}

}
