/*
 * Callback told whether something became visible or hidden.
 */
package jp.selrerex.android.ui.util;

public interface VisibilityListener {
	void onVisibilityChanged(boolean visible);
}
