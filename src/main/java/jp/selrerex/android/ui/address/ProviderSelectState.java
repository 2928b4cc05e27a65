/*
 * Serializable holder for a provider number, a select mode and a request code, all final and set
 * once in the constructor.
 */
package jp.selrerex.android.ui.address;

import java.io.Serializable;

class ProviderSelectState implements Serializable {
	final Integer providerNo;
	final String selectMode;
	final Integer requestCode;

	ProviderSelectState(Integer providerNo, String selectMode, Integer requestCode) {
		this.providerNo = providerNo;
		this.selectMode = selectMode;
		this.requestCode = requestCode;
	}
}
