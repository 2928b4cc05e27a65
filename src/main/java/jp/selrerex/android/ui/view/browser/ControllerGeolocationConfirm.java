/*
 * Turns the answer to the geolocation yes/no dialog into the GeolocationPermissions callback for
 * the stored origin. Both answers use retain true, so WebView keeps the choice for that origin.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.GeolocationPermissions;

import jp.selrerex.android.ui.YesNoHandler;

class ControllerGeolocationConfirm implements YesNoHandler {

	final ControllerChromeClient chromeClient;
	final GeolocationPermissions.Callback callback;
	final String origin;

	ControllerGeolocationConfirm(ControllerChromeClient chromeClient, GeolocationPermissions.Callback callback,
            String origin) {
		this.chromeClient = chromeClient;
		this.callback = callback;
		this.origin = origin;
	}
	

	@Override
	public void performNo() {
		callback.invoke(origin, false, true);
	}

	@Override
	public void performYes() {
		callback.invoke(origin, true, true);
	}
}
