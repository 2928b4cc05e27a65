/*
 * Dismissal action for ProxyUtil's proxy error alert; performing it calls finish on the stored
 * ActivityContext.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.ActivityContext;

/**
 * ダイアログ表示:プロキシエラー.
 */
final class ProxyErrorDialogAction implements Action {

	final ActivityContext controller;

	ProxyErrorDialogAction(ActivityContext controller) {
		this.controller = controller;
	}

	public void perform() {
		controller.finish();
	}

}
