/*
 * When the application holds a session, sends the service a logout request that carries that
 * session's ID; with no session, nothing happens beyond the optional debug log.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.data.service.ServiceDataAccess;
import jp.selrerex.common.data.service.ServiceListRequest;

class BackgroundLogoutTask implements Runnable {

	final SelrerexApplication application;
	final ServiceDataAccess service;

	BackgroundLogoutTask(SelrerexApplication application, ServiceDataAccess service) {
		this.application = application;
		this.service = service;
	}

	@Override
	public void run() {
		if (application.isDebugMode()) {
			Log.d(this.getClass().getSimpleName(), "Logout execute.");
		}

		if (application.mSession != null) {
			String cookie = null;
			if (application.mSession != null) {
				cookie = application.mSession.getSessionId();
			}
			ServiceListRequest req = new ServiceListRequest(cookie);
			try {
				service.logoutUser(req);
			} catch (Exception e) {
				Log.e(this.getClass().getSimpleName(), "Background logout", e);
			} finally {
				// Because this sits in finally, the local session is cleared even when the logout
				// call throws, and that error is only logged.
				application.clearSession();
			}
		}
	}
}
