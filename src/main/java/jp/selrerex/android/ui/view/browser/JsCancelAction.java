/*
 * Action that cancels the stored JsResult when performed. This ends a JavaScript alert shown by
 * ControllerChromeClient so the page can continue.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.JsResult;

import jp.selrerex.android.ui.Action;

class JsCancelAction implements Action {

	final ControllerChromeClient chromeClient;
	final JsResult result;

	JsCancelAction(ControllerChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void perform() {
		result.cancel();
	}
}
