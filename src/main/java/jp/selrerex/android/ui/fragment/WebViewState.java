package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

/**
 * The Class WebViewState.
 */
class WebViewState {
	
	/** The provider no. */
	int providerNo;
	
	/** The web view id. */
	String webViewId;

	/**
	 * Instantiates a new web view state.
	 *
	 * @param providerNo the provider no
	 * @param webViewId the web view id
	 */
	WebViewState(int providerNo, String webViewId) {
		this.providerNo = providerNo;
		this.webViewId = webViewId;
	}

	/**
	 * Instantiates a new web view state.
	 *
	 * @param bundle the bundle
	 */
	WebViewState(Bundle bundle) {
		// A missing ProviderNo reads as -1 and a missing WebViewId reads as null.
		this.providerNo = bundle.getInt("ProviderNo", -1);
		this.webViewId = bundle.getString("WebViewId");
	}

	/**
	 * 保存用のバンドル作成. <br>
	 *
	 * @return the bundle
	 */
	Bundle createBundle() {
		Bundle bundle = new Bundle();
		writeTo(bundle);
		return bundle;
	}

	/**
	 * バンドルに設定
	 *
	 * @param bundle the bundle
	 */
	void writeTo(Bundle bundle) {
		// Only positive values are written, so 0 or -1 both read back as -1.
		if (providerNo > 0) {
			bundle.putInt("ProviderNo", providerNo);
		}
		if (webViewId != null) {
			bundle.putString("WebViewId", webViewId);
		}
	}
}
