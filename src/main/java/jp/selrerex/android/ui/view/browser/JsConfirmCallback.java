/*
 * Maps the confirm dialog's answer onto the stored JsResult. Yes confirms it, so the page's
 * confirm call returns true, and no cancels it, so the call returns false.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.JsResult;

import jp.selrerex.android.ui.YesNoHandler;

class JsConfirmCallback implements YesNoHandler {

	final ControllerChromeClient chromeClient;
	final JsResult result;

	JsConfirmCallback(ControllerChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void performNo() {
		result.cancel();
	}

	@Override
	public void performYes() {
		result.confirm();
	}
}
