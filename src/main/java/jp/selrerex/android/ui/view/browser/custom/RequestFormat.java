/*
 * Upload body encodings that a capture request can select.
 */
package jp.selrerex.android.ui.view.browser.custom;

public enum RequestFormat {
	MultiPart,
	XML,
	JSON
}
