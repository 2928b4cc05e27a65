/*
 * Drives the mail body WebView for a MailDetailLinkifyFragmentUX. When a page finishes, it hides
 * the progress bar, sets the bottom margin and has the page report its height. Link taps go by
 * scheme to the fragment's tel:, mailto: or URL handler.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.android.ui.BaseActivity;

class MailDetailWebViewClient extends WebViewClient {
	
	final MailDetailLinkifyFragmentUX fragment;
	
	MailDetailWebViewClient(MailDetailLinkifyFragmentUX fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		fragment.showProgressBar(false);
		
		fragment.mBodyView.setMarginBottom();
		
		// Reports the rendered body height to the JavaScript bridge
		view.loadUrl("javascript:MyApp.onPageFinished(document.body.getBoundingClientRect().height)");
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url != null) {
			int providerNo = ((BaseActivity)fragment.getActivity()).getProviderNo(fragment.getServiceList(), "UnifiedCom.do");

			if (url.startsWith("tel:")) {
				if (fragment.isTelLinkActionFlag()) {
					return fragment.shouldOverrideUrlLoadingTel(providerNo, url);
				}
			}
			else if (url.startsWith("mailto:")) {
				if (fragment.isMailLinkActionFlag()) {
					return fragment.shouldOverrideUrlLoadingMail(url);
				}
			} else if (fragment.isUrlLinkActionFlag(url)) {
				return fragment.shouldOverrideUrlLoadingURLNew(url);
			}
		}
		// Returning true keeps the WebView from loading the link, so a null URL or a link whose
		// action flag is off is dropped.
		return true;
	}

}
