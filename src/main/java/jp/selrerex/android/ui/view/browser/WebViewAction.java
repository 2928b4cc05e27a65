/*
 * Base type for deferred operations applied to a WebViewInfo when invoked.
 */
package jp.selrerex.android.ui.view.browser;

abstract class WebViewAction {

    WebViewAction() {
    }

    abstract void invoke(WebViewInfo webviewInfo);
}
