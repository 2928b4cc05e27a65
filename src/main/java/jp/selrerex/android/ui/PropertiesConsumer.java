/*
 * Passes a delivered object on to the activity's OnAftergetProperties as Properties.
 */
package jp.selrerex.android.ui;

import java.util.Properties;

import jp.selrerex.common.util.callback.ObjectCallback;

class PropertiesConsumer implements ObjectCallback {
	final WebBrowserActivity activity;

	PropertiesConsumer(WebBrowserActivity webBrowserActivity) {
		this.activity = webBrowserActivity;
	}

	@Override
	public void accept(Object object) {
		// A non-Properties object throws ClassCastException here; null is passed on as null.
		this.activity.OnAftergetProperties((Properties) object);
	}
}
