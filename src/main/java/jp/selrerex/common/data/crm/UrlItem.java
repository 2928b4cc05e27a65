/*
 * A server response carrying one URL. getUrl returns an empty string instead of null when none was
 * set.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * URL通信用のレスポンスクラスです。
 */
public class UrlItem extends ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** URL */
	private String mUrl;

	/**
	 * {@inheritDoc}
	 */
	public String getUrl() {
		return mUrl == null ? "" : mUrl;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setUrl(String url) {
		mUrl = url;
	}
}
