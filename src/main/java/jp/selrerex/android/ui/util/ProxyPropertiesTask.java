/*
 * Background task that fetches proxy properties from the URL passed to execute, using the given
 * certificate rule store, then stores them in ProxyUtil and hands them to the optional consumer on
 * the UI thread. The raw AsyncTask overrides only cast their arguments and forward to the typed
 * overloads.
 */
package jp.selrerex.android.ui.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;
import java.util.Properties;

import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.util.callback.ObjectCallback;

class ProxyPropertiesTask extends AsyncTask implements Serializable {

	private static final long serialVersionUID = 1L;
	private ObjectCallback consumer;
	private CertificateRuleStore ignoringRuleStore;

	public ProxyPropertiesTask(ObjectCallback consumer, CertificateRuleStore ignoringRuleStore) {
		this.consumer = consumer;
		this.ignoringRuleStore = ignoringRuleStore;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The raw execute(proxyUrl) hands an Object[] holding the URL.
		return doInBackground((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((Properties) result);
	}

	protected Properties doInBackground(String... params) {
		String apiUrl = params[0];
		return ProxyUtil.getProxyProperties(apiUrl, ignoringRuleStore);
	}

	/**
	 * Stores the result in ProxyUtil before notifying the consumer, so the consumer runs after
	 * that update.
	 */
	protected void onPostExecute(Properties result) {
		Log.i(ProxyUtil.LOGTAG, "getProxyProperties=" + result);
		ProxyUtil.setProxyProperties(result);
		if (consumer!=null) {
			consumer.accept(result);
		}
	}
}
