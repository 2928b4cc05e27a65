/*
 * Callback asked when a tab is tapped; returning false makes TabClickListener remove that tab's
 * view.
 */
package jp.selrerex.android.ui.view.container;

public interface PageScrollListener {
	public boolean onTabSelected(String windowId);
}
