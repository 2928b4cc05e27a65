/*
 * Kinds of media a capture request can name.
 */
package jp.selrerex.android.ui.view.browser.custom;

public enum CaptureTarget
{
	Picture,
	Video,
	Audio
}
